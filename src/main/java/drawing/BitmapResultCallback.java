/*
 * Adapts the GL view's result callback to a FilterBitmapCallback, passing the bitmap through
 * unchanged.
 */
package drawing;

import android.graphics.Bitmap;

import editor.FilterBitmapCallback;
import glview.ImageSurfaceView;

/** Hands the GL view's rendered bitmap on to the filter task's callback. */
public class BitmapResultCallback implements ImageSurfaceView.QueryResultBitmapCallback {
    private final FilterBitmapCallback callback;

    public BitmapResultCallback(FilterBitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void get(Bitmap bitmap) {
        // Forwards the bitmap straight on, on whatever thread the GL view calls from.
        callback.onBitmapReady(bitmap);
    }
}
