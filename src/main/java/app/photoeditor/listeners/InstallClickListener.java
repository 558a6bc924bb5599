/*
 * Snackbar action that calls completeUpdate on the Getphoto activity's app update manager, which
 * installs an update that has already been downloaded.
 */
package app.photoeditor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.Getphoto;

/** "Install" on the update snackbar: installs the downloaded update (the app restarts). */
public final class InstallClickListener implements View.OnClickListener {
    public final Getphoto getphoto;

    public InstallClickListener(Getphoto getphoto) {
        this.getphoto = getphoto;
    }

    @Override
    public void onClick(View v) {
        getphoto.appUpdateManager.completeUpdate();
    }
}
