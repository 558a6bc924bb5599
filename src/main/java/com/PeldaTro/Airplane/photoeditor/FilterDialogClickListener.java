package com.PeldaTro.Airplane.photoeditor;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

/**
 * "Yes" button of the unlock dialog. It closes the dialog, then either uses the loaded ad or shows
 * a short message and starts a new load.
 */
public final class FilterDialogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        dialog.cancel();
        PhotoShareActivity shareActivity1 = filterClickListener.shareActivity;
        c6.b_2 ad = shareActivity1.rewardedAd;
        PhotoShareActivity shareActivity = filterClickListener.shareActivity;
        // This is null until a load succeeds, and again after the previous ad has been used or has
        // failed.
        if (ad != null) {
            ad.d(shareActivity1, new UnlockRewardListener());
            shareActivity.rewardedAd.c(new UnlockAdCallback(this));

        } else {
            Toast.makeText(shareActivity1, "No Internet", Toast.LENGTH_SHORT).show();
            shareActivity.loadRewardedAd();
        }
    }

    public final FilterClickListener filterClickListener;
    public final Dialog dialog;

    public FilterDialogClickListener(
          FilterClickListener clickListener, Dialog dialog1
    ) {
        this.filterClickListener = clickListener;
        this.dialog = dialog1;
    }
}
