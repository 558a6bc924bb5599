/*
 * Click listener that cancels the stickerDialog held by the given landView, whichever view was
 * clicked.
 */
package app.photoeditor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.landView;

public final class LandViewCancelListener implements View.OnClickListener {
    public final landView view;

    public LandViewCancelListener(landView landview) {
        view = landview;
    }

    @Override
    public void onClick(View v) {
        view.stickerDialog.cancel();
    }
}
