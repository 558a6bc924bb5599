package app.photoeditor.listeners;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.PeldaTro.Airplane.photoeditor.Getphoto;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.PeldaTro.Airplane.photoeditor.R;

public final class AppUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final Getphoto getphoto;

    public AppUpdateListener(Getphoto getphoto) {
        this.getphoto = getphoto;
    }

    /**
     * Any install status other than DOWNLOADED (11) is ignored.
     */
    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        CardView card = Getphoto.ssqCard;
        // Status 11: the update has been downloaded
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until acted on or dismissed. The
            // view and the colour come from the app's R.
            Snackbar snackbar = Snackbar.make(getphoto.findViewById(R.id.message), "An update has just been downloaded.", -2);
            snackbar.setAction("Install", new InstallClickListener(getphoto));
            int color = getphoto.getResources().getColor(com.PeldaTro.Airplane.photoeditor.R.color.mcolor);
            ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(color);
            snackbar.show();
        }
    }
}
