/*
 * Holds a mutable ARGB copy of the edited bitmap and changes it in place as touches arrive.
 * onTouchEvent maps each touch into bitmap pixels, then dispatches by mode to the brush, restore,
 * lasso or flood-fill code. Before each change the live bitmap is copied onto undoList and
 * redoList is cleared. undo and redo swap the live bitmap with the top of one list and push it
 * onto the other. After each finished stroke or fill the listener gets both list sizes. Touches
 * are ignored until setImageBitmap has run, since bitmap stays null until then.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The image of the eraser screens and the tools that change it. Modes: 0 none (touches pass on
 * to the parent, e.g. to the zoom listener), 1 erase with a round brush, 2 auto (a tap erases the
 * connected area of the tapped colour, within the threshold), 3 lasso (keeps the inside of the
 * drawn loop, or its outside), 4 restore (paints the original back from
 * StickerEraseActivity.shader). The brush works offset pixels above the finger. Every change can
 * be undone and redone.
 */
public class EraserView extends ImageView {
    /** Told how many steps can be undone and redone after each change. */
    public interface UndoRedoListener {
        void onHistoryChanged(int undoCount, int redoCount);
    }

    /** Told when a stroke starts (true) and ends (false). */
    public interface ActionListener {
        void onAction(boolean active);
    }

    /** Shown while the auto tool works. */
    public ProgressDialog progressDialog;
    private Bitmap bitmap;
    /**
     * Snapshots older than the live bitmap, newest last; each one is a full copy, so the list
     * grows by one bitmap per stroke.
     */
    private final ArrayList<Bitmap> undoList = new ArrayList<>();
    /**
     * Bitmaps that were undone, newest last; any new change empties it.
     */
    private final ArrayList<Bitmap> redoList = new ArrayList<>();
    /**
     * The current stroke in bitmap coordinates; the lasso uses it as its loop and onDraw as its
     * outline.
     */
    private final Path path = new Path();
    /**
     * Reused for every touch, refilled from the current image matrix each time.
     */
    private final Matrix inverse = new Matrix();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private UndoRedoListener undoRedoListener;
    private ActionListener actionListener;
    private int mode;
    /**
     * Vertical distance in view pixels between the finger and the brush point, subtracted before
     * the point is mapped into the bitmap.
     */
    private int offset;
    private int radius;
    /**
     * Largest allowed difference on the 0..255 scale of each colour channel between a pixel and
     * the tapped colour in the auto tool.
     */
    private int threshold;
    private boolean drawingEnabled = true;
    private boolean insideCut = true;
    /**
     * True from down until up or cancel; onDraw draws the brush outline only then.
     */
    private boolean touching;
    /**
     * Last brush point in bitmap pixels: the start of the next stroke segment and the centre of
     * the outline circle.
     */
    private float lastX;
    private float lastY;

    public EraserView(Context context) {
        super(context);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setColor(Color.RED);
    }

    /** Works on a mutable copy, so the caller may recycle the bitmap. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        super.setImageBitmap(bitmap);
    }

    public Bitmap getFinalBitmap() {
        return bitmap;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    public void setInsideCut(boolean insideCut) {
        this.insideCut = insideCut;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void undo() {
        step(undoList, redoList);
    }

    public void redo() {
        step(redoList, undoList);
    }

    /**
     * Pushes the live bitmap onto the other list and shows the top of from; an empty list changes
     * nothing. super.setImageBitmap is used so the restored bitmap is shown as it is, without the
     * copy this class's setImageBitmap makes.
     */
    private void step(ArrayList<Bitmap> from, ArrayList<Bitmap> to) {
        if (from.isEmpty()) {
            return;
        }
        to.add(bitmap);
        bitmap = from.remove(from.size() - 1);
        super.setImageBitmap(bitmap);
        notifyHistory();
    }

