/*
 * Once the video is prepared, stores its duration in milliseconds on the activity and makes it the
 * seek bar's maximum, so bar progress and playback position share units; it then shows the start
 * and total times.
 */
package app.photoeditor.listeners;

import android.media.MediaPlayer;
import android.net.ParseException;

import com.PeldaTro.Airplane.photoeditor.VideoPlayerActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerActivity activity;

    public VideoPreparedListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoPlayerActivity videoPlayerActivity = activity;
        int duration = videoPlayerActivity.videoView.getDuration();
        videoPlayerActivity.duration = duration;
        videoPlayerActivity.seekBar.setMax(duration);
        videoPlayerActivity.currentTimeText.setText(videoPlayerActivity.initialTime);

        // A ParseException from formatTime is printed, and the total time text is left unchanged.
        try {
            videoPlayerActivity.totalTimeText.setText(VideoPlayerActivity.formatTime(videoPlayerActivity.duration) + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
