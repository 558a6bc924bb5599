/*
 * Handles a click on BGRemoverActivity's mask toggle. It first shows only the zoom layout, then
 * flips toggleState: turning it off dims maskButton to 0.55 alpha and swaps zoom for undo, while
 * turning it on restores full alpha and keeps zoom showing.
 */
package app.photoeditor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.BGRemoverActivity;

/**
 * BGRemoverToggleClickListener
 * Toggles the mask button state in BGRemoverActivity.
 */
public final class BGRemoverToggleClickListener implements View.OnClickListener {

    public final BGRemoverActivity activity;

    public BGRemoverToggleClickListener(BGRemoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // --- Show only the zoom layout ---
        activity.undoLayout.setVisibility(View.INVISIBLE);
        activity.rotateLayout.setVisibility(View.INVISIBLE);
        activity.zoomLayout.setVisibility(View.VISIBLE);
        activity.bottomBar.setVisibility(View.INVISIBLE);

        // --- Toggle state logic ---
        if (activity.toggleState) {
            // The off branch overrides the visibilities set above, so the undo layout ends up
            // shown instead of the zoom layout.
            activity.toggleState = false;
            activity.maskButton.setAlpha(0.55f);
            activity.zoomLayout.setVisibility(View.INVISIBLE);
            activity.undoLayout.setVisibility(View.VISIBLE);
        } else {
            activity.toggleState = true;
            activity.maskButton.setAlpha(1.0f);
        }
    }
}
