/*
 * Reacts to the end of the unlock ad. On dismissal it drops the used ad, and if
 * UnlockRewardListener has added 12 to the unlocked set, it hides the filter lock, stores pending
 * action 21 and restarts Getphoto in a fresh task. A new ad load then starts either way.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.photoeditor.listeners.PhotoState;

public final class UnlockAdCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        // A rewarded ad can be shown only once, so the field is cleared first.
        dialogListener.filterClickListener.shareActivity.rewardedAd = null;
        // Nothing here removes 12, so once added it stays.
        if (PhotoState.unlockedFilters.contains(12)) {
            dialogListener.filterClickListener.shareActivity.findViewById(R.id.filterlock).setVisibility(View.GONE);
            PhotoState.pendingAction = 21;
            dialogListener.filterClickListener.shareActivity.startActivity(new Intent(dialogListener.filterClickListener.shareActivity.getApplicationContext(), Getphoto.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        dialogListener.filterClickListener.shareActivity.loadRewardedAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // No reload starts here; the next confirm tap finds the field null and starts the load
        // there.
        dialogListener.filterClickListener.shareActivity.rewardedAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }

    public UnlockAdCallback(FilterDialogClickListener listener) {
        super();
        dialogListener = listener;
    }

    public final FilterDialogClickListener dialogListener;
}
