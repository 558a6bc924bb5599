/*
 * Click handler that cancels the dialog it was built with, so any cancel listener set on that
 * dialog runs.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
