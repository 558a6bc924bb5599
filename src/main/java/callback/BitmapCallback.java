/*
 * Single-method callback that receives the finished cut-out bitmap.
 */
package callback;

import android.graphics.Bitmap;

/** Receives the cut-out bitmap that the person segmentation (tasks.ImageProcessingTask) made. */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
