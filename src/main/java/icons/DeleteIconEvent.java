/*
 * Removes the selected sticker when a touch on this handle lifts; the down and move events are
 * ignored.
 */
package icons;

import android.view.MotionEvent;

import sticker.StickerIconEvent;
import sticker.StickerView;

/** Delete handle: removes the selected sticker. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Removal waits for the finger to lift, so a drag that ends on the handle also deletes.
        stickerView.removeCurrentSticker();
    }
}
