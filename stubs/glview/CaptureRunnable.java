package glview;

/**
 * Part of the GL view stand-in: reads back the "rendered" image (a copy of the view's image, since
 * the stand-in does not filter) and hands it to the callback.
 */
public class CaptureRunnable implements Runnable {
    private final ImageSurfaceView view;
    private final ImageSurfaceView.QueryResultBitmapCallback callback;

    public CaptureRunnable(ImageSurfaceView view, ImageSurfaceView.QueryResultBitmapCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.get(view.imageBitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true));
    }
}
