/*
 * Small helpers: a dp-to-pixel conversion handed to BitmapUtils, a fixed list of four font file
 * names, font loading from the assets' fonts folder, and a 101-entry contrast table indexed by the
 * slider value. For example, slider value 50 reads 1.0 from the table, which by its comment gives
 * a ColorMatrix scale of 2.0.
 */
package utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import app.photoeditor.listeners.BitmapUtils;

import java.util.Arrays;
import java.util.List;

/** Sizes, the text editor's fonts (files under assets/fonts/) and the contrast table. */
public final class DimensionUtils {
    /** Contrast factor for a contrast value 0..100 (the ColorMatrix scale is factor + 1). */
    public static final double[] contrastLevels = {
            0, 0.01, 0.02, 0.04, 0.05, 0.06, 0.07, 0.08, 0.1, 0.11,
            0.12, 0.14, 0.15, 0.16, 0.17, 0.18, 0.20, 0.21, 0.22, 0.24,
            0.25, 0.27, 0.28, 0.30, 0.32, 0.34, 0.36, 0.38, 0.40, 0.42,
            0.44, 0.46, 0.48, 0.5, 0.53, 0.56, 0.59, 0.62, 0.65, 0.68,
            0.71, 0.74, 0.77, 0.80, 0.83, 0.86, 0.89, 0.92, 0.95, 0.98,
            1.0, 1.06, 1.12, 1.18, 1.24, 1.30, 1.36, 1.42, 1.48, 1.54,
            1.60, 1.66, 1.72, 1.78, 1.84, 1.90, 1.96, 2.0, 2.12, 2.25,
            2.37, 2.50, 2.62, 2.75, 2.87, 3.0, 3.2, 3.4, 3.6, 3.8,
            4.0, 4.3, 4.7, 4.9, 5.0, 5.5, 6.0, 6.5, 6.8, 7.0,
            7.3, 7.5, 7.8, 8.0, 8.4, 8.7, 9.0, 9.4, 9.6, 9.8,
            10.0};

    private DimensionUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return BitmapUtils.dpToPx(context, dp);
    }

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing a name throws
     * UnsupportedOperationException.
     */
    public static List<String> getFonts() {
        return Arrays.asList("font.ttf", "font1.ttf", "font2.ttf", "font3.ttf");
    }

    public static Typeface getTypeface(Context context, String fontName) {
        // The name is a file under fonts/ in the assets, e.g. "font2.ttf" loads fonts/font2.ttf;
        // createFromAsset throws when the file is missing.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
    }

    public static void applyFont(Context context, TextView textView, String fontName) {
        // The typeface is loaded again on every call; nothing here caches it.
        textView.setTypeface(getTypeface(context, fontName));
    }
}
