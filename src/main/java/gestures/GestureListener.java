/*
 * Defines three callbacks, one for each touch phase, each passed the CanvasView and the
 * MotionEvent.
 */
package gestures;

import android.view.MotionEvent;

import app.photoeditor.listeners.CanvasView;

/** Receives the touches of a drawable on a CanvasView. */
public interface GestureListener {
    void onTouchDown(CanvasView view, MotionEvent e);

    void onTouchMove(CanvasView view, MotionEvent e);

    void onTouchUp(CanvasView view, MotionEvent e);
}
