package app.photoeditor.listeners;

import androidx.cardview.widget.CardView;

import com.PeldaTro.Airplane.photoeditor.Getphoto;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.karumi.dexter.R;

public final class AppUpdateListener implements o8.b_2 {
    public final Getphoto getphoto;

    public AppUpdateListener(Getphoto Getphoto) {
        this.getphoto = Getphoto;
    }

    /**
     * o must be an f8.a_2, or the cast throws. Any status other than 11 is ignored.
     */
    @Override
    public void m(Object o) {
        f8.a_2 appUpdateResult = (f8.a_2) o;
        CardView card = Getphoto.ssqCard;
        Getphoto Getphoto = this.getphoto;
        // Status 11: the update has been downloaded
        if (appUpdateResult.b == 11) {
            // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until acted on or dismissed. The
            // view id comes from the imported dexter R class; the colour uses the app's R.
            Snackbar snackbar = Snackbar.make(Getphoto.findViewById(R.id.message), "An update has just been downloaded.", -2);
            snackbar.setAction("Install", new InstallClickListener(Getphoto));
            int color = Getphoto.getResources().getColor(com.PeldaTro.Airplane.photoeditor.R.color.mcolor);
            ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView().setTextColor(color);
            snackbar.show();
        }
    }
}
