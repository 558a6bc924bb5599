/*
 * Holds one bitmap and a matrix that maps bitmap coordinates to view coordinates; drawing, hit
 * testing and the delete handle all go through that matrix. The matrix is fitted once, by the
 * first call to place that finds both a bitmap and a non-zero view width, whether the call comes
 * from setBitmap or onSizeChanged. Each touch event is compared with the previous one's pointer
 * count, position, span and angle to build small translate, scale and rotate steps. A static lock
 * stops touches on every sticker at once.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * An image sticker of the sticker screens: a full-size overlay view that draws one bitmap through
 * its matrix. A touch on the bitmap selects it (edit mode: frame and a delete handle at its first
 * corner); one finger moves it, two fingers scale and rotate it. Touches elsewhere fall through to
 * the views below.
 */
public class StickerView extends View {

    /** Callbacks of a sticker; a listener overrides the ones it needs. */
    public interface StickerStackListener {
        default void onRemove() {
        }

        default void onBringToFront(StickerView stickerView) {
        }

        default void onSelect(StickerView stickerView) {
        }
    }

    /** While true, no sticker takes touches (the screens' sticker lock). */
    public static boolean stickerLocked;

    public boolean removable = true;
    protected Bitmap bitmap;
    protected final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The delete handle's radius in pixels is 14 dp, e.g. 42 px at density 3; a touch-down within
     * 1.5 times this radius hits the handle.
     */
    private final float handleRadius;
    private StickerStackListener listener;
    /**
     * While true, the frame and handle are drawn and touch-down checks the handle; in this class
     * only setInEdit changes it.
     */
    private boolean inEdit;
    /**
     * Set by the first fit, so a later setBitmap keeps the user's position and size instead of
     * centring again.
     */
    private boolean placed;
    /**
     * The previous event's pointer count; a move whose count differs only re-anchors and does not
     * transform.
     */
    private int lastCount;
    private float lastX, lastY, lastSpan, lastAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // place does nothing before layout, while the width is 0; onSizeChanged then does the fit.
        place();
        invalidate();
    }

    public void setImageResource(int resId) {
        // decodeResource returns null for an image it cannot decode, and the sticker then draws
        // nothing and ignores touches.
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerStackListener listener) {
        this.listener = listener;
    }

    // The first placement fits the bitmap into half the view and centres it.
    private void place() {
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // For a 1080 × 1920 view and a 400 × 200 bitmap, scale = 540 / 400 = 1.35. The bitmap
        // becomes 540 × 270 and is moved by (270, 825) to centre it.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    // The bitmap's corners in view coordinates: x0, y0 (top left), x1, y1, x2, y2, x3, y3.
    private float[] corners() {
        // The unmapped order runs top left, top right, bottom right, bottom left, so consecutive
        // pairs form the frame's edges even after rotation.
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] cornerPoints = corners();
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(handleRadius / 5);
            // Each pass joins corner i to the next corner with wrap-around; the last pass, i = 6,
            // uses (i + 2) % 8 = 0 to close the frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(cornerPoints[i], cornerPoints[i + 1], cornerPoints[(i + 2) % 8], cornerPoints[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            // The handle sits on the mapped top-left corner, which is the same point ACTION_DOWN
            // tests, so it follows rotation.
            canvas.drawCircle(cornerPoints[0], cornerPoints[1], handleRadius, paint);
        }
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // When the matrix cannot be inverted, invert returns false and leaves inverse as the
        // identity, so the test then compares view coordinates.
        matrix.invert(inverse);
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        // The edges are inclusive, so a touch exactly on the border counts as on the bitmap.
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN means the view gets none of the rest of the gesture, so
        // it goes to the views below.
        if (stickerLocked || bitmap == null) {
            return false;
        }
        int count = event.getPointerCount();
        float x = event.getX(), y = event.getY();
        float span = 0, angle = 0;
        if (count > 1) {
            // Span and angle are taken from pointer 0 to pointer 1; a third finger or more is
            // ignored.
            float dx = event.getX(1) - x, dy = event.getY(1) - y;
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit) {
                    float[] cornerPoints = corners();
                    // The handle is checked before the on-bitmap test, so a handle lying partly
                    // outside the bitmap still works. A hit returns at once without selecting.
                    if (Math.hypot(x - cornerPoints[0], y - cornerPoints[1]) <= handleRadius * 1.5) {
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            // The view takes itself out of its parent before the listener's
                            // onRemove runs.
                            parent.removeView(this);
                        }
                        if (listener != null) {
                            listener.onRemove();
                        }
                        return true;
                    }
                }
                if (!onBitmap(x, y)) {
                    // A miss drops the gesture and leaves inEdit as it was, so a selected sticker
                    // stays selected when another spot is touched.
                    return false;
                }
                // bringToFront moves this view to the top of its parent, so it draws over the
                // others and gets the next touch first.
                bringToFront();
                setInEdit(true);
                if (listener != null) {
                    listener.onBringToFront(this);
                    listener.onSelect(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A change in the number of fingers only re-anchors.
                if (count == lastCount) {
                    // Scaling and rotation turn about the fingers' midpoint: a span going from 200
                    // to 300 scales by 1.5, and an angle going from 10° to 40° rotates by 30°. An
                    // angle crossing ±180°, e.g. 179° to −179°, gives −358°, which is the same
                    // turn as +2°. lastSpan > 0 prevents a division by zero.
                    if (count > 1 && lastSpan > 0) {
                        float midX = (x + event.getX(1)) / 2, midY = (y + event.getY(1)) / 2;
                        matrix.postScale(span / lastSpan, span / lastSpan, midX, midY);
                        matrix.postRotate(angle - lastAngle, midX, midY);
                    } else if (count == 1) {
                        // One finger pans by its change in position since the previous event.
                        matrix.postTranslate(x - lastX, y - lastY);
                    }
                    invalidate();
                }
                break;
            default:
                break;
        }
        // After a pointer-up the stored count is 0, so the next move never matches and only
        // re-anchors, whatever number of fingers remain.
        lastCount = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : count;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
