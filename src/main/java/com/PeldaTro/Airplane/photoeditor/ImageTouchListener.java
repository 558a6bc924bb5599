/*
 * Changes only the view's translation and scale properties, comparing each event with the previous
 * one saved in the fields. Moves use raw screen coordinates, so translating the view does not
 * shift the reference point.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched photo or background with one finger and zooms it (scale 0.1..10) with two.
 * It consumes nothing, so a tap still reaches the view's click listener.
 */
public final class ImageTouchListener implements View.OnTouchListener {
    private int lastCount;
    private float lastX, lastY, lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int count = event.getPointerCount();
        // The span in screen pixels: the view's own coordinates shrink as it grows.
        float span = count > 1 ? (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)) * view.getScaleX() : 0;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            if (count > 1 && lastSpan > 0) {
                // The new scale is the old one times the span ratio, clamped to 0.1..10; for
                // example, scale 1 and a span growing from 200 to 300 gives 1.5.
                float scale = Math.max(0.1f, Math.min(view.getScaleX() * span / lastSpan, 10f));
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else if (count == 1) {
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
            }
        }
        // A change in the number of fingers only re-anchors.
        lastCount = action == MotionEvent.ACTION_POINTER_UP ? 0 : count;
        lastX = event.getRawX();
        lastY = event.getRawY();
        lastSpan = span;
        return false;
    }
}
