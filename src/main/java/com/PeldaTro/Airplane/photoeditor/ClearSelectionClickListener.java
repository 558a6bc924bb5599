/*
 * Click handler that takes ColorsView's current text sticker and current bitmap sticker out of
 * edit mode, skipping either one that is null.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.view.View;

public final class ClearSelectionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ColorsView.currentSticker != null) {
            ColorsView.currentSticker.setInEdit(false);
        }
        if (ColorsView.currentBitmapSticker != null) {
            ColorsView.currentBitmapSticker.setInEdit(false);
        }
    }
}
