/*
 * Passes a lift on this handle to the sticker view's operation listener as a double tap.
 */
package icons;

import android.view.MotionEvent;

import sticker.StickerIconEvent;
import sticker.StickerView;

/** Edit handle of the editor's stickers: asks the listener to edit the selected sticker. */
public class EditIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // With no listener set, the lift does nothing.
        if (stickerView.onStickerOperationListener != null) {
            // Reported as a double tap, so editing runs through the same path as double-tapping a
            // sticker.
            stickerView.onStickerOperationListener.onDoubleTapped();
        }
    }
}
