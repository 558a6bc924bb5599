/*
 * Click handler on the photo that switches the shared controls to photo mode. The label texts it
 * sets make ColorsView's photolock and editpanel act on the photo, and the lock icon follows
 * photoLockState, where 1 means locked.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.view.View;

import app.photoeditor.listeners.PhotoState;

public final class PhotoLockClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ColorsView.locktxt.setText("Photo Lock");
        ColorsView.opacitytxt.setText("Foto Opacity");
        ColorsView.photopannel.setVisibility(View.VISIBLE);
        ColorsView.stickerpannel.setVisibility(View.GONE);
        ColorsView.stickeropacity.setVisibility(View.GONE);
        if (PhotoState.photoLockState == 1) {
            ColorsView.plock.setImageResource(R.drawable.ic_lock_white_24dp);
        } else {
            ColorsView.plock.setImageResource(R.drawable.ic_lock_open_white_24dp);
        }
    }
}
