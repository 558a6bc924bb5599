/*
 * Called with a bitmap to prepare the drip screen's merged bitmap, then hands display work to the
 * UI thread. It copies the source bitmap's pixels, builds a same-sized ARGB_8888 mask, merges
 * source and mask, and finally replaces the result with the received bitmap scaled to that merged
 * size.
 */
package app.editor.listeners;

import android.graphics.Bitmap;

import com.PeldaTro.Airplane.photoeditor.activities.DripActivity;

import callback.BitmapCallback;
import imaging.BitmapMerger;

public final class DripBitmapCallback implements BitmapCallback {
    public final DripActivity activity;

    public DripBitmapCallback(DripActivity dripActivity) {
        this.activity = dripActivity;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        DripActivity dripActivity = this.activity;
        dripActivity.sourceBitmap.getWidth();
        dripActivity.sourceBitmap.getHeight();
        int true_width = dripActivity.sourceBitmap.getWidth();
        int true_height = dripActivity.sourceBitmap.getHeight();
        int pixelCount = true_width * true_height;
        Bitmap sourceBitmap = dripActivity.sourceBitmap;
        int[] color_buffer = new int[pixelCount];
        sourceBitmap.getPixels(color_buffer, 0, true_width, 0, 0, true_width, true_height);
        int[] color_buffer2 = new int[pixelCount];
        Bitmap maskBitmap = Bitmap.createBitmap(true_width, true_height, Bitmap.Config.ARGB_8888);
        // The mask buffer is a freshly allocated int array, so every mask pixel is 0: fully
        // transparent.
        maskBitmap.setPixels(color_buffer2, 0, true_width, 0, 0, true_width, true_height);
        dripActivity.mergedBitmap = BitmapMerger.merge(dripActivity.sourceBitmap, maskBitmap, true_width, true_height);
        // Here the merged bitmap supplies only the width and height; the stored result is the
        // callback's bitmap resized to them without filtering.
        dripActivity.mergedBitmap = Bitmap.createScaledBitmap(bitmap, dripActivity.mergedBitmap.getWidth(),
                dripActivity.mergedBitmap.getHeight(), false);
        // runOnUiThread runs the task at once if already on the UI thread, otherwise it posts the
        // task there.
        dripActivity.runOnUiThread(new DripPreviewTask(this));
    }
}
