/*
 * A holder shared with a waiting task, which reads slot 0 after the callback.
 */
package editor;

import android.graphics.Bitmap;

/** Puts the rendered bitmap into slot 0 of the waiting task's holder. */
public class FilterBitmapCallback {
    /**
     * Must have at least one element; each call overwrites slot 0.
     */
    private final Bitmap[] slot;

    public FilterBitmapCallback(Bitmap[] slot) {
        this.slot = slot;
    }

    public void onBitmapReady(Bitmap bitmap) {
        slot[0] = bitmap;
    }
}
