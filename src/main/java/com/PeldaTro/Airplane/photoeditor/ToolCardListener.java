/*
 * Each home card subclass passes a tool id and, optionally, a lock badge view id with the unlock
 * id it earns. A click checks the badge: while it is visible, a dialog offers a rewarded ad, and
 * unlock shows the RewardedAd that Getphoto has loaded. The reward callback records unlockId; only
 * when the ad is dismissed with that id present does the badge hide and the picker open.
 * PhotoState.pendingAction carries the tool id into the picker flow.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import ui.ScreenUtils;
import ui.WindowUtils;

import app.photoeditor.listeners.DialogHelper;
import app.photoeditor.listeners.PhotoState;

/**
 * A home card: sets its tool id and opens the photo picker. While the card's lock badge shows, the
 * rewarded-ad dialog comes first; the reward adds unlockId to PhotoState.unlockedFilters (the ids
 * that hide the badges in Getphoto.onCreate).
 */
public class ToolCardListener implements View.OnClickListener {
    public final Getphoto getphoto;
    public final int toolId, lockViewId, unlockId;

    public ToolCardListener(Getphoto getphoto, int toolId) {
        // With View.NO_ID as the lock id, findViewById finds no view, so onClick goes straight to
        // the picker.
        this(getphoto, toolId, View.NO_ID, 0);
    }

    public ToolCardListener(Getphoto getphoto, int toolId, int lockViewId, int unlockId) {
        this.getphoto = getphoto;
        this.toolId = toolId;
        this.lockViewId = lockViewId;
        this.unlockId = unlockId;
    }

    @Override
    public void onClick(View v) {
        View lock = getphoto.findViewById(lockViewId);
        if (lock != null && lock.getVisibility() == View.VISIBLE) {
            Dialog dialog = new Dialog(getphoto);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rewardads);
            TextView textView = (TextView) WindowUtils.setWindowColorAndFindView(0, dialog.getWindow(), dialog, R.id.textView);
            View yes = DialogHelper.setTextAndFindView(textView, "Watch Video Ad to unlock feature.", 17, dialog, R.id.yes);
            yes.setOnClickListener(view -> unlock(dialog, lock));
            dialog.findViewById(R.id.close).setOnClickListener(new AdsUnavailableCancelListener(dialog));
            dialog.show();
        } else {
            PhotoState.pendingAction = toolId;
            ScreenUtils.startScreen(getphoto, GalleryActivity.class);
        }
    }

    /** The dialog's "yes": shows the loaded ad, or says "No Internet" and loads one. */
    public final void unlock(Dialog dialog, View lock) {
        dialog.cancel();
        RewardedAd ad = getphoto.rewardedAd;
        // With no ad loaded, a toast is shown and a load starts; the user must tap the card again.
        if (ad == null) {
            Toast.makeText(getphoto, "No Internet", Toast.LENGTH_SHORT).show();
            getphoto.loadRewardedAd();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // A shown ad is used up, so the reference is cleared and another is loaded below,
                // whether or not the reward was earned.
                getphoto.rewardedAd = null;
                // An ad closed before the reward leaves the id unrecorded, so the badge stays and
                // the picker does not open.
                if (PhotoState.unlockedFilters.contains(unlockId)) {
                    lock.setVisibility(View.GONE);
                    PhotoState.pendingAction = toolId;
                    ScreenUtils.startScreen(getphoto, GalleryActivity.class);
                }
                getphoto.loadRewardedAd();
            }
        });
        ad.show(getphoto, rewardItem -> PhotoState.unlockedFilters.add(unlockId));
    }
}
