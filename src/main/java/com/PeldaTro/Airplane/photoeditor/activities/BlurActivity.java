/*
 * onCreate takes the photo from BitmapHandoff and shows it unblurred. Releasing the bar opens a
 * non-cancelable dialog whose two buttons get listener objects holding this activity and the
 * dialog. BlurTask captures the bar's radius when it is constructed, blurs off the UI thread, and
 * only on completion updates lastProgress, resultBitmap and the view. Save returns whatever
 * resultBitmap holds.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.PeldaTro.Airplane.photoeditor.R;
import imaging.BitmapEffects;
import storage.BitmapHandoff;

import app.editor.listeners.BlurPresetListener;
import app.editor.listeners.BlurStartListener;
import base.BaseActivity;

/**
 * Blur (tool 2): the photo handed over in BitmapHandoff.bitmap is blurred with the radius chosen on blurSeekBar.
 * Letting go of the bar asks whether to apply it: yes runs BlurTask, cancel puts the bar back to
 * lastProgress. Save hands the shown bitmap back in BitmapHandoff.bitmap with MESSAGE = "done".
 */
public class BlurActivity extends BaseActivity {
    /**
     * Static, and reassigned in each onCreate, so it always refers to the bar of the latest
     * instance.
     */
    public static SeekBar blurSeekBar;
    /** The photo to blur. */
    public static Bitmap blurBitmap;
    /** The radius of the blur on show. */
    public int lastProgress;
    public Bitmap resultBitmap;
    public ImageView blurView;

    /** Blurs blurBitmap with the bar's radius and shows it. */
    public final class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Read when the task is constructed on the UI thread, so later bar moves do not change a
         * run already started.
         */
        private final int radius = blurSeekBar.getProgress();

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // A radius of 0 returns the original bitmap itself rather than a blurred copy.
            return radius == 0 ? blurBitmap : BitmapEffects.blur(blurBitmap, radius);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Set only after a blur finishes, so it always names the radius actually on show.
            lastProgress = radius;
            resultBitmap = bitmap;
            blurView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        blurBitmap = BitmapHandoff.bitmap;
        // Until a blur is applied, save returns the unblurred photo.
        resultBitmap = blurBitmap;
        blurView = findViewById(R.id.blurImage);
        blurView.setImageBitmap(blurBitmap);
        blurSeekBar = findViewById(R.id.blurSeekBar);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                askToApply();
            }
        });
        findViewById(R.id.effectClose).setOnClickListener(v -> finish());
        findViewById(R.id.effectSave).setOnClickListener(v -> {
            BitmapHandoff.bitmap = resultBitmap;
            setResult(RESULT_OK, new Intent(this, PhotoEditorActivity.class).putExtra("MESSAGE", "done"));
            finish();
        });
    }

    private void askToApply() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.exit1);
        // Not cancelable, so the dialog can only be closed through one of its two buttons.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.textView)).setText(getString(R.string.blur_apply, blurSeekBar.getProgress()));
        dialog.findViewById(R.id.button).setOnClickListener(new BlurStartListener(this, dialog));
        dialog.findViewById(R.id.button1).setOnClickListener(new BlurPresetListener(this, dialog));
        dialog.show();
    }
}
