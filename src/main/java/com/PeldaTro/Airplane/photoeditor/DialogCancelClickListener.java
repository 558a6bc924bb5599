/*
 * Click handler that cancels the dialog given to its constructor; ColorsView uses it for its exit
 * dialog's no button.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelClickListener(Dialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
