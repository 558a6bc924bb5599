/*
 * Subclass with no behaviour of its own; the caller must pass an array of length at least one,
 * since the parent writes into index 0.
 */
package app.beauty;

import android.graphics.Bitmap;

import editor.FilterBitmapCallback;

/** The body dialog's render slot: the editor's FilterBitmapCallback, which fills slot 0. */
public final class BitmapResultCallback extends FilterBitmapCallback {
    public BitmapResultCallback(Bitmap[] slot) {
        super(slot);
    }
}
