/*
 * onCreate shows the plain photo and starts a background cut-out task whose result goes to a
 * NeonBitmapCallback holding this activity. showNeon builds neonBitmap from sourceBitmap and
 * resultBitmap, so resultBitmap must be set before it runs. The eraser edits a copy of
 * resultBitmap under request 1024, and a successful return redraws. Save and the eraser both do
 * nothing until neonBitmap exists.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;
import storage.BitmapHandoff;

import app.editor.listeners.NeonBitmapCallback;
import base.BaseActivity;
import tasks.ImageProcessingTask;

/**
 * Neon effect (tool 6): a glowing outline around the person cut out of sourceBitmap, on the photo.
 * The eraser touches up the cut-out; save hands the result back in BitmapHandoff.bitmap with MESSAGE = "done".
 */
public class NeonActivity extends BaseActivity {
    private static final int NEON_COLOR = 0xFF00E5FF;

    public static Bitmap sourceBitmap;
    /** The cut-out at the size of sourceBitmap; the eraser screen writes it too (openFromNeon). */
    public static Bitmap resultBitmap;
    public Bitmap neonBitmap;
    public ImageView neonView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neon);
        neonView = findViewById(R.id.neonImage);
        neonView.setImageBitmap(sourceBitmap);
        new ImageProcessingTask(new NeonBitmapCallback(this), this, findViewById(R.id.neonProgress)).execute();
        findViewById(R.id.effectClose).setOnClickListener(v -> finish());
        findViewById(R.id.effectEraser).setOnClickListener(v -> {
            // neonBitmap is only set in showNeon, which needs resultBitmap, so the copy below has
            // a source.
            if (neonBitmap != null) {
                // The eraser recycles its input when it closes, so it gets a copy.
                StickerEraseActivity.cachedBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
                startActivityForResult(new Intent(this, StickerEraseActivity.class).putExtra("openFrom", "openFromNeon"), 1024);
            }
        });
        findViewById(R.id.effectSave).setOnClickListener(v -> {
            if (neonBitmap != null) {
                BitmapHandoff.bitmap = neonBitmap;
                setResult(RESULT_OK, new Intent(this, PhotoEditorActivity.class).putExtra("MESSAGE", "done"));
                finish();
            }
        });
    }

    /** The photo, a neon glow just outside the cut-out's edge, and the cut-out on top. */
    public void showNeon() {
        // It starts from a fresh copy of the photo each time, so repeated calls do not stack
        // glows.
        neonBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(neonBitmap);
        Paint glow = new Paint();
        glow.setColor(NEON_COLOR);
        // The glow radius is width/40 with a minimum of 4: 1000 px gives 25, 120 px gives 3 and so
        // 4. OUTER blurs only outside the shape, so the glow hugs the edge without covering the
        // person.
        glow.setMaskFilter(new BlurMaskFilter(Math.max(4, neonBitmap.getWidth() / 40f), BlurMaskFilter.Blur.OUTER));
        // extractAlpha yields a mask-only bitmap, so the paint's colour fills the shape instead of
        // the cut-out's own pixels.
        canvas.drawBitmap(resultBitmap.extractAlpha(), 0, 0, glow);
        canvas.drawBitmap(resultBitmap, 0, 0, null);
        neonView.setImageBitmap(neonBitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The redraw is skipped if no cut-out is available.
        if (requestCode == 1024 && resultCode == RESULT_OK && resultBitmap != null) {
            showNeon();
        }
    }
}
