/*
 * Mirrors the selected sticker when a touch on this handle lifts; down and move do nothing.
 */
package icons;

import android.view.MotionEvent;

import sticker.StickerIconEvent;
import sticker.StickerView;

/** Flip handle of the editor's stickers: mirrors the selected sticker left to right. */
public class FlipIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Each lift flips the sticker again, so two taps restore it.
        stickerView.flipCurrentSticker();
    }
}
