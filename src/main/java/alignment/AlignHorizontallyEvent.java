/*
 * Sticker handle action that acts only on release: pressing and dragging do nothing, and lifting
 * the finger asks the StickerView to align its current sticker.
 */
package alignment;

import android.view.MotionEvent;

import sticker.StickerIconEvent;
import sticker.StickerView;

/** Centre handle: moves the selected sticker onto the view's vertical centre line. */
public class AlignHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.alignCurrentSticker();
    }
}
