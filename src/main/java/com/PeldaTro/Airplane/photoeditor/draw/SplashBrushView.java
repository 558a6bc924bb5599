/*
 * Draws a white preview circle of the brush radius in the middle of the view while touching is
 * false. setShapeRadiusRatio stores the radius as given and does not invalidate, so the new size
 * appears on the next draw. The paint is public, which lets callers set its alpha.
 */
package com.PeldaTro.Airplane.photoeditor.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of the splash brush: a circle of the brush radius drawn with the brush opacity.
 */
public class SplashBrushView extends View {
    /** While true (a finger is on the canvas) no preview is drawn. */
    public boolean touching;
    /**
     * Holds the paint and radius that onDraw uses.
     */
    public final BrushShape brushShape = new BrushShape();

    public static final class BrushShape {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Starts at 40, the same as SplashView's default radius. Only setShapeRadiusRatio changes
         * it.
         */
        float radius = 40.0f;
    }

    public SplashBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushShape.paint.setColor(Color.WHITE);
    }

    public void setShapeRadiusRatio(float radius) {
        brushShape.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!touching) {
            // Centred in the view, independent of where on the canvas the finger is.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, brushShape.radius, brushShape.paint);
        }
    }
}
