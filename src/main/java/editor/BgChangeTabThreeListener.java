/*
 * Click handler of the background screen's brightness tab; it runs the activity's steps in a fixed
 * order so that the bar starts fresh for brightness.
 */
package editor;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.BgChangeActivity;

public final class BgChangeTabThreeListener implements View.OnClickListener {
    public final BgChangeActivity activity;

    public BgChangeTabThreeListener(BgChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The pending adjustment is baked before the seek bar is reset for the brightness tool.
        activity.bakeAdjustments();
        // The other indicators are hidden before this one is shown, so only one tab is marked.
        activity.hideIndicators();
        activity.brightnessIndicator.setVisibility(View.VISIBLE);
        activity.adjustPanel.requestChildFocus(activity.brightnessIndicator, activity.brightnessIndicator);
        // The reset comes after baking, so the earlier value is kept in the image before the bar
        // moves.
        activity.resetAdjustSeekBar();
        activity.adjustContainer.setVisibility(View.VISIBLE);
        // The bar is shown even if another tool had hidden it.
        if (activity.adjustSeekBar.getVisibility() != View.VISIBLE) {
            activity.adjustSeekBar.setVisibility(View.VISIBLE);
        }
    }
}
