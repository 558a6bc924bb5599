/*
 * Takes the shared activeLandView and activeStickerView out of edit mode when clicked, skipping
 * whichever one is null.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.view.View;

public final class ClearSelectionListener implements View.OnClickListener {
	public ClearSelectionListener() {
	}

	@Override
	public void onClick(View v) {
		if (landView.activeLandView != null) {
			landView.activeLandView.setInEdit(false);
		}
		if (landView.activeStickerView != null) {
			landView.activeStickerView.setInEdit(false);
		}
	}
}
