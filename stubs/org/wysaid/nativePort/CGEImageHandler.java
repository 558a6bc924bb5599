package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the CGE engine's off-screen image handler (a native GPU renderer, not rebuilt). It
 * keeps the image it is given and hands it on unchanged, whatever the filter config: the result is
 * a copy of the input.
 */
public class CGEImageHandler {
    private Bitmap image;

    public void initWithBitmap(Bitmap bitmap) {
        image = bitmap;
    }

    /**
     * The config is ignored here, whereas the real CGE handler builds its filter chain from it.
     */
    public void setFilterWithConfig(String config) {
    }

    public void processFilters() {
    }

    public Bitmap getResultBitmap() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
