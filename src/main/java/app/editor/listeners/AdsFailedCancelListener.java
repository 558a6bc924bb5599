/*
 * Click handler that logs an info message and cancels the dialog passed to its constructor; the
 * dialog reference never changes afterwards.
 */
package app.editor.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

public final class AdsFailedCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public AdsFailedCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Log.i("Ads not loaded", "Ads not loaded");
        this.dialog.cancel();
    }
}
