/*
 * Ticks once a second for five seconds, counting ticks on the activity and setting the bar to five
 * times that count while the bar is at or below 90.
 */
package app.editor.listeners;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.PeldaTro.Airplane.photoeditor.activities.DripActivity;

/**
 * CountDownTimer that updates the progress bar during drip processing.
 */
public final class DripProgressTimer extends CountDownTimer {

    public final DripActivity activity;
    public final ProgressBar progressBar;

    public DripProgressTimer(DripActivity dripActivity, ProgressBar progressBar) {
        super(5000, 1000);
        this.activity = dripActivity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // progressTicks lives on the activity and is not reset here, so another timer continues
        // from the previous count.
        activity.progressTicks++;
        if (progressBar.getProgress() <= 90) {
            progressBar.setProgress(activity.progressTicks * 5);
        }
    }

    @Override
    public final void onFinish() {
    }
}
