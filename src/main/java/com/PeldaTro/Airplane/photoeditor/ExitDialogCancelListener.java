/*
 * Writes an info log entry and cancels the dialog passed to the constructor; this is the "no"
 * button of the leave-screen dialog.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

public final class ExitDialogCancelListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Log.i("Ads not loaded", "Ads not loaded");
        dialog.cancel();

    }

    public ExitDialogCancelListener(Dialog dialog1) {
        this.dialog = dialog1;
    }

    public final Dialog dialog;
}
