package sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A sticker that shows one bitmap (the sticker pager's images). */
public class BitmapSticker extends Sticker {
    public final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BitmapSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
