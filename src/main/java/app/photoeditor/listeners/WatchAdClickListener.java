/*
 * Holds the list's click handler, the unlock dialog and the tapped position. The dialog is
 * cancelled first, then either the fragment's loaded rewarded ad is shown with a reward callback
 * that unlocks and rebinds that position, or a toast is shown; a new ad load always follows.
 */
package app.photoeditor.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

/**
 * "Watch" in the dialog of a locked portrait background: shows the fragment's rewarded ad, whose
 * reward unlocks the position (PhotoState.unlockedIds). Without a loaded ad: "No Internet" and a
 * new load.
 */
public final class WatchAdClickListener implements View.OnClickListener {
    public final WallpaperClickHandler handler;
    public final Dialog dialog;
    public final int position;

    public WatchAdClickListener(WallpaperClickHandler handler, Dialog dialog, int position) {
        this.handler = handler;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        WallpaperFragment fragment = handler.fragment;
        if (fragment.rewardedAd == null) {
            Toast.makeText(fragment.requireContext(), "No Internet", Toast.LENGTH_SHORT).show();
        } else {
            fragment.rewardedAd.show(fragment.requireActivity(), reward -> {
                PhotoState.unlockedIds.add(position);
                // Rebinding just this cell lets it reflect the new entry in unlockedIds without
                // redrawing the whole list.
                WallpaperFragment.galleryAdapter.notifyItemChanged(position);
            });
        }
        // Runs in both branches, replacing the ad that was just shown or retrying after no ad was
        // loaded.
        fragment.loadRewardedAd();
    }
}
