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
import com.google.android.gms.internal.ads.b1_2;

import app.editor.listeners.BlurPresetListener;
import app.editor.listeners.BlurStartListener;
import base.BaseActivity;

/**
 * Blur (tool 2): the photo handed over in b1_2.E is blurred with the radius chosen on blurSeekBar.
 * Letting go of the bar asks whether to apply it: yes runs BlurTask, cancel puts the bar back to
 * lastProgress. Save hands the shown bitmap back in b1_2.E with MESSAGE = "done".
 */
public class BlurActivity extends BaseActivity {
    public static SeekBar blurSeekBar;
    /** The photo to blur. */
    public static Bitmap blurBitmap;
    /** The radius of the blur on show. */
    public int lastProgress;
    public Bitmap resultBitmap;
    public ImageView blurView;

    /** Blurs blurBitmap with the bar's radius and shows it. */
    public final class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        private final int radius = blurSeekBar.getProgress();

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return radius == 0 ? blurBitmap : b1_2.e(blurBitmap, radius);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            lastProgress = radius;
            resultBitmap = bitmap;
            blurView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        blurBitmap = b1_2.E;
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
            b1_2.E = resultBitmap;
            setResult(RESULT_OK, new Intent(this, PhotoEditorActivity.class).putExtra("MESSAGE", "done"));
            finish();
        });
    }

    private void askToApply() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.exit1);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.textView)).setText(getString(R.string.blur_apply, blurSeekBar.getProgress()));
        dialog.findViewById(R.id.button).setOnClickListener(new BlurStartListener(this, dialog));
        dialog.findViewById(R.id.button1).setOnClickListener(new BlurPresetListener(this, dialog));
        dialog.show();
    }
}
