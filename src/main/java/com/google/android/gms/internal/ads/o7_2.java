package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;

/** The effects of the square, sketch, frame and mosaic tools (the app's own class, kept in this package). */
public final class o7_2 {
    private o7_2() {
    }

    /** A separate, mutable copy. */
    public static Bitmap g(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** A grey copy (saturation 0), the colour-splash squares' backdrop. */
    public static Bitmap j(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] p = new int[w * h];
        bitmap.getPixels(p, 0, w, 0, 0, w, h);
        for (int i = 0; i < p.length; i++) {
            int y = luma(p[i]);
            p[i] = (p[i] & 0xff000000) | y << 16 | y << 8 | y;
        }
        return fromPixels(p, w, h);
    }

    /** A pencil sketch: the grey image colour-dodged with its blurred negative. */
    public static Bitmap n(Bitmap bitmap) {
        Bitmap grey = j(bitmap);
        int w = grey.getWidth(), h = grey.getHeight();
        int[] p = new int[w * h];
        grey.getPixels(p, 0, w, 0, 0, w, h);
        int[] neg = new int[w * h];
        for (int i = 0; i < p.length; i++) {
            neg[i] = (p[i] & 0xff000000) | (~p[i] & 0x00ffffff);
        }
        Bitmap blurred = b1_2.e(fromPixels(neg, w, h), Math.max(2, Math.min(w, h) / 60f));
        blurred.getPixels(neg, 0, w, 0, 0, w, h);
        for (int i = 0; i < p.length; i++) {
            int base = p[i] & 0xff, top = neg[i] & 0xff;
            int y = top == 255 ? 255 : Math.min(255, base * 255 / (255 - top));
            p[i] = (p[i] & 0xff000000) | y << 16 | y << 8 | y;
        }
        return fromPixels(p, w, h);
    }

    /** A blurred copy (the frame tool's background). */
    public static Bitmap m(Bitmap bitmap, float radius) {
        return b1_2.e(bitmap, radius);
    }

    /** A mosaic: the image in square cells, each of its top-left colour. */
    public static Bitmap l(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cell = Math.max(2, Math.max(w, h) / 40);
        int[] p = new int[w * h];
        bitmap.getPixels(p, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                p[y * w + x] = p[(y - y % cell) * w + (x - x % cell)];
            }
        }
        return fromPixels(p, w, h);
    }

    private static int luma(int c) {
        return (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
    }

    private static Bitmap fromPixels(int[] p, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }
}
