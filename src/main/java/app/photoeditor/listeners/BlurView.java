/*
 * Keeps three bitmaps: the sharp photo, a blurred copy, and a result bitmap that bake() repaints
 * whenever the blur, the mode, the circle radius or the touch point changes. bake() paints the
 * blurred copy and, in mode 0, a circle filled through a shader of the sharp photo; onDraw only
 * copies result at the centring offset, and touches move the circle's centre in bitmap
 * coordinates.
 */
package app.photoeditor.listeners;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.SuitBlur;
import imaging.BitmapEffects;

/**
 * SuitBlur's picture: the photo blurred, with a sharp circle of circleSpace pixels that follows the
 * finger (draw mode 0). The bitmap is centred in a view of viewWidth x viewHeight.
 */
public class BlurView extends View {
    public final Bitmap sharp, result;
    public Bitmap blurred;
    private final Canvas canvas;
    private final Paint sharpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float left, top;
    private float cx, cy;
    private int drawMode, circleSpace;

    public BlurView(SuitBlur blur, Bitmap bitmap, int width, int height, int viewWidth, int viewHeight) {
        super(blur);
        sharp = bitmap;
        // The shader is anchored at the result canvas's origin, as the blurred copy is, so the
        // circle shows the sharp pixels that lie under it.
        sharpPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(result);
        // Offsets that centre the bitmap: a 1080-wide view and an 800-wide bitmap give left 140.
        left = (viewWidth - width) / 2f;
        top = (viewHeight - height) / 2f;
        cx = width / 2f;
        cy = height / 2f;
        // Runs before drawMode and circleSpace are set, so the first bake uses mode 0 with radius
        // 0 and shows only the blur.
        setBlurRadius(10);
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        // Only mode 0 repaints here; other modes keep the current picture until the next touch or
        // blur change.
        if (drawMode == 0) {
            bake();
        }
    }

    public void setCircleSpace(int circleSpace) {
        this.circleSpace = circleSpace;
        if (drawMode == 0) {
            bake();
        }
    }

    /** A new blur strength starts the picture again from the blurred photo. */
    public void setBlurRadius(float radius) {
        // Each blur starts again from the sharp photo, so successive radii never stack.
        blurred = BitmapEffects.blur(sharp, radius);
        bake();
    }

    private void bake() {
        // The blurred copy covers the whole result first, wiping the previous circle, so only one
        // circle ever shows.
        canvas.drawBitmap(blurred, 0f, 0f, null);
        if (drawMode == 0) {
            canvas.drawCircle(cx, cy, circleSpace, sharpPaint);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        viewCanvas.drawBitmap(result, left, top, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are shifted into bitmap coordinates: with left 140, a touch at x 540 puts the
        // circle's centre at 400.
        cx = event.getX() - left;
        cy = event.getY() - top;
        bake();
        // Returning true keeps the gesture's later move events coming to this view.
        return true;
    }
}
