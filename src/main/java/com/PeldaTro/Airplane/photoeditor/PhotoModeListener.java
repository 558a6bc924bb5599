/*
 * Switches the editor's shared controls to photo mode: the labels read Photo, only scrollView4
 * stays visible, and the lock icon follows Const.photoLockState.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.view.View;

import utils.Const;

public final class PhotoModeListener implements View.OnClickListener {
	public PhotoModeListener() {
	}

	@Override
	public void onClick(View v) {
		landView.lockNameText.setText("Photo");
		landView.opacityNameText.setText("Foto Opacity");
		landView.scrollView2.setVisibility(View.GONE);
		landView.scrollView4.setVisibility(View.VISIBLE);
		landView.scrollView3.setVisibility(View.GONE);

		// A state of 1 shows the closed lock; any other value shows the open lock.
		if(Const.photoLockState==1){
			landView.bgLockImage.setImageResource(R.drawable.ic_lock_white_24dp);
		}else{
			landView.bgLockImage.setImageResource(R.drawable.ic_lock_open_white_24dp);
		}
	}
}
