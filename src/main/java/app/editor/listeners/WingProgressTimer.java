package app.editor.listeners;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.PeldaTro.Airplane.photoeditor.activities.WingActivity;

public final class WingProgressTimer extends CountDownTimer {
    public final WingActivity activity;
    public final ProgressBar progressBar;

    public WingProgressTimer(WingActivity act, ProgressBar progress) {
        // Counts down 5000 ms with a tick about every 1000 ms, and onFinish does nothing.
        super(5000, 1000);
        activity = act;
        progressBar = progress;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long l) {
        // The tick count lives on the activity in progressTicks, so the same count persists across
        // uses of this timer.
        WingActivity wingActivity = activity;
        wingActivity.progressTicks++;
        ProgressBar progressBar2 = progressBar;
        if (progressBar2.getProgress() <= 90) {
            // Progress is progressTicks times five, so a fourth tick sets 20; once progress is
            // above 90 it is no longer changed.
            progressBar2.setProgress(wingActivity.progressTicks * 5);
        }
    }
}
