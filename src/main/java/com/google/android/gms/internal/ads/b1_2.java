package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;

/**
 * The app's bitmap hand-off between screens (E: a tool screen leaves its result here and returns
 * MESSAGE="done") and its blur (kept in this package).
 */
public final class b1_2 {
    public static Bitmap E;

    private b1_2() {
    }

    /** A blurred copy: three box-blur passes of the radius, each across then down. */
    public static Bitmap e(Bitmap bitmap, float radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, h, w, r, 1, w);
            boxBlur(tmp, pixels, w, h, r, w, 1);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** A separate, mutable copy of the bitmap. */
    public static Bitmap d(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    // Averages each line of `count` pixels over a window of 2r+1 (edges clamped). A line starts at
    // line * lineStep and its pixels are `step` apart.
    private static void boxBlur(int[] src, int[] dst, int lines, int count, int r, int step, int lineStep) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int c = src[base + Math.min(Math.max(i, 0), count - 1) * step];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < count; i++) {
                dst[base + i * step] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                int out = src[base + Math.max(i - r, 0) * step];
                int in = src[base + Math.min(i + r + 1, count - 1) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
