/*
 * Takes a bitmap delivered through BitmapCallback, scales it to the size of the activity's
 * sourceBitmap, and stores it as resultBitmap. It then posts NeonResultRunnable to the UI thread,
 * which runs after the field is set.
 */
package app.editor.listeners;

import android.graphics.Bitmap;

import com.PeldaTro.Airplane.photoeditor.activities.NeonActivity;

import imaging.BitmapMerger;
import callback.BitmapCallback;

public final class NeonBitmapCallback implements BitmapCallback {
    public final NeonActivity activity;

    public NeonBitmapCallback(NeonActivity act) {
        activity = act;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        NeonActivity neonActivity = activity;
        neonActivity.sourceBitmap.getWidth();
        neonActivity.sourceBitmap.getHeight();
        int width = neonActivity.sourceBitmap.getWidth();
        int height = neonActivity.sourceBitmap.getHeight();
        neonActivity.sourceBitmap.getPixels(new int[width * height], 0, width, 0, 0, width, height);
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        createBitmap.setPixels(new int[width * height], 0, width, 0, 0, width, height);
        // The merge takes sourceBitmap and a same-sized bitmap filled from a zeroed array, and the
        // next line uses only the width and height of its result.
        neonActivity.resultBitmap = BitmapMerger.merge(neonActivity.sourceBitmap, createBitmap, width, height);
        // Scaled without filtering, for example to 720x1280 when the merge is that size, and this
        // replaces the merged bitmap in resultBitmap.
        neonActivity.resultBitmap = Bitmap.createScaledBitmap(bitmap, neonActivity.resultBitmap.getWidth(), neonActivity.resultBitmap.getHeight(), false);
        neonActivity.runOnUiThread(new NeonResultRunnable(this));
    }
}
