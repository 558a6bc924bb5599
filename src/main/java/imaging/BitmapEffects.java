/*
 * Builds new bitmaps from a source's ARGB pixels using plain integer arithmetic. Each effect reads
 * the pixels into an array, changes them and wraps the array through fromPixels, so the input is
 * never changed. sketch builds on grey and blur, and blur repeats boxBlur across rows and then
 * columns. Every effect keeps each pixel's alpha, except blur, which averages alpha with the
 * colour.
 */
package imaging;

import android.graphics.Bitmap;

/** The effects of the square, sketch, frame, blur and mosaic tools. */
public final class BitmapEffects {
    private BitmapEffects() {
    }

    /** A separate, mutable copy. */
    public static Bitmap copy(Bitmap bitmap) {
        // The copy is ARGB_8888 and mutable, so SquareFragment can write pixels into it.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** A grey copy (saturation 0), the colour-splash squares' backdrop. */
    public static Bitmap grey(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] p = new int[w * h];
        bitmap.getPixels(p, 0, w, 0, 0, w, h);
        for (int i = 0; i < p.length; i++) {
            // The weights add up to 1000, so white stays 255; pure red gives 255 * 299 / 1000 =
            // 76.
            int y = luma(p[i]);
            // The alpha is kept, and the one grey value fills all three colour channels.
            p[i] = (p[i] & 0xff000000) | y << 16 | y << 8 | y;
        }
        return fromPixels(p, w, h);
    }

    /** A pencil sketch: the grey image colour-dodged with its blurred negative. */
    public static Bitmap sketch(Bitmap bitmap) {
        Bitmap grey = grey(bitmap);
        int w = grey.getWidth(), h = grey.getHeight();
        int[] p = new int[w * h];
        grey.getPixels(p, 0, w, 0, 0, w, h);
        int[] neg = new int[w * h];
        for (int i = 0; i < p.length; i++) {
            // Only the colour bits are inverted, so a pixel's alpha survives in the negative.
            neg[i] = (p[i] & 0xff000000) | (~p[i] & 0x00ffffff);
        }
        // The blur radius grows with the image, at least 2: a 1200x800 image gives 13.3, which
        // blur rounds to 13.
        Bitmap blurred = blur(fromPixels(neg, w, h), Math.max(2, Math.min(w, h) / 60f));
        // The blurred negative is read back into neg, reusing the array.
        blurred.getPixels(neg, 0, w, 0, 0, w, h);
        for (int i = 0; i < p.length; i++) {
            int base = p[i] & 0xff, top = neg[i] & 0xff;
            // Colour dodge: base 100 over top 55 gives 25500 / 200 = 127, and over top 155 gives
            // 255. Top 255 is set directly to avoid dividing by zero.
            int y = top == 255 ? 255 : Math.min(255, base * 255 / (255 - top));
            p[i] = (p[i] & 0xff000000) | y << 16 | y << 8 | y;
        }
        return fromPixels(p, w, h);
    }

    /** A blurred copy: three box-blur passes of the radius, each across then down. */
    public static Bitmap blur(Bitmap bitmap, float radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // A radius below 0.5 still blurs, at radius 1.
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Three box passes approximate a Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            // The horizontal pass treats each of the h rows as a line of w pixels, 1 apart, with
            // rows w apart, writing into tmp.
            boxBlur(pixels, tmp, h, w, r, 1, w);
            // The vertical pass treats each of the w columns as a line of h pixels, w apart,
            // writing back into pixels, so each pass starts from the last one's output.
            boxBlur(tmp, pixels, w, h, r, w, 1);
        }
        return fromPixels(pixels, w, h);
    }

    /** A mosaic: the image in square cells, each of its top-left colour. */
    public static Bitmap mosaic(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The cell size is a fortieth of the longer edge, at least 2: 1200 gives 30.
        int cell = Math.max(2, Math.max(w, h) / 40);
        int[] p = new int[w * h];
        bitmap.getPixels(p, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // This works in place because a cell's top-left pixel maps to itself and never
                // changes, and every later pixel in the cell reads that original value.
                p[y * w + x] = p[(y - y % cell) * w + (x - x % cell)];
            }
        }
        return fromPixels(p, w, h);
    }

    // Averages each line of `count` pixels over a window of 2r+1 (edges clamped). A line starts at
    // line * lineStep and its pixels are `step` apart.
    private static void boxBlur(int[] src, int[] dst, int lines, int count, int r, int step, int lineStep) {
        // For example, r = 1 averages 3 pixels.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            // long sums leave room for any line length without overflow.
            long a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                // The first window is centred on pixel 0. Indices before the start clamp to pixel
                // 0, so the edge pixel counts r + 1 times.
                int c = src[base + Math.min(Math.max(i, 0), count - 1) * step];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            // src and dst must be separate arrays, because the running sum goes on reading src
            // after dst has been written.
            for (int i = 0; i < count; i++) {
                // Division truncates, so each pass can lower a channel by less than 1.
                dst[base + i * step] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                // The window slides one step: the pixel leaving at i - r is subtracted and the one
                // entering at i + r + 1 is added. Both indices clamp to the line's ends, matching
                // the first window.
                int out = src[base + Math.max(i - r, 0) * step];
                int in = src[base + Math.min(i + r + 1, count - 1) * step];
                // alpha uses >>>, so it stays within 0 to 255 even when the top bit of the pixel
                // is set.
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int luma(int c) {
        // Alpha is ignored, so a transparent pixel gets the grey of its colour bits.
        return (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
    }

    /**
     * Wraps the array in a new mutable ARGB_8888 bitmap of the given size.
     */
    private static Bitmap fromPixels(int[] p, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }
}
