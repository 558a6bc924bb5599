/*
 * onCreate builds the sketch layer from sourceBitmap and shows it over a copy of the photo. The
 * eraser button hands a copy of resultBitmap to StickerEraseActivity under request 1024. The
 * eraser writes resultBitmap, so a RESULT_OK return rebuilds the composite from the new layer.
 * Save returns the composite artBitmap, not the layer alone.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.ImageView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;
import imaging.BitmapEffects;
import storage.BitmapHandoff;

import base.BaseActivity;

/**
 * Sketch art (tool 12): a pencil-sketch layer of sourceBitmap lies over the photo; the eraser
 * (openFromART) rubs parts of the layer away so the photo shows through. Save hands the result
 * back in BitmapHandoff.bitmap with MESSAGE = "done".
 */
public class ArtActivity extends BaseActivity {
    public static Bitmap sourceBitmap;
    /** The sketch layer; the eraser screen writes it too. */
    public static Bitmap resultBitmap;
    public Bitmap artBitmap;
    public ImageView artView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art);
        artView = findViewById(R.id.artImage);
        // The layer is rebuilt each time the screen is created, replacing any layer left by an
        // earlier eraser session.
        resultBitmap = BitmapEffects.sketch(sourceBitmap);
        showArt();
        findViewById(R.id.effectClose).setOnClickListener(v -> finish());
        findViewById(R.id.effectEraser).setOnClickListener(v -> {
            // The eraser recycles its input when it closes, so it gets a copy.
            StickerEraseActivity.cachedBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
            startActivityForResult(new Intent(this, StickerEraseActivity.class).putExtra("openFrom", "openFromART"), 1024);
        });
        findViewById(R.id.effectSave).setOnClickListener(v -> {
            // The composite, photo plus layer, is what goes back to the editor.
            BitmapHandoff.bitmap = artBitmap;
            setResult(RESULT_OK, new Intent(this, PhotoEditorActivity.class).putExtra("MESSAGE", "done"));
            finish();
        });
    }

    /** The photo with the sketch layer on top. */
    public void showArt() {
        // It starts from a fresh copy of the photo every time, so repeated calls do not stack
        // layers; the copy is mutable so the Canvas can draw on it.
        artBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(artBitmap).drawBitmap(resultBitmap, 0, 0, null);
        artView.setImageBitmap(artBitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful eraser return redraws; a cancelled one leaves the current composite on
        // show.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            showArt();
        }
    }
}
