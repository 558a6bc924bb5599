/*
 * The host must fill its static bitmaps and then call initialize before touches do anything.
 * resultBitmap and resultCanvas exist only from that point. matrix maps bitmap coordinates to the
 * view; each touch is inverted through it, so strokes are stored at bitmap scale and stay put
 * under pan and zoom. A finger-down starts a live stroke that onDraw draws on top only. On lift
 * the stroke is committed: painted into resultBitmap and appended to the host's history. The
 * brush's shader reads sourceBitmap at the same coordinates, so sourceBitmap and the base bitmap
 * are taken to line up pixel for pixel.
 */
package com.PeldaTro.Airplane.photoeditor.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.SplashLayout;
import com.PeldaTro.Airplane.photoeditor.activities.SplashActivity;

import java.util.List;

/**
 * Colour-splash canvas shared by SplashActivity and SplashLayout. It shows resultBitmap: the
 * host's base bitmap (the grey copy) with every finished stroke painted on it. A stroke paints
 * sourceBitmap back through a round brush of the given radius and opacity, and is kept in the
 * host's history (SplashActivity.history, SplashLayout.actionHistory). mode 0 paints, mode 1 pans
 * (one finger) and zooms (two fingers), mode 2 (magic) reveals sourceBitmap wherever its colour is
 * close to the colour under the tap.
 */
public class SplashView extends View {
    /** Colour distance (sum over R, G, B) that magic still counts as the tapped colour. */
    private static final int MAGIC_TOLERANCE = 96;

    /** User zoom; 1 fits the bitmap into the view. */
    public float scale = 1.0f;
    /** Brush radius in view pixels at zoom 1. */
    public float radius = 40.0f;
    /** Stroke alpha. */
    public int opacity = 255;
    /**
     * 0 paint, 1 pan/zoom, 2 magic. initialize resets it to 0.
     */
    public int mode;
    /** What the brush paints. */
    public Bitmap sourceBitmap;
    /** The base bitmap with the strokes painted on it. */
    public Bitmap resultBitmap;

    /**
     * Bitmap-to-view transform: fit times scale, a centring shift, and any later pans and pinch
     * zooms.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Recomputed from matrix on every touch, because pans and zooms change matrix between events.
     */
    private final Matrix inverse = new Matrix();
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector zoomDetector;
    /**
     * Paints into resultBitmap. It is null until initialize, so no commit can happen before then.
     */
    private Canvas resultCanvas;
    /** The stroke under the finger, not yet in the history. */
    private Stroke stroke;
    /**
     * View pixels per bitmap pixel at zoom 1. For example, a 2000 px wide bitmap in a 1000 px wide
     * view gives 0.5.
     */
    private float fit = 1.0f;
    /**
     * Previous touch position, used for one-finger pan deltas.
     */
    private float lastX;
    private float lastY;

    /** One history step in bitmap coordinates: a brush path, or the pixels that magic picked. */
    static final class Stroke {
        final Path path = new Path();
        final Paint paint;
        Bitmap picked;

        Stroke(Paint paint) {
            // A copy, so later radius or opacity changes on brush leave strokes already in history
            // as they were drawn.
            this.paint = new Paint(paint);
        }
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeJoin(Paint.Join.ROUND);
        brush.setStrokeCap(Paint.Cap.ROUND);
        zoomDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // scale keeps the total zoom for resetMatrix, while matrix zooms about the
                // fingers' focus point.
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    private boolean inSplashLayout() {
        return getContext() instanceof SplashLayout;
    }

    @SuppressWarnings("rawtypes")
    private List history() {
        // The host is told apart by the context type, so each host keeps its own list.
        return inSplashLayout() ? SplashLayout.actionHistory : SplashActivity.history;
    }

    /** Starts over from the host's base bitmap: no strokes on it, paint mode, the colour photo as fill. */
    public void initialize() {
        Bitmap base = inSplashLayout() ? SplashLayout.splashBitmap : SplashActivity.displayBitmap;
        sourceBitmap = inSplashLayout() ? SplashLayout.sourceBitmap : SplashActivity.originalBitmap;
        mode = 0;
        stroke = null;
        // A mutable copy, so the host's base bitmap stays clean and initialize can always start
        // over from it.
        resultBitmap = base.copy(Bitmap.Config.ARGB_8888, true);
        resultCanvas = new Canvas(resultBitmap);
        applyBitmap();
        updatePaint();
    }

