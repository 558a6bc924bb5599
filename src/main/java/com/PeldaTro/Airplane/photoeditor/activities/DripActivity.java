/*
 * onCreate fills the style list from asset file names, then starts a progress timer and a
 * background cut-out task on one shared progress bar. The task's result reaches this activity
 * through a DripBitmapCallback holding it. Picking a style calls applyWallStyle, which passes the
 * asset path to StyleLoader. mergedBitmap and styleBitmap are public and nothing in this class
 * assigns styleBitmap. Save composes the two and does nothing until both are set. The eraser edits
 * a copy of mergedBitmap under request 1024, and a successful return adopts the eraser's
 * resultBitmap.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;
import storage.BitmapHandoff;

import java.io.IOException;

import adapters.StyleAdapter;
import app.editor.listeners.DripBitmapCallback;
import app.editor.listeners.DripProgressTimer;
import base.BaseActivity;
import imaging.StyleLoader;
import listeners.OnStyleSelectedListener;
import tasks.ImageProcessingTask;

/**
 * Drip effect (tool 7): the person cut out of sourceBitmap stands on a drip style picked from
 * assets drip/style/*.webp. The eraser touches up the cut-out; save hands the composite back in
 * BitmapHandoff.bitmap with MESSAGE = "done".
 */
public class DripActivity extends BaseActivity implements OnStyleSelectedListener {
    public static Bitmap sourceBitmap;
    /** Written by the eraser screen (openFromDrip). */
    public static Bitmap resultBitmap;
    /** The cut-out, at the size of sourceBitmap. */
    public Bitmap mergedBitmap;
    public Bitmap styleBitmap;
    public int progressTicks;
    public ImageView previewView;
    public ImageView styleView;
    public StyleAdapter styleConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drip);
        previewView = findViewById(R.id.dripPreview);
        styleView = findViewById(R.id.dripStyle);
        styleConfig = new StyleAdapter(this);
        // With the listener set, a tap on a style card reaches applyWallStyle.
        styleConfig.listener = this;
        try {
            // Each name is stored without its extension, so "a.webp" is listed as "a". On
            // IOException the error is logged and the list stays empty.
            for (String name : getAssets().list("drip/style")) {
                styleConfig.styleNames.add(name.replace(".webp", ""));
            }
        } catch (IOException e) {
            Log.e("DripActivity", "No drip styles", e);
        }
        RecyclerView styleList = findViewById(R.id.dripStyles);
        styleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        styleList.setAdapter(styleConfig);
        ProgressBar progressBar = findViewById(R.id.dripProgress);
        // The timer and the task both receive the same bar, so both can update it.
        new DripProgressTimer(this, progressBar).start();
        new ImageProcessingTask(new DripBitmapCallback(this), this, progressBar).execute();
        findViewById(R.id.effectClose).setOnClickListener(v -> finish());
        findViewById(R.id.effectEraser).setOnClickListener(v -> {
            // The eraser button does nothing until the cut-out exists.
            if (mergedBitmap != null) {
                // The eraser recycles its input when it closes, so it gets a copy.
                StickerEraseActivity.cachedBitmap = mergedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                startActivityForResult(new Intent(this, StickerEraseActivity.class).putExtra("openFrom", "openFromDrip"), 1024);
            }
        });
        findViewById(R.id.effectSave).setOnClickListener(v -> save());
    }

    @Override
    public void applyWallStyle(int position) {
        // The ".webp" removed when listing is added back to rebuild the asset path.
        StyleLoader.loadStyle(this, "drip/style/" + styleConfig.styleNames.get(position) + ".webp");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check keeps the current cut-out if the eraser left no bitmap.
        if (requestCode == 1024 && resultCode == RESULT_OK && resultBitmap != null) {
            mergedBitmap = resultBitmap;
            previewView.setImageBitmap(mergedBitmap);
        }
    }

    /** The style stretched over the photo's size with the cut-out on it. */
    private void save() {
        // A save before the cut-out or a style is ready is silently ignored.
        if (mergedBitmap == null || styleBitmap == null) {
            return;
        }
        // The output takes the cut-out's size.
        Bitmap out = Bitmap.createBitmap(mergedBitmap.getWidth(), mergedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // A null source rect draws the whole style, scaled to fill the output; its aspect ratio is
        // not kept.
        canvas.drawBitmap(styleBitmap, null, new Rect(0, 0, out.getWidth(), out.getHeight()), null);
        // The cut-out is drawn unscaled at the origin over the style.
        canvas.drawBitmap(mergedBitmap, 0, 0, null);
        BitmapHandoff.bitmap = out;
        setResult(RESULT_OK, new Intent(this, PhotoEditorActivity.class).putExtra("MESSAGE", "done"));
        finish();
    }
}
