package app.photoeditor.listeners;

import app.photoeditor.helpers.FrameHelper;

import com.PeldaTro.Airplane.photoeditor.landframes;

/**
 * Stores the landframes screen and its FrameHelper; adds no callback methods of its own.
 */
public final class LandframesListener implements FrameHelper.Listener {
    public final landframes landframes;
    public final FrameHelper callback;

    public LandframesListener(landframes landframes, FrameHelper callback) {
        this.landframes = landframes;
        this.callback = callback;
    }
}
