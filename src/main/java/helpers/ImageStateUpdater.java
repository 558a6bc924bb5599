/*
 * Holds the values until run applies them, so the change can be made later on the thread that owns
 * the view.
 */
package helpers;

import android.widget.ImageView;

/** Sets an image button's alpha and enabled state; posted to the UI thread. */
public final class ImageStateUpdater implements Runnable {
    private final ImageView imageView;
    /**
     * An image alpha, from 0 (invisible) to 255 (opaque).
     */
    private final int alpha;
    private final boolean enabled;

    public ImageStateUpdater(ImageView imageView, int alpha, boolean enabled) {
        this.imageView = imageView;
        this.alpha = alpha;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        imageView.setImageAlpha(alpha);
        // Alpha and enabled state are set together, so a dimmed button also stops responding.
        imageView.setEnabled(enabled);
    }
}
