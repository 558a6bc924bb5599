/*
 * Click handler on the slider close icon. It deselects both current stickers, hides seekb and all
 * three panels, and shows seekbarlayout again.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.view.View;

public final class HideMenuClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ColorsView.currentSticker != null) {
            ColorsView.currentSticker.setInEdit(false);
        }
        if (ColorsView.currentBitmapSticker != null) {
            ColorsView.currentBitmapSticker.setInEdit(false);
        }
        // These static views are set only in ColorsView.onCreate, so this handler needs that
        // activity to exist.
        ColorsView.seekb.setVisibility(View.GONE);
        ColorsView.seekbarlayout.setVisibility(View.VISIBLE);
        ColorsView.stickeropacity.setVisibility(View.INVISIBLE);
        ColorsView.photopannel.setVisibility(View.INVISIBLE);
        ColorsView.stickerpannel.setVisibility(View.INVISIBLE);
    }
}
