/*
 * Confirm button of the unlock dialog. It closes the dialog and then shows the activity's rewarded
 * ad if one is loaded, with UnlockRewardListener for the reward and UnlockAdCallback for
 * dismissal. Without a loaded ad it shows a toast and starts a new load.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class FilterDialogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        dialog.cancel();
        AdHostActivity shareActivity1 = filterClickListener.shareActivity;
        RewardedAd ad = shareActivity1.rewardedAd;
        AdHostActivity shareActivity = filterClickListener.shareActivity;
        if (ad != null) {
            ad.show(shareActivity1, new UnlockRewardListener());
            shareActivity.rewardedAd.setFullScreenContentCallback(new UnlockAdCallback(this));

        } else {
            // A null field also covers a load still running or one that failed, so the user must
            // tap again once a load completes.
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
