/*
 * Turns a sideways drag into a whole value inside a min..max range, where every 24 px of drag is
 * one step. It reports the value through ScrollingListener: onScrollStart on finger down, onScroll
 * on each change and onScrollEnd on every other action. The ruler is redrawn around the current
 * value, so that value always sits under the centre mark.
 */
package com.PeldaTro.Airplane.photoeditor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler bar: a row of points, one per value, under a centre mark with the current value. Dragging
 * the ruler sideways changes the value within its range and reports it to the ScrollingListener.
 */
public class DegreeSeekBar extends View {
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int value);

        void onScrollEnd();
    }

    /** The same listener under the name that the frame and mosaic dialogs use. */
    public interface ScrollListener extends ScrollingListener {
    }

    /**
     * Pixels between two neighbouring values, used both for the drag maths and for the dot
     * spacing.
     */
    private static final float SPACING = 24f;
    /**
     * current starts at 0 and is clamped to the range every time it is set.
     */
    private int min = 0, max = 100, current;
    private int centerTextColor = Color.BLACK;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollingListener listener;
    /**
     * Drag origin and the value held at finger down; each move is measured against these, not
     * against the previous move.
     */
    private float downX;
    private int downValue;

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(32f);
        paint.setColor(Color.GRAY);
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        listener = scrollingListener;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setPointColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Re-applying current clamps it to the new range and also fires onScroll. Example: current 150
     * with a new range of 0..100 becomes 100.
     */
    public void setDegreeRange(int minValue, int maxValue) {
        min = minValue;
        max = maxValue;
        setCurrentDegrees(current);
    }

    public void setDegreeRange(int maxValue) {
        setDegreeRange(0, maxValue);
    }

    public void setProgress(int value) {
        setCurrentDegrees(value);
    }

    /** Sets the value (held within the range) and reports it. */
    public void setCurrentDegrees(int value) {
        // Clamp to the range. Example: with range -30..30, a value of 45 becomes 30.
        current = Math.max(min, Math.min(max, value));
        if (listener != null) {
            listener.onScroll(current);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action other than DOWN and MOVE (UP, CANCEL and any other) ends up in the default
        // branch and calls onScrollEnd.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downValue = current;
                if (listener != null) {
                    listener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises the value. Example: downValue 10 and the finger 60 px left
                // of downX gives 60/24 = 2.5, which rounds to 3, so the value is 13.
                int value = downValue + Math.round((downX - event.getX()) / SPACING);
                // The clamped value is compared first, so onScroll fires only when the shown value
                // really changes and not on every small move or at the range ends.
                if (Math.max(min, Math.min(max, value)) != current) {
                    setCurrentDegrees(value);
                }
                return true;
            // Returning true on DOWN is what makes the view receive the rest of the gesture.
            default:
                if (listener != null) {
                    listener.onScrollEnd();
                }
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One paint serves the dots, the text and the mark, so its colour is saved here and
        // restored at the end.
        int textColor = paint.getColor();
        float centerX = getWidth() / 2f, y = getHeight() * 0.75f;
        // Each value is drawn at an offset of (v - current) * 24 from the centre. Only dots that
        // fall inside the view are drawn, and every fifth value gets a larger dot (radius 4
        // instead of 2).
        for (int v = min; v <= max; v++) {
            float x = centerX + (v - current) * SPACING;
            if (x >= 0 && x <= getWidth()) {
                canvas.drawCircle(x, y, v % 5 == 0 ? 4f : 2f, paint);
            }
        }
        // The value text and the centre mark use centerTextColor, while the dots keep the paint's
        // own colour.
        paint.setColor(centerTextColor);
        canvas.drawText(String.valueOf(current), centerX, getHeight() * 0.4f, paint);
        canvas.drawLine(centerX, getHeight() * 0.55f, centerX, getHeight(), paint);
        paint.setColor(textColor);
    }
}
