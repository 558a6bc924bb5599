/*
 * The cut-out arrives through onBitmapReady, possibly off the UI thread. It is scaled to the
 * photo's size and applyTransform is posted to the UI thread. applyTransform rebuilds trail and
 * motionBitmap from opacityAlpha, rotationRadians and sizeProgress. Those fields are public and
 * set outside this class, through listener objects holding this activity. The eraser edits a copy
 * of resultBitmap under request 1024, and a successful return redraws from the eraser's output.
 * Save returns motionBitmap.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;
import storage.BitmapHandoff;

import java.util.ArrayList;

import app.editor.listeners.MotionHolder;
import app.editor.listeners.MotionOpacityListener;
import app.editor.listeners.MotionRotationListener;
import app.editor.listeners.MotionSizeListener;
import base.BaseActivity;
import callback.BitmapCallback;
import tasks.ImageProcessingTask;

/**
 * Motion effect (tool 14): fading copies of the person cut out of sourceBitmap trail behind it on
 * the photo. The bars set the copies' opacity, the trail's direction (degrees) and its length
 * (percent of half the photo's width). The eraser touches up the cut-out; save hands the result
 * back in BitmapHandoff.bitmap with MESSAGE = "done".
 */
public class Motion extends BaseActivity implements BitmapCallback {
    /**
     * The number of trailing copies; both the step size and the alpha fall-off divide by it.
     */
    private static final int COPIES = 5;

    public static Bitmap sourceBitmap;
    /** The cut-out at the size of sourceBitmap; the eraser screen writes it too (openFromMotion). */
    public static Bitmap resultBitmap;
    /**
     * Alpha of the nearest copy; farther copies get proportionally less.
     */
    public int opacityAlpha;
    public double rotationRadians;
    public int sizeProgress;
    public TextView opacityText;
    public TextView rotationText;
    public TextView sizeText;
    public Bitmap motionBitmap;
    public ImageView motionView;
    /** The copies drawn by the last applyTransform, nearest first. */
    public final ArrayList<MotionHolder> trail = new ArrayList<>();

    /** One copy of the cut-out: its offset from the cut-out and its alpha. */
    public static final class MotionItem {
        public final float dx;
        public final float dy;
        public final int alpha;

        MotionItem(float dx, float dy, int alpha) {
            this.dx = dx;
            this.dy = dy;
            this.alpha = alpha;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion);
        // A cut-out left from an earlier photo must not be drawn over this one.
        resultBitmap = null;
        motionView = findViewById(R.id.motionImage);
        motionView.setImageBitmap(sourceBitmap);
        opacityText = findViewById(R.id.motionOpacityValue);
        rotationText = findViewById(R.id.motionRotationValue);
        sizeText = findViewById(R.id.motionSizeValue);
        SeekBar opacityBar = findViewById(R.id.motionOpacity);
        // Each listener is attached before setProgress, so the change callback receives the
        // starting value, since 50 and 180 differ from the default 0.
        opacityBar.setOnSeekBarChangeListener(new MotionOpacityListener(this));
        opacityBar.setProgress(50);
        SeekBar rotationBar = findViewById(R.id.motionRotation);
        rotationBar.setOnSeekBarChangeListener(new MotionRotationListener(this));
        rotationBar.setProgress(180);
        SeekBar sizeBar = findViewById(R.id.motionSize);
        sizeBar.setOnSeekBarChangeListener(new MotionSizeListener(this));
        sizeBar.setProgress(50);
        new ImageProcessingTask(this, this, findViewById(R.id.motionProgress)).execute();
        findViewById(R.id.effectClose).setOnClickListener(v -> finish());
        findViewById(R.id.effectEraser).setOnClickListener(v -> {
            // motionBitmap is only set by applyTransform after resultBitmap is non-null, so this
            // guard also ensures resultBitmap exists for the copy.
            if (motionBitmap != null) {
                // The eraser recycles its input when it closes, so it gets a copy.
                StickerEraseActivity.cachedBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
                startActivityForResult(new Intent(this, StickerEraseActivity.class).putExtra("openFrom", "openFromMotion"), 1024);
            }
        });
        findViewById(R.id.effectSave).setOnClickListener(v -> {
            if (motionBitmap != null) {
                BitmapHandoff.bitmap = motionBitmap;
                setResult(RESULT_OK, new Intent(this, PhotoEditorActivity.class).putExtra("MESSAGE", "done"));
                finish();
            }
        });
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Scaling to the photo's size lets the cut-out line up with the photo when drawn at (0,
        // 0); filtering is off.
        resultBitmap = Bitmap.createScaledBitmap(bitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
        runOnUiThread(this::applyTransform);
    }

    /** Draws the photo, the trail of copies (farthest and faintest first) and the cut-out on top. */
    public void applyTransform() {
        // Nothing is drawn until the cut-out is ready, and motionBitmap stays null meanwhile.
        if (resultBitmap == null) {
            return;
        }
        // Example: width 1000 and sizeProgress 50 give 1000/2*50/100/5 = 50 px, so the copies sit
        // 50, 100 … 250 px away.
        float step = sourceBitmap.getWidth() / 2f * sizeProgress / 100f / COPIES;
        trail.clear();
        for (int i = 1; i <= COPIES; i++) {
            // Angle 0 trails to the right. Because Canvas y grows downward, π/2 trails down.
            trail.add(new MotionHolder(new MotionItem((float) Math.cos(rotationRadians) * step * i,
                    (float) Math.sin(rotationRadians) * step * i, opacityAlpha * (COPIES + 1 - i) / COPIES)));
        }
        // Each redraw starts from a fresh mutable copy of the photo, so earlier trails never
        // accumulate.
        motionBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(motionBitmap);
        Paint paint = new Paint();
        // Drawing from the last index back paints the farthest copies first, so nearer ones cover
        // them.
        for (int i = trail.size() - 1; i >= 0; i--) {
            MotionItem item = trail.get(i).item;
            paint.setAlpha(item.alpha);
            canvas.drawBitmap(resultBitmap, item.dx, item.dy, paint);
        }
        // The cut-out itself is drawn last at full opacity.
        canvas.drawBitmap(resultBitmap, 0, 0, null);
        motionView.setImageBitmap(motionBitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            applyTransform();
        }
    }
}
