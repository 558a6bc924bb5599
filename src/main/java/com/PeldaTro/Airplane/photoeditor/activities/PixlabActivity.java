/*
 * onCreate shows the photo and starts a background cut-out task with this activity as its
 * callback. onBitmapReady scales the cut-out and builds the mosaic before posting to the UI
 * thread; the composite is then drawn there and becomes pixlabBitmap. Save does nothing until that
 * composite exists.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.ImageView;

import com.PeldaTro.Airplane.photoeditor.R;
import imaging.BitmapEffects;
import storage.BitmapHandoff;

import base.BaseActivity;
import callback.BitmapCallback;
import tasks.ImageProcessingTask;

/**
 * Pixel lab (tool 8): the person cut out of sourceBitmap stays sharp on a pixelated (mosaic) copy
 * of the photo. Save hands the result back in BitmapHandoff.bitmap with MESSAGE = "done".
 */
public class PixlabActivity extends BaseActivity implements BitmapCallback {
    public static Bitmap sourceBitmap;
    public Bitmap pixlabBitmap;
    public ImageView pixlabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pixlab);
        pixlabView = findViewById(R.id.pixlabImage);
        pixlabView.setImageBitmap(sourceBitmap);
        new ImageProcessingTask(this, this, findViewById(R.id.pixlabProgress)).execute();
        findViewById(R.id.effectClose).setOnClickListener(v -> finish());
        findViewById(R.id.effectSave).setOnClickListener(v -> {
            if (pixlabBitmap != null) {
                BitmapHandoff.bitmap = pixlabBitmap;
                setResult(RESULT_OK, new Intent(this, PhotoEditorActivity.class).putExtra("MESSAGE", "done"));
                finish();
            }
        });
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Scaled to the photo's size, so drawing it at (0, 0) lines it up with the mosaic.
        Bitmap cutout = Bitmap.createScaledBitmap(bitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
        // The mosaic is computed before the post, on the callback's thread, which keeps that work
        // out of the posted UI block.
        Bitmap mosaic = BitmapEffects.mosaic(sourceBitmap);
        runOnUiThread(() -> {
            pixlabBitmap = Bitmap.createBitmap(cutout.getWidth(), cutout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(pixlabBitmap);
            // A null source rect stretches the whole mosaic over the output.
            canvas.drawBitmap(mosaic, null, new Rect(0, 0, cutout.getWidth(), cutout.getHeight()), null);
            canvas.drawBitmap(cutout, 0, 0, null);
            pixlabView.setImageBitmap(pixlabBitmap);
        });
    }
}
