/*
 * Cancels the dialog given to the constructor whenever the view this listener is set on is
 * clicked.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
