/*
 * Fitting the photo needs measured sizes, so setup is deferred. onCreate registers
 * SuitBlurLayoutListener on rootLayout, and setupBlurView posts SuitBlurSetupRunnable to
 * rootLayout's queue. The size fields, bitmap and views are public so those helpers can read and
 * fill them. Done sends the static blurView's result through CallerPhoto with PhotoState.blurMode.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.photoeditor.listeners.BlurView;
import app.photoeditor.listeners.PhotoState;
import app.photoeditor.listeners.SuitBlurLayoutListener;
import app.photoeditor.listeners.SuitBlurSetupRunnable;
import base.BaseActivity;

/**
 * Focus blur of the sticker screens' photo. Once rootLayout is measured the photo is fitted into
 * it as a BlurView; Done hands the picture back as the caller's photo (PhotoState.blurMode:
 * 1 ColorsView, 2 ColorsView1, 3 landView, 4 landframes).
 */
public class SuitBlur extends BaseActivity {
    public static BlurView blurView;
    public RelativeLayout rootLayout;
    public int rootHeight, viewWidth, viewHeight, scaledWidth;
    public Bitmap bitmap;
    public View toolbarLayout, seekBarLayout, progressBar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_suit_blur);
        rootLayout = findViewById(R.id.blur_root);
        toolbarLayout = findViewById(R.id.blur_toolbar);
        seekBarLayout = findViewById(R.id.blur_seek_layout);
        progressBar = findViewById(R.id.blur_progress);
        findViewById(R.id.blur_close).setOnClickListener(v -> finish());
        findViewById(R.id.blur_done).setOnClickListener(v -> done());
        ((SeekBar) findViewById(R.id.blur_seek)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The radius changes only when the finger lifts, not on every progress tick, and
                // the +1 keeps it at 1 or more when progress is 0.
                blurView.setBlurRadius(seekBar.getProgress() + 1);
            }
        });
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SuitBlurLayoutListener(this));
    }

    public static void setupBlurView(SuitBlur blur) {
        // The runnable is queued on rootLayout rather than run at once.
        blur.rootLayout.post(new SuitBlurSetupRunnable(blur));
    }

    /** Hands the blurred photo to the calling screen and closes. */
    public void done() {
        // blurMode picks which screen's photo view receives blurView.result.
        CallerPhoto.show(PhotoState.blurMode, blurView.result);
        finish();
    }
}
