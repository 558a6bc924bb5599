/*
 * Records an earned reward by adding 12 to the shared unlocked set, which UnlockAdCallback checks
 * when the ad is dismissed.
 */
package com.PeldaTro.Airplane.photoeditor;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.photoeditor.listeners.PhotoState;

public final class UnlockRewardListener implements OnUserEarnedRewardListener {
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        PhotoState.unlockedFilters.add(12);
    }
}
