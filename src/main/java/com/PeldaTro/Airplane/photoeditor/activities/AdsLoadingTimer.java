/*
 * Shows an interstitial ad or starts a save at once when the countdown runs out. The activity's
 * interstitialAd decides which path is taken. Either way the waiting dialog is dismissed first,
 * and onSaveRequested(true) runs exactly once.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.app.Dialog;
import android.os.CountDownTimer;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The short wait behind the "adsloading" dialog before a save. When it ends the dialog goes; a
 * loaded interstitial is shown first and the save starts when it is closed, otherwise the save
 * starts at once.
 */
public final class AdsLoadingTimer extends CountDownTimer {
    public final PhotoEditorActivity activity;
    public final Dialog dialog;

    public AdsLoadingTimer(PhotoEditorActivity activity, long millis, Dialog dialog) {
        // The tick interval equals the whole duration, so the timer only matters for onFinish;
        // onTick is left empty.
        super(millis, millis);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
        // With no loaded ad, the save starts immediately and no callback is registered.
        if (activity.interstitialAd == null) {
            activity.onSaveRequested(true);
            return;
        }
        // The callback is set before show(), so closing the ad is what triggers the save.
        activity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                activity.onSaveRequested(true);
            }
        });
        activity.interstitialAd.show(activity);
    }
}
