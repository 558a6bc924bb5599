package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the CGE engine's off-screen image handler (a native GPU renderer, not rebuilt). It
 * keeps the image and the filter config it is given and hands the image on unchanged: the result
 * is a copy of the input.
 */
public class CGEImageHandler {
    private Bitmap image;
    public String filterConfig;

    public boolean initWithBitmap(Bitmap bitmap) {
        image = bitmap;
        return bitmap != null;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void processFilters() {
    }

    public Bitmap getResultBitmap() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
