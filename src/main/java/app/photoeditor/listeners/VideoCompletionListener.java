/*
 * Resets the video player when playback ends: shows the play icon, rewinds, zeroes the seek bar
 * and current time, and stops progress updates.
 */
package app.photoeditor.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.VideoPlayerActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayerActivity activity;

    public VideoCompletionListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoPlayerActivity videoPlayerActivity = activity;
        videoPlayerActivity.playButton.setImageResource(0);
        videoPlayerActivity.playButton.setImageResource(R.drawable.play);
        videoPlayerActivity.playButton.setVisibility(View.VISIBLE);
        // The next play in PlayerControlsClickListener seeks to the seek bar's progress, which is
        // reset to 0 just below.
        videoPlayerActivity.videoView.seekTo(100);
        videoPlayerActivity.seekBar.setProgress(0);
        videoPlayerActivity.currentTimeText.setText(videoPlayerActivity.initialTime);
        videoPlayerActivity.handler.removeCallbacks(videoPlayerActivity.progressRunnable);
        // Toggled rather than set to false, so this counts on isPlaying being true while the video
        // plays.
        videoPlayerActivity.isPlaying = !videoPlayerActivity.isPlaying;

    }
}
