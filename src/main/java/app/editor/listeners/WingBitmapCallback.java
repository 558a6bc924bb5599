/*
 * Takes a bitmap delivered through BitmapCallback, scales it to the size of the activity's
 * sourceBitmap, and stores it as resultBitmap. It then posts WingHumanCheckRunnable to the UI
 * thread, which reads resultBitmap, so the field must be set first.
 */
package app.editor.listeners;

import android.graphics.Bitmap;

import com.PeldaTro.Airplane.photoeditor.activities.WingActivity;
import imaging.BitmapMerger;
import callback.BitmapCallback;

public final class WingBitmapCallback implements BitmapCallback {
    public final WingActivity activity;

    public WingBitmapCallback(WingActivity act) {
        activity = act;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        WingActivity adjustActivity = activity;
        adjustActivity.sourceBitmap.getWidth();
        adjustActivity.sourceBitmap.getHeight();
        int width = adjustActivity.sourceBitmap.getWidth();
        int height = adjustActivity.sourceBitmap.getHeight();
        int size = width * height;
        int[] pixels = new int[size];
        adjustActivity.sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pixels2 = new int[size];
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        createBitmap.setPixels(pixels2, 0, width, 0, 0, width, height);
        // The merge takes sourceBitmap and a same-sized bitmap filled from a zeroed array, and the
        // next line uses only its width and height.
        adjustActivity.resultBitmap = BitmapMerger.merge(adjustActivity.sourceBitmap, createBitmap, width, height);
        // Scaled without filtering, so a 1080x1350 merge yields a 1080x1350 copy that replaces
        // resultBitmap.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, adjustActivity.resultBitmap.getWidth(), adjustActivity.resultBitmap.getHeight(), false);
        adjustActivity.resultBitmap = createScaledBitmap;
        // Views can only be changed on the UI thread.
        adjustActivity.runOnUiThread(new WingHumanCheckRunnable(this));
    }
}
