package listeners;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** Moves the touched view with one finger and, when scalable, scales it with two. */
public class ImageTouchListener implements View.OnTouchListener {
    private final boolean scalable;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private boolean restart = true;

    public ImageTouchListener(Activity activity, Boolean scalable) {
        this.scalable = scalable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                restart = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (scalable && lastSpan > 0) {
                        view.setScaleX(view.getScaleX() * span / lastSpan);
                        view.setScaleY(view.getScaleY() * span / lastSpan);
                    }
                    lastSpan = span;
                    restart = true;
                } else {
                    // Raw coordinates, so moving the view does not move the reference point.
                    if (!restart) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    restart = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
