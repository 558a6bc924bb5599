/*
 * Turns the seek bar's progress into the opacity of the activity's overlay view, and does nothing
 * while there is no overlay.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.WingActivity;

public final class WingAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final WingActivity activity;

    public WingAlphaSeekListener(WingActivity act) {
        activity = act;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        View overlayView;
        if (activity.overlayView != null && (overlayView = activity.overlayView) != null) {
            // Progress is multiplied by 0.01, so 50 gives alpha 0.5 and 100 gives full opacity.
            overlayView.setAlpha(value * 0.01f);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
