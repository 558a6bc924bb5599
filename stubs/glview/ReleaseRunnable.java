package glview;

/**
 * Part of the GL view stand-in: releases the view's image handler.
 */
public class ReleaseRunnable implements Runnable {
    private final ImageSurfaceView view;

    public ReleaseRunnable(ImageSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.renderHandler = null;
    }
}
