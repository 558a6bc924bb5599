package editor;

import android.graphics.Bitmap;

/** Puts the flattened bitmap into slot 0 of the waiting task's holder. */
public class StickerBitmapCallback {
    private final Bitmap[] slot;

    public StickerBitmapCallback(Bitmap[] slot) {
        this.slot = slot;
    }

    public void onBitmapReady(Bitmap bitmap) {
        slot[0] = bitmap;
    }
}
