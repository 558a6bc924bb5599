/*
 * Stateless bitmap helpers plus one static cache of scaled background resources; loadScaledBitmap
 * fills the cache and clearBitmapCache trims it down to a single entry.
 */
package app.photoeditor.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Bitmap helpers of the editor and the eraser screens. */
public final class BitmapUtils {
    /** Backgrounds decoded by loadScaledBitmap, by resource id. */
    private static final Map<Integer, Bitmap> cache = new HashMap<>();

    private BitmapUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel: 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Scales the bitmap to fit inside width x height, keeping its aspect ratio. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio wins so both sides fit: 4000x3000 into 1080x1080 gives scale 0.27, so
        // the result is 1080x810.
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        // max(1, ...) keeps each side at least one pixel, because createScaledBitmap rejects a
        // zero size.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The bitmap turned by the degrees; the same object when there is nothing to turn. */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        // Any multiple of 360, including 0 and -360, needs no work; callers then get the same
        // bitmap back, not a copy.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Decodes the drawable resource scaled to width x height. */
    public static Bitmap loadScaledBitmap(Context context, int res, int width, int height) {
        Bitmap bitmap = cache.get(res);
        // One entry per resource: a request for the same resource at another size decodes it again
        // and replaces the cached bitmap.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), res);
            bitmap = Bitmap.createScaledBitmap(decoded, width, height, true);
            cache.put(res, bitmap);
        }
        return bitmap;
    }

    /** Drops the decoded backgrounds other than the one with this resource id. */
    public static void clearBitmapCache(Context context, int res) {
        // Removal goes through the iterator, because removing from the map directly inside the
        // loop would throw ConcurrentModificationException.
        for (Iterator<Integer> it = cache.keySet().iterator(); it.hasNext(); ) {
            if (it.next() != res) {
                it.remove();
            }
        }
    }
}