    /** Takes sourceBitmap as the brush fill. */
    public void applyBitmap() {
        // CLAMP repeats the edge pixels beyond sourceBitmap's bounds. The shader is in bitmap
        // coordinates, as the strokes are.
        brush.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    /** Brush width from radius (view pixels at zoom 1, turned into bitmap pixels) and alpha from opacity. */
    public void updatePaint() {
        // Divided only by fit, not by scale, so the width is fixed in bitmap pixels. For example,
        // radius 40 and fit 0.5 give 160 bitmap px, which is 80 view px at zoom 1 and 160 at zoom
        // 2.
        brush.setStrokeWidth(2 * radius / fit);
        brush.setAlpha(opacity);
        invalidate();
    }

    /** Fits the bitmap into the view and applies the zoom (scale). */
    public void resetMatrix() {
        // Before layout or before initialize, the previous fit is kept.
        if (resultBitmap != null && getWidth() > 0 && getHeight() > 0) {
            fit = Math.min(getWidth() / (float) resultBitmap.getWidth(), getHeight() / (float) resultBitmap.getHeight());
        }
        // setScale discards any earlier pan, so centerImage must follow.
        matrix.setScale(fit * scale, fit * scale);
    }

    /** Moves the bitmap to the middle of the view. */
    public void centerImage() {
        if (resultBitmap != null) {
            float s = fit * scale;
            // For example, view 1000×1600, bitmap 2000×2000, fit 0.5 and scale 1 draw it at
            // 1000×1000 and shift it by (0, 300).
            matrix.postTranslate((getWidth() - resultBitmap.getWidth() * s) / 2, (getHeight() - resultBitmap.getHeight() * s) / 2);
        }
        invalidate();
    }

    public void redraw() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Order matters: fit is computed first, centring uses it, and the brush width is divided
        // by it.
        resetMatrix();
        centerImage();
        updatePaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (resultBitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(resultBitmap, 0, 0, null);
        if (stroke != null) {
            // The live stroke appears on screen only. resultBitmap gets it on commit.
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (resultBitmap == null) {
            // Returning false before initialize leaves the touch unhandled by this view.
            return false;
        }
        if (mode == 1) {
            zoomDetector.onTouchEvent(event);
            // Only single-finger moves pan, so a pinch is left to the zoom detector.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                invalidate();
            }
            // Stored on every event, including the down, so the first move's delta is measured
            // from the touch-down point.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
        // Touch point in bitmap coordinates.
        float[] point = {event.getX(), event.getY()};
        matrix.invert(inverse);
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Magic mode also starts a stroke here; only its paint is used on commit.
                stroke = new Stroke(brush);
                stroke.path.moveTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) {
                    stroke.path.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (stroke != null) {
                    if (mode == 2) {
                        // Magic uses the lift point. A point outside the bitmap gives null, and
                        // then nothing is committed.
                        stroke.picked = pickSimilar((int) point[0], (int) point[1]);
                    } else {
                        // A tap without movement leaves a zero-length path, which the round cap
                        // draws as a dot.
                        stroke.path.lineTo(point[0], point[1]);
                    }
                    if (mode != 2 || stroke.picked != null) {
                        commit(stroke);
                    }
                }
                stroke = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                stroke = null;
                break;
        }
        invalidate();
        return true;
    }

    /** The pixels of sourceBitmap whose colour is close to the one at (x, y); the rest transparent. */
    private Bitmap pickSimilar(int x, int y) {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return null;
        }
        int[] pixels = new int[w * h];
        sourceBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Row-major index. For example, w = 100 and (3, 2) give 203.
        int target = pixels[y * w + x];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // For example, target (200, 100, 50) and pixel (230, 90, 60) give 30 + 10 + 10 = 50,
            // which is within 96, so the pixel is kept. Alpha is not compared.
            int distance = Math.abs(Color.red(c) - Color.red(target)) + Math.abs(Color.green(c) - Color.green(target))
                    + Math.abs(Color.blue(c) - Color.blue(target));
            if (distance > MAGIC_TOLERANCE) {
                // Pixels too far from the target become fully transparent, so drawing the result
                // reveals only the matching area.
                pixels[i] = 0;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    @SuppressWarnings("unchecked")
    private void commit(Stroke done) {
        if (done.picked != null) {
            // Drawn at the origin because the picked bitmap has sourceBitmap's full size.
            resultCanvas.drawBitmap(done.picked, 0, 0, done.paint);
        } else {
            resultCanvas.drawPath(done.path, done.paint);
        }
        // Raw list, since the two hosts keep separate histories. Strokes are appended in commit
        // order.
        history().add(done);
    }
}
