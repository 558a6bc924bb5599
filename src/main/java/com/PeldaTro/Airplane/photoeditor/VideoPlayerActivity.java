/*
 * A video playback screen. onCreate looks up the views, registers listener objects that receive
 * this activity and a mode id, then gives the VideoView the path from the intent. progressRunnable
 * runs on a main-looper handler and reposts itself, so once posted it keeps the seek bar and
 * elapsed text in step with playback. onDestroy removes it, so it does not keep touching views
 * after the screen is gone. Back does not close at once; it builds a confirm dialog whose yes
 * button finishes the activity.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

import app.photoeditor.listeners.ActivityClickListener;
import app.photoeditor.listeners.MultiClickListener;
import app.photoeditor.listeners.PlayerControlsClickListener;
import app.photoeditor.listeners.VideoCompletionListener;
import app.photoeditor.listeners.VideoPreparedListener;

/**
 * Plays a saved video (extra "path", from the Creations page): play/pause button
 * (PlayerControlsClickListener 0), a seek bar and the elapsed / total times (VideoPreparedListener,
 * VideoCompletionListener). Back asks before closing (exit1 dialog; "no": MultiClickListener 1).
 */
public class VideoPlayerActivity extends base.BaseActivity {
    /** The listeners' id for this screen. */
    public static int PLAYER_MODE = 0;
    /**
     * A new dialog is built on every back press; the yes handler dismisses whichever instance this
     * field holds at that moment.
     */
    public Dialog dialog;
    public boolean isPlaying;
    public VideoView videoView;
    public SeekBar seekBar;
    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread, where the seek bar
     * and text views may be changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ImageView playButton;
    public TextView currentTimeText, totalTimeText;
    /**
     * Computed once at construction and always "00:00".
     */
    public final String initialTime = formatTime(0);
    public int duration;

    /** Moves the seek bar and the elapsed time along while the video plays. */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(videoView.getCurrentPosition());
            currentTimeText.setText(formatTime(videoView.getCurrentPosition()));
            // Reposts itself with a 200 ms delay, so after one post it repeats about five times a
            // second until onDestroy removes it.
            handler.postDelayed(this, 200);
        }
    };

    /** Milliseconds as mm:ss, e.g. 83000 → "01:23". */
    public static String formatTime(int millis) {
        // Minutes are not capped at 59: 3,725,000 ms gives 62 minutes and 5 seconds, "62:05".
        // Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.video_view);
        seekBar = findViewById(R.id.video_seek);
        playButton = findViewById(R.id.video_play);
        currentTimeText = findViewById(R.id.video_time);
        totalTimeText = findViewById(R.id.video_total);
        // Both callbacks are registered before setVideoPath starts loading, so they are in place
        // when loading completes.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // The play button and the back view share the same mode id, PLAYER_MODE, in their
        // listeners.
        playButton.setOnClickListener(new PlayerControlsClickListener(this, PLAYER_MODE));
        findViewById(R.id.back).setOnClickListener(new ActivityClickListener(this, PLAYER_MODE));
    }

    @Override
    public void onBackPressed() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit1);
        ((TextView) dialog.findViewById(R.id.textView)).setText("Do you want to close the video?");
        // The dialog is dismissed before finish() so it is not left attached to a finishing
        // activity.
        dialog.findViewById(R.id.button).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.findViewById(R.id.button1).setOnClickListener(new MultiClickListener(this, 1));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting progress loop; without this it would keep running and reading a
        // destroyed VideoView.
        handler.removeCallbacks(progressRunnable);
    }
}