    private void saveStep() {
        // The snapshot must be a copy because the live bitmap keeps being drawn on.
        undoList.add(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        // After a new change, the steps that were undone can no longer be redone.
        redoList.clear();
    }

    private void notifyHistory() {
        if (undoRedoListener != null) {
            undoRedoListener.onHistoryChanged(undoList.size(), redoList.size());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled || mode == 0 || bitmap == null) {
            return false;
        }
        // The brush point, offset above the finger, in bitmap pixels.
        float[] point = {event.getX(), event.getY() - offset};
        // Inverting the current image matrix turns view coordinates into bitmap pixels, so a
        // zoomed or panned image is still erased under the brush point. For example, with scale 2
        // and no translation, view point (100, 60) maps to pixel (50, 30).
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // The auto tool saves its own step when the fill finishes, so a tap makes exactly
                // one undo entry.
                if (mode != 2) {
                    saveStep();
                }
                if (actionListener != null) {
                    actionListener.onAction(true);
                }
                path.reset();
                path.moveTo(x, y);
                // A zero-length segment, so a tap without movement still erases or restores one
                // dab.
                stroke(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                // Joins the previous point to this one, so fast moves leave no gaps.
                stroke(lastX, lastY, x, y);
                break;
            case MotionEvent.ACTION_UP:
                // Auto and lasso act only once the finger lifts, using the last mapped point or
                // the whole path.
                if (mode == 2) {
                    autoErase((int) x, (int) y);
                } else if (mode == 3) {
                    cutLasso();
                }
                // fall through: the stroke ends
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // The auto tool notifies from its own UI-thread callback, once its step really
                // exists.
                if (mode != 2) {
                    notifyHistory();
                }
                if (actionListener != null) {
                    actionListener.onAction(false);
                }
                break;
            default:
                break;
        }
        // Kept for the next move segment and for the outline drawn by onDraw.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void stroke(float x0, float y0, float x1, float y1) {
        if (mode == 1) {
            // Dabs are spaced at most half a radius apart. For example, radius 20 and a 50-pixel
            // move give 50 / 10 = 5 steps, which is six circles counting both ends. The inner max
            // keeps the divisor at 1 or more for radius 0 or 1, and the outer max gives at least
            // one step.
            int steps = Math.max(1, (int) (Math.hypot(x1 - x0, y1 - y0) / Math.max(1, radius / 2f)));
            for (int i = 0; i <= steps; i++) {
                eraseCircle(x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
            }
        } else if (mode == 4) {
            // Restore draws a round-capped line twice the radius wide, filled from the shared
            // shader, so it covers the same width as an eraser dab.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(StickerEraseActivity.shader);
            paint.setStrokeWidth(radius * 2);
            paint.setStrokeCap(Paint.Cap.ROUND);
            new Canvas(bitmap).drawLine(x0, y0, x1, y1, paint);
        }
    }

    private void eraseCircle(float cx, float cy) {
        // The circle's bounding box is clamped to the bitmap; a box lying wholly outside leaves a
        // width or height of zero or less, and the method returns.
        int left = Math.max(0, (int) (cx - radius));
        int top = Math.max(0, (int) (cy - radius));
        int width = Math.min(bitmap.getWidth(), (int) (cx + radius) + 1) - left;
        int height = Math.min(bitmap.getHeight(), (int) (cy + radius) + 1) - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, left, top, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel centres are tested. With centre (10, 10) and radius 2, pixel (11, 10) has
                // offset (1.5, 0.5) and 2.5 ≤ 4, so it is cleared; pixel (11, 11) gives 4.5 and
                // stays.
                float dx = left + x + 0.5f - cx;
                float dy = top + y + 0.5f - cy;
                if (dx * dx + dy * dy <= radius * radius) {
                    // Zero is fully transparent black.
                    pixels[y * width + x] = 0;
                }
            }
        }
        bitmap.setPixels(pixels, 0, width, left, top, width, height);
    }

    /** Clears outside the loop when cutting inside, else inside it; a loop without area cuts nothing. */
    private void cutLasso() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        if (bounds.width() < 1 || bounds.height() < 1) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Closing joins the last point back to the first, so the fill has a definite loop.
        path.close();
        // INVERSE_WINDING covers everything outside the loop, so CLEAR removes the outside and
        // keeps the inside; WINDING clears the inside instead.
        path.setFillType(insideCut ? Path.FillType.INVERSE_WINDING : Path.FillType.WINDING);
        new Canvas(bitmap).drawPath(path, paint);
        path.reset();
    }

    /** Works off the UI thread behind progressDialog; the change becomes one undo step. */
    private void autoErase(final int x, final int y) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // A tap outside the image fills nothing and shows no dialog.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        progressDialog = ProgressDialog.show(getContext(), "", getContext().getString(R.string.erasing), true);
        // The worker gets its own pixel array; the live bitmap is written only on the UI thread,
        // through post.
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        new Thread(() -> {
            fill(pixels, width, y * width + x);
            post(() -> {
                // The snapshot is taken just before the write, so it holds the picture as it was
                // at the tap.
                saveStep();
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                invalidate();
                notifyHistory();
                progressDialog.dismiss();
            });
        }).start();
    }

    /** Clears the pixels connected to the start whose channels differ from it by the threshold at most. */
    private void fill(int[] pixels, int width, int start) {
        // A fully transparent seed stops the fill at once, because a cleared pixel is how the fill
        // marks a pixel as visited.
        int seed = pixels[start];
        if (Color.alpha(seed) == 0) {
            return;
        }
        // Each pixel is cleared before it is pushed, so it is pushed at most once, and a stack as
        // long as the image never overflows.
        int[] stack = new int[pixels.length];
        int size = 0;
        stack[size++] = start;
        pixels[start] = 0;
        while (size > 0) {
            int i = stack[--size];
            // Left and right neighbours are skipped at the row edges, so the fill does not wrap
            // onto the next row; up and down neighbours outside the image are rejected by the
            // range check in visit.
            int column = i % width;
            size = visit(pixels, stack, size, column > 0 ? i - 1 : -1, seed);
            size = visit(pixels, stack, size, column < width - 1 ? i + 1 : -1, seed);
            size = visit(pixels, stack, size, i - width, seed);
            size = visit(pixels, stack, size, i + width, seed);
        }
    }

    private int visit(int[] pixels, int[] stack, int size, int i, int seed) {
        if (i < 0 || i >= pixels.length) {
            return size;
        }
        int color = pixels[i];
        // Every pixel is compared with the seed colour, not with its neighbour, so the fill cannot
        // drift past the threshold in small steps; alpha is only checked for zero. For example,
        // threshold 10 and seed red 200 accept reds from 190 to 210.
        if (Color.alpha(color) != 0
                && Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold) {
            pixels[i] = 0;
            stack[size++] = i;
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            // Draws in bitmap coordinates, so the outline matches what the brush touches on a
            // zoomed image.
            canvas.concat(getImageMatrix());
            if (mode == 3) {
                canvas.drawPath(path, outlinePaint);
            } else if (mode != 2) {
                canvas.drawCircle(lastX, lastY, radius, outlinePaint);
            }
        }
    }
}
