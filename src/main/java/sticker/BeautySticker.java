package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * A guide placed over the photo by the body reshape dialog (circles, chin, hip). The deform steps
 * read where it stands: centerPoint and radius (half its width) in view coordinates, updated each
 * time it is drawn.
 */
public class BeautySticker extends Sticker {
    private final Drawable drawable;
    public final PointF centerPoint = new PointF();
    public int radius;

    public BeautySticker(Context context, int type, Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
        radius = getWidth() / 2;
        centerPoint.set(getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        PointF center = getMappedCenter();
        centerPoint.set(center.x, center.y);
        float[] corners = getMappedCorners();
        radius = (int) (Math.hypot(corners[2] - corners[0], corners[3] - corners[1]) / 2);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
