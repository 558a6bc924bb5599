/*
 * Counts down five seconds with a tick about every second, and moves a progress bar forward five
 * points per tick. The tick count is kept in the activity's selectedIndex.
 */
package app.editor.listeners;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.PeldaTro.Airplane.photoeditor.activities.BgChangeActivity;

public final class BgChangeProgressTimer extends CountDownTimer {
    public final BgChangeActivity activity;
    public final ProgressBar progressBar;

    public BgChangeProgressTimer(BgChangeActivity act, ProgressBar progress) {
        super(5000, 1000);
        activity = act;
        progressBar = progress;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long l) {
        BgChangeActivity progressRevealActivity = activity;
        progressRevealActivity.selectedIndex++;
        ProgressBar progressBar2 = progressBar;
        if (progressBar2.getProgress() <= 90) {
            // Progress is selectedIndex times five, so a third tick sets 15; once progress is
            // above 90 it is no longer changed.
            progressBar2.setProgress(progressRevealActivity.selectedIndex * 5);
        }
    }
}
