/*
 * Sends every touch to a scale detector, then turns one-finger moves into pans of the main pane
 * and every partner, and finally copies the main pane's scale onto the partners. The last position
 * is stored after every event, so a move's delta is measured from the previous event of any kind.
 */
package touch;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.mirror.Mirror3D_2Layer;

/** Moves (one finger) and zooms (two fingers) a mirror pane's photo, and the same on its partner panes. */
public class MirrorTouchListener implements View.OnTouchListener {
    private final Mirror3D_2Layer layer;
    private final ScaleGestureDetector detector;
    private final Mirror3D_2Layer[] partners;
    private float lastX, lastY;

    public MirrorTouchListener(Mirror3D_2Layer layer, ScaleGestureDetector detector, Mirror3D_2Layer... partners) {
        this.layer = layer;
        this.detector = detector;
        this.partners = partners;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        // A pan needs a move with exactly one pointer and no pinch in progress, so the fingers of
        // a pinch never pan the photo.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !detector.isInProgress()) {
            float dx = event.getX() - lastX, dy = event.getY() - lastY;
            layer.moveImage(dx, dy);
            for (Mirror3D_2Layer partner : partners) {
                partner.moveImage(dx, dy);
            }
        }
        // This runs on every event, not only on moves, so the partners always end up at the main
        // pane's current scale.
        for (Mirror3D_2Layer partner : partners) {
            partner.scaleImage(layer.scale);
        }
        // ACTION_DOWN stores its position too, which makes the first move's delta start at the
        // touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
