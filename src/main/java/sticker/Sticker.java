package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * One item placed on a StickerView. Its own size is getWidth() x getHeight(); matrix places it in
 * the view (move, scale, rotate, flip). alpha (0..255) is applied by draw.
 */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();
    public int alpha = 255;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in its own coordinates; the caller has concatenated matrix. */
    public abstract void draw(Canvas canvas);

    /** The four corners in view coordinates: left-top, right-top, left-bottom, right-bottom. */
    public final float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public final PointF getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Whether the view point (x, y) lies on the sticker. */
    public final boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
