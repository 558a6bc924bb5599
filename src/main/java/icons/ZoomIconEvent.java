/*
 * Scales and turns the sticker on every move of this handle, then reports the end of the zoom when
 * the finger lifts.
 */
package icons;

import android.view.MotionEvent;

import sticker.StickerIconEvent;
import sticker.StickerView;

/** Zoom/rotate handle: dragging it scales and turns the selected sticker about its centre. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        // Each move event passes straight to the view, which works out the scale and angle from
        // it.
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // The finish is reported only when a listener is set, once for each lift.
        if (stickerView.onStickerOperationListener != null) {
            stickerView.onStickerOperationListener.onStickerZoomFinished();
        }
    }
}
