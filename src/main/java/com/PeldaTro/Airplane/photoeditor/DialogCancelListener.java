/*
 * Cancels the dialog it was built with each time the clicked view is tapped.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
	public final Dialog dialog;

	public DialogCancelListener(Dialog dial) {
		this.dialog = dial;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
	}
}
