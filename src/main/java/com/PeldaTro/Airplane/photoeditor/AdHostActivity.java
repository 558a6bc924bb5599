/*
 * Abstract activity owning a rewarded ad slot: subclasses fill it in loadRewardedAd, and unlock
 * dialogs read the field to choose between showing the ad and asking for a reload.
 */
package com.PeldaTro.Airplane.photoeditor;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * A screen that keeps a rewarded ad for its unlock dialogs: the home screen and the share screen,
 * whose filter cards share FilterClickListener.
 */
public abstract class AdHostActivity extends base.BaseActivity {
    /** The loaded rewarded ad; null until a load succeeds and again after it is used. */
    public RewardedAd rewardedAd;

    public abstract void loadRewardedAd();
}
