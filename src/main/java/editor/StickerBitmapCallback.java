/*
 * Gives the sticker render its own callback type, with all behaviour inherited from
 * FilterBitmapCallback.
 */
package editor;

import android.graphics.Bitmap;

/** The sticker render's slot: a FilterBitmapCallback, which fills slot 0 of the waiting task's holder. */
public class StickerBitmapCallback extends FilterBitmapCallback {
    public StickerBitmapCallback(Bitmap[] slot) {
        super(slot);
    }
}
