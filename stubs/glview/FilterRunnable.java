package glview;

/**
 * Part of the GL view stand-in: runs the given callback on the (stand-in) GL thread, then asks for
 * a new render.
 */
public class FilterRunnable implements Runnable {
    private final Runnable callback;
    private final ImageSurfaceView view;

    public FilterRunnable(Runnable callback, ImageSurfaceView view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        callback.run();
        view.requestRender();
    }
}
