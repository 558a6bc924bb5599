/*
 * Writes an info log entry and cancels the dialog passed to the constructor; it closes the
 * ad-unlock dialog without showing any ad.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

public final class AdsUnavailableCancelListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Log.i("Ads not loaded","Ads not loaded");
        dialog.cancel();
    }

    public AdsUnavailableCancelListener(Dialog dialog1) {
        this.dialog = dialog1;
    }

    public final Dialog dialog;
}
