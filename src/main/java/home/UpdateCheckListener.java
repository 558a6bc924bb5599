/*
 * Handles the result of an app update query. It starts the flexible update when one is available,
 * then always hands the same info to AppUpdateListener. getphoto's appUpdateManager must be set
 * before the query succeeds.
 */
package home;

import android.content.IntentSender;

import com.PeldaTro.Airplane.photoeditor.Getphoto;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.photoeditor.listeners.AppUpdateListener;

/**
 * The home screen's update check: an available update starts the flexible update flow (result
 * code 17326, see Getphoto.onActivityResult); one already downloaded offers its install
 * (AppUpdateListener).
 */
public final class UpdateCheckListener implements OnSuccessListener<AppUpdateInfo> {
    public final Getphoto getphoto;

    public UpdateCheckListener(Getphoto getphoto) {
        this.getphoto = getphoto;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Both conditions must hold: an update that only allows the immediate type starts nothing
        // here.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                getphoto.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, getphoto, 17326);
            } catch (IntentSender.SendIntentException e) {
                // A failed start is logged only; the method still goes on to AppUpdateListener.
                e.printStackTrace();
            }
        }
        // This runs on every result, whether or not a flow was started just above.
        new AppUpdateListener(getphoto).onSuccess(info);
    }
}
