/*
 * Handles two actions chosen by the id given at construction: 0 toggles play and pause on a
 * VideoPlayerActivity, and any other id shows a loading dialog on a PhotoEditorActivity, timed by
 * an AdsLoadingTimer. The target is cast without a check to the type its id expects. The video
 * case shares isPlaying, the progress runnable and the seek bar with VideoCompletionListener and
 * VideoPreparedListener, which also change them.
 */
package app.photoeditor.listeners;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.VideoPlayerActivity;
import com.PeldaTro.Airplane.photoeditor.activities.AdsLoadingTimer;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import ui.WindowUtils;

public final class PlayerControlsClickListener implements View.OnClickListener {
    public final int id;
    public final AppCompatActivity target;

    public PlayerControlsClickListener(AppCompatActivity activity, int id) {
        this.id = id;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        int obj = this.id;
        AppCompatActivity target2 = this.target;
        switch (obj) {
            case 0:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target2;
                if (!videoPlayerActivity.isPlaying) {
                    // Resuming first seeks to the seek bar's progress, so playback starts at the
                    // position the bar shows; progress updates restart 200 ms later.
                    videoPlayerActivity.videoView.seekTo(videoPlayerActivity.seekBar.getProgress());
                    videoPlayerActivity.videoView.start();
                    videoPlayerActivity.handler.postDelayed(videoPlayerActivity.progressRunnable, 200);
                    videoPlayerActivity.videoView.setVisibility(View.VISIBLE);
                    videoPlayerActivity.playButton.setVisibility(View.VISIBLE);
                    videoPlayerActivity.playButton.setImageResource(0);
                    videoPlayerActivity.playButton.setImageResource(R.drawable.pause2);
                } else {
                    // Removing the pending progress runnable stops the seek bar from advancing
                    // while paused.
                    videoPlayerActivity.videoView.pause();
                    videoPlayerActivity.handler.removeCallbacks(videoPlayerActivity.progressRunnable);
                    videoPlayerActivity.playButton.setVisibility(View.VISIBLE);
                    videoPlayerActivity.playButton.setImageResource(0);
                    videoPlayerActivity.playButton.setImageResource(R.drawable.play);
                }
                // The flag flips only after the branch has run, so each branch acts on the state
                // from before the click.
                videoPlayerActivity.isPlaying = !videoPlayerActivity.isPlaying;
                return;
            default:
                PhotoEditorActivity photoEditorActivity = (PhotoEditorActivity) target2;
                int noMode = PhotoEditorActivity.NO_MODE;
                photoEditorActivity.getClass();
                Dialog dialog = new Dialog(photoEditorActivity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.adsloading);
                WindowUtils.setWindowColorAndCancelable(0, dialog.getWindow(), dialog, false);
                // Any earlier timer in editorHelper is cancelled before a new one replaces it, so
                // a repeated click does not leave the previous countdown running.
                CountDownTimer countDownTimer = photoEditorActivity.editorHelper;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                (photoEditorActivity.editorHelper = new AdsLoadingTimer(photoEditorActivity, photoEditorActivity.delayMillis, dialog)).start();
                dialog.show();
        }
    }
}
