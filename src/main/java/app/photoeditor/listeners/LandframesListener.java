package app.photoeditor.listeners;

import views.LandView;

import com.PeldaTro.Airplane.photoeditor.landframes;

/**
 * Stores the landframes screen and its text sticker; adds no callback methods of its own.
 */
public final class LandframesListener implements LandView.LandViewListener {
    public final landframes landframes;
    public final LandView callback;

    public LandframesListener(landframes landframes, LandView callback) {
        this.landframes = landframes;
        this.callback = callback;
    }
}
