/*
 * Pairs a landView with a LandView as a LandView listener, storing both references with no
 * behaviour of its own.
 */
package app.photoeditor.listeners;

import com.PeldaTro.Airplane.photoeditor.landView;

public final class LandViewTouchListener implements views.LandView.LandViewListener {
    public final views.LandView listener;
    public final landView view;

    public LandViewTouchListener(landView landview, views.LandView landViewRef) {
        view = landview;
        listener = landViewRef;
    }
}
