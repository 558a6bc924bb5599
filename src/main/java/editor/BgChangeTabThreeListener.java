package editor;

import android.annotation.SuppressLint;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.BgChangeActivity;

public final class BgChangeTabThreeListener implements View.OnClickListener {
    public final BgChangeActivity activity;

    public BgChangeTabThreeListener(BgChangeActivity act) {
        activity = act;
    }

    /**
     * Visibility 0 is View.VISIBLE, written as a raw int, so the constant check is suppressed.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // The pending adjustment is baked before the seek bar is reset for the brightness tool.
        activity.bakeAdjustments();
        activity.hideIndicators();
        activity.brightnessIndicator.setVisibility(0);
        activity.adjustPanel.requestChildFocus(activity.brightnessIndicator, activity.brightnessIndicator);
        activity.resetAdjustSeekBar();
        activity.adjustContainer.setVisibility(0);
        if (activity.adjustSeekBar.getVisibility() != 0) {
            activity.adjustSeekBar.setVisibility(0);
        }
    }
}
