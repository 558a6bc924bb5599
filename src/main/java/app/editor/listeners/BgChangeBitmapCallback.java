/*
 * Takes a bitmap delivered through BitmapCallback, scales it to the size of the activity's
 * scaledBitmap, and stores it as currentBitmap. It then posts BgChangeHumanCheckRunnable to the UI
 * thread, which reads currentBitmap, so the field must be set before that post.
 */
package app.editor.listeners;

import android.graphics.Bitmap;

import com.PeldaTro.Airplane.photoeditor.activities.BgChangeActivity;
import imaging.BitmapMerger;
import callback.BitmapCallback;

public final class BgChangeBitmapCallback implements BitmapCallback {
    public final BgChangeActivity activity;

    public BgChangeBitmapCallback(BgChangeActivity act) {
        activity = act;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        BgChangeActivity adjustActivity = activity;
        adjustActivity.scaledBitmap.getWidth();
        adjustActivity.scaledBitmap.getHeight();
        // The pixels of scaledBitmap and a same-sized ARGB_8888 bitmap filled from a zeroed array
        // go to BitmapMerger.merge, and the next step uses only the width and height of the merged
        // result.
        int width = adjustActivity.scaledBitmap.getWidth();
        int height = adjustActivity.scaledBitmap.getHeight();
        int size = width * height;
        int[] pixels = new int[size];
        adjustActivity.scaledBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pixels2 = new int[size];
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        createBitmap.setPixels(pixels2, 0, width, 0, 0, width, height);
        adjustActivity.currentBitmap = BitmapMerger.merge(adjustActivity.scaledBitmap, createBitmap, width, height);
        // The incoming bitmap is scaled without filtering to the merged size, so a 1080x1920 merge
        // yields a 1080x1920 copy, and that copy replaces currentBitmap.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, adjustActivity.currentBitmap.getWidth(), adjustActivity.currentBitmap.getHeight(), false);
        adjustActivity.currentBitmap = createScaledBitmap;
        // Views can only be changed on the UI thread, so the face check and display are posted
        // there.
        adjustActivity.runOnUiThread(new BgChangeHumanCheckRunnable(this));
    }
}
