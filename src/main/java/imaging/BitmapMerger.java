/*
 * Builds a new cut-out bitmap by combining the source's colour with an alpha scaled by the mask;
 * neither input changes.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Merges a photo with a person mask into a cut-out. */
public final class BitmapMerger {
    private BitmapMerger() {
    }

    /**
     * Keeps each pixel of the source as far as the mask covers it: the result's alpha is the
     * source alpha times the mask alpha (an opaque mask pixel keeps the pixel, a clear one drops
     * it). Both bitmaps must be at least width x height.
     */
    public static Bitmap merge(Bitmap source, Bitmap mask, int width, int height) {
        int[] pixels = new int[width * height];
        int[] maskPixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        mask.getPixels(maskPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha 255 with mask 128 gives 128, and 200 with 128 gives 25600 / 255 = 100. The
            // mask's colour is never read.
            int alpha = Color.alpha(pixels[i]) * Color.alpha(maskPixels[i]) / 255;
            // Colour bits pass through unchanged, so a dropped pixel keeps its colour at alpha 0.
            pixels[i] = (alpha << 24) | (pixels[i] & 0xFFFFFF);
        }
        // The bitmap made from the array is immutable.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
