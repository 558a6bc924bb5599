/*
 * Wraps a Drawable as a DrawableItem tagged with a type and a label. It is itself a
 * GestureListener, so it can sit wherever a listener is expected while passing down, move and up
 * events to touchListener, a public field that can be swapped at any time.
 */
package app.photoeditor.listeners;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import drawables.DrawableItem;
import gestures.GestureListener;

/**
 * Drawable that forwards its touch events to an attached listener.
 */
public final class TouchableDrawable extends DrawableItem implements GestureListener {

    public final String label;
    public final float handleSize = 30f;
    public float posX;
    public float posY;
    public int type = 0;

    /**
     * Null by default, in which case each touch callback does nothing.
     */
    public GestureListener touchListener;


    public TouchableDrawable(Drawable drawable, int type, String label) {
        super(drawable);

        this.type = type;
        this.label = label;
    }


    @Override
    public final void onTouchDown(CanvasView view, MotionEvent e) {
        if (touchListener != null) {
            touchListener.onTouchDown(view, e);
        }
    }

    @Override
    public final void onTouchMove(CanvasView view, MotionEvent e) {
        if (touchListener != null) {
            touchListener.onTouchMove(view, e);
        }
    }

    @Override
    public final void onTouchUp(CanvasView view, MotionEvent e) {
        if (touchListener != null) {
            touchListener.onTouchUp(view, e);
        }
    }


}
