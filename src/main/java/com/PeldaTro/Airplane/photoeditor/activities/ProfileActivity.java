/*
 * Shows sourceBitmap at once, then runs an ImageProcessingTask with this activity as its callback
 * to get the cut-out of the person. When onBitmapReady delivers it, the cut-out is scaled to the
 * photo's size and showProfile lays it over a solid fill. Every move of the hue bar rebuilds that
 * picture. Save does nothing until a picture exists; after that it hands the picture over in
 * BitmapHandoff and finishes with RESULT_OK.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.R;
import storage.BitmapHandoff;

import base.BaseActivity;
import callback.BitmapCallback;
import tasks.ImageProcessingTask;

/**
 * Profile picture (tool 4): the person cut out of sourceBitmap on a plain background whose hue the
 * bar picks. Save hands the result back in BitmapHandoff.bitmap with MESSAGE = "done".
 */
public class ProfileActivity extends BaseActivity implements BitmapCallback {
    /**
     * Static, so the caller must set it before this screen starts. onBitmapReady reads its size
     * too, so it must still be set when the task finishes.
     */
    public static Bitmap sourceBitmap;
    /** The cut-out at the size of sourceBitmap. */
    public Bitmap cutoutBitmap;
    /**
     * A new bitmap on every showProfile call. It stays null until the cut-out arrives, which keeps
     * Save inert before then.
     */
    public Bitmap profileBitmap;
    public ImageView profileView;
    public SeekBar hueBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        profileView = findViewById(R.id.profileImage);
        profileView.setImageBitmap(sourceBitmap);
        hueBar = findViewById(R.id.profileHue);
        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is read as the hue in degrees. Before the cut-out exists,
                // showProfile returns at once.
                showProfile();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Started only after hueBar is assigned, because the callback path ends in showProfile,
        // which reads hueBar.
        new ImageProcessingTask(this, this, findViewById(R.id.profileProgress)).execute();
        findViewById(R.id.effectClose).setOnClickListener(v -> finish());
        findViewById(R.id.effectSave).setOnClickListener(v -> {
            if (profileBitmap != null) {
                BitmapHandoff.bitmap = profileBitmap;
                setResult(RESULT_OK, new Intent(this, PhotoEditorActivity.class).putExtra("MESSAGE", "done"));
                finish();
            }
        });
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Scaling to sourceBitmap's size without filtering keeps the cut-out aligned with the
        // photo. The view work is posted to the UI thread so this callback can come from any
        // thread.
        cutoutBitmap = Bitmap.createScaledBitmap(bitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
        runOnUiThread(this::showProfile);
    }

    /** The cut-out on a light colour of the bar's hue (0..360). */
    public void showProfile() {
        if (cutoutBitmap == null) {
            return;
        }
        profileBitmap = Bitmap.createBitmap(cutoutBitmap.getWidth(), cutoutBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Saturation 0.35 and value 1 give a light tint of the hue. For example, hue 0 gives a
        // pale red of about (255, 166, 166).
        profileBitmap.eraseColor(Color.HSVToColor(new float[]{hueBar.getProgress(), 0.35f, 1f}));
        // Drawn with no paint, so the fill shows wherever the cut-out is transparent.
        new Canvas(profileBitmap).drawBitmap(cutoutBitmap, 0, 0, null);
        profileView.setImageBitmap(profileBitmap);
    }
}
