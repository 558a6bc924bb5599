/*
 * Loads PhotoState.currentBitmap into a GL photo view, lists the adjustments horizontally, and
 * drives one seek bar from the selected item, reapplying the adapter's combined filter on every
 * slider move. Done queues a capture on the GL thread, comes back to the UI thread with the bitmap
 * and hands it on through CallerPhoto before finishing; close only finishes.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.Editor.PhotoEditorView;

import adapter.AdjustAdapter;
import app.photoeditor.listeners.AdjustTouchListener;
import app.photoeditor.listeners.PhotoState;
import app.photoeditor.listeners.ViewFitTask;
import base.BaseActivity;
import callbacks.ImageEditCallback;
import glview.CaptureRunnable;
import glview.ImageSurfaceView;

/**
 * Adjust screen of the sticker screens: the editor's adjust list over the GL view, compare by
 * press, and Done hands the adjusted photo back as the caller's photo (PhotoState.adjustMode:
 * 1 ColorsView, 2 ColorsView1, 3 landView, 4 landframes).
 */
public class Adjust extends BaseActivity implements ImageEditCallback {
    public static int tag;
    public View container;
    public PhotoEditorView glView;
    public AdjustAdapter adjustAdapter;
    public SeekBar adjustSeekBar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_adjust);
        container = findViewById(R.id.adjust_container);
        glView = findViewById(R.id.adjust_gl_view);
        adjustSeekBar = findViewById(R.id.adjust_seek);
        glView.setImageSource(PhotoState.currentBitmap);
        RecyclerView list = findViewById(R.id.adjust_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The activity serves as both context and ImageEditCallback, so picking an item calls
        // setAdjustProgress here.
        adjustAdapter = new AdjustAdapter(this, this);
        list.setAdapter(adjustAdapter);
        // Syncs the slider to the selected item before the listener is attached, so this first
        // setProgress applies no filter.
        setAdjustProgress(adjustAdapter.getCurrentAdjustModel());
        adjustSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is normalised to 0..1 on the current item: with max 100, progress 40
                // stores 0.4; the whole filter config is then rebuilt and applied.
                adjustAdapter.getCurrentAdjustModel().intensity = progress / (float) seekBar.getMax();
                glView.setFilterEffect(adjustAdapter.getFilterConfig());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.adjust_compare).setOnTouchListener(new AdjustTouchListener(this));
        findViewById(R.id.adjust_close).setOnClickListener(v -> finish());
        findViewById(R.id.adjust_done).setOnClickListener(v -> {
            ImageSurfaceView surface = glView.getGLSurfaceView();
            // queueEvent runs the capture on the GL thread, where the pixels can be read; the
            // result goes back through runOnUiThread because done() finishes the activity.
            surface.queueEvent(new CaptureRunnable(surface, bitmap -> runOnUiThread(() -> done(bitmap))));
        });
        // Posted so ViewFitTask runs after onCreate returns, once the container has been laid out
        // and has a size.
        container.post(new ViewFitTask(this, 0));
    }

    public void setAdjustProgress(AdjustAdapter.AdjustModel item) {
        // Inverse of the slider mapping; the cast truncates, so 0.457 with max 100 becomes 45.
        adjustSeekBar.setProgress((int) (item.intensity * adjustSeekBar.getMax()));
    }

    /** Hands the adjusted photo to the calling screen and closes. */
    public void done(Bitmap result) {
        // The bitmap goes to the screen named by PhotoState.adjustMode, and finish() then returns
        // to it.
        CallerPhoto.show(PhotoState.adjustMode, result);
        finish();
    }
}
