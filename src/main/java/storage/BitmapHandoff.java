/*
 * Keeps one bitmap in a static field that screens write and read in turn; each write replaces the
 * last one.
 */
package storage;

import android.graphics.Bitmap;

/**
 * The bitmap handed between screens: the editor leaves its photo here for a tool screen, and a tool
 * screen leaves its result here and returns MESSAGE="done".
 */
public final class BitmapHandoff {
    public static Bitmap bitmap;

    private BitmapHandoff() {
    }
}
