/*
 * Keeps the source, mask and cut-out bitmaps in static fields, so every screen in the process sees
 * the same three. The Context arguments are accepted but never read.
 */
package storage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Hands the photo to the cut-out screens together with the person mask and cut-out made from it.
 * The editor clears the old mask and cut-out itself before it sets a new source.
 */
public final class BitmapStore {
    /**
     * Static fields, so a value lives until it is overwritten; setting a new source leaves the old
     * mask and cut-out in place.
     */
    private static Bitmap sourceBitmap;
    private static Bitmap maskBitmap;
    private static Bitmap cutoutBitmap;

    private BitmapStore() {
    }

    public static void setSourceBitmap(Context context, Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    public static void setMaskBitmap(Context context, Bitmap bitmap) {
        maskBitmap = bitmap;
    }

    public static void setCutoutBitmap(Context context, Bitmap bitmap) {
        cutoutBitmap = bitmap;
    }

    public static Bitmap getSourceBitmap(Context context) {
        return sourceBitmap;
    }

    public static Bitmap getCutoutBitmap(Context context) {
        return cutoutBitmap;
    }
}
