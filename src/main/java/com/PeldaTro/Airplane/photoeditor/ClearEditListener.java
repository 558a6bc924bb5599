/*
 * Click handler that takes ColorsView1's active text and active sticker out of edit mode, skipping
 * whichever is null.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.view.View;

public final class ClearEditListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (ColorsView1.activeText != null) {
            ColorsView1.activeText.setInEdit(false);
        }
        if (ColorsView1.activeSticker != null) {
            ColorsView1.activeSticker.setInEdit(false);
        }
    }
}
