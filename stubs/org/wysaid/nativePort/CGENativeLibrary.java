package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the CGE engine's native entry points (a native GPU renderer, not rebuilt). Filtering
 * hands the image on unchanged, as a copy.
 */
public class CGENativeLibrary {
    /** Read by the editor only to make sure the library class is loaded. */
    public static int loadState;

    /**
     * Config and intensity are ignored here, unlike the real CGE call.
     */
    public static Bitmap cgeFilterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
