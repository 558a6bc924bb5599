/*
 * Click handler for the exposure tab. It bakes the current adjustments, hides the other
 * indicators, shows and focuses the exposure indicator, resets the shared seek bar, and makes the
 * adjust container and seek bar visible.
 */
package app.editor.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.BgChangeActivity;

public final class BgChangeTabFiveListener implements View.OnClickListener {
    public final BgChangeActivity activity;

    public BgChangeTabFiveListener(BgChangeActivity act) {
        activity = act;
    }

    /**
     * Visibility is passed as the raw int 0 (View.VISIBLE), which this lint check flags.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        activity.bakeAdjustments();
        activity.hideIndicators();
        activity.exposureIndicator.setVisibility(0);
        activity.adjustPanel.requestChildFocus(activity.exposureIndicator, activity.exposureIndicator);
        activity.resetAdjustSeekBar();
        activity.adjustContainer.setVisibility(0);
        if (activity.adjustSeekBar.getVisibility() != 0) {
            activity.adjustSeekBar.setVisibility(0);
        }
    }
}
