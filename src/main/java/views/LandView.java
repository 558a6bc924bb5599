/*
 * Extends the image sticker so the text is drawn after the bubble. It reuses the sticker's bitmap
 * and matrix, so the text moves, scales and rotates with the bubble. setText redraws the view, and
 * an empty text or a missing bitmap draws only the bubble.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A text sticker of the sticker screens: an image sticker (its bubble image) with a line of text
 * drawn across it, set by the text editor dialog.
 */
public class LandView extends StickerView {

    /** The text sticker's listener. */
    public interface LandViewListener extends StickerStackListener {
    }

    public String text = "";
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LandView(Context context) {
        super(context);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || text.isEmpty()) {
            return;
        }
        // The text fills at most 90% of the bubble's width, in the bubble's own coordinates.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // The text size starts at a third of the bubble's height and shrinks in proportion when
        // the text is too wide. With h 300, w 400 and a first width of 500, the size becomes 100 ×
        // 360 / 500 = 72.
        textPaint.setTextSize(h / 3);
        float width = textPaint.measureText(text);
        if (width > w * 0.9f) {
            textPaint.setTextSize(h / 3 * w * 0.9f / width);
        }
        canvas.save();
        // The text is drawn in bitmap coordinates through the sticker's matrix, inside
        // save/restore so later drawing is not transformed.
        canvas.concat(matrix);
        // The paint's centre alignment centres the text horizontally; shifting by half of ascent
        // plus descent puts the glyphs' middle at half the height.
        canvas.drawText(text, w / 2, h / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        canvas.restore();
    }
}
