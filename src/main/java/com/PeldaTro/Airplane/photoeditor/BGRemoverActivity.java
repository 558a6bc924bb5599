/*
 * Erases, restores or colour-clears parts of the shared photo and records every finger stroke for
 * undo and redo. onCreate wires the buttons and, once the image area is laid out, loads
 * PhotoState.currentBitmap into a single EraseView that also serves for cropping and panning. Each
 * finished stroke is appended to four parallel undo lists (path, size, tool, offset), and the redo
 * lists are cleared. updateCanvas either applies the newest entry or rebuilds the drawing from the
 * untouched source and replays them all. Zoom and move change only the view's scale and
 * translation, never the bitmap. showResult passes resultBitmap as it is to CallerPhoto, so
 * resultBitmap must be set first.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import app.photoeditor.listeners.BGRemoverMenuClickListener;
import app.photoeditor.listeners.BGRemoverShowClickListener;
import app.photoeditor.listeners.BGRemoverToggleClickListener;
import app.photoeditor.listeners.ExportBitmapClickListener;
import app.photoeditor.listeners.PhotoState;
import app.photoeditor.listeners.RedoClickListener;
import app.photoeditor.listeners.UndoClickListener;
import base.BaseActivity;

/**
 * Background remover of the sticker screens. It erases (or restores, or removes one colour of) the
 * caller's photo, PhotoState.currentBitmap, and on export hands the trimmed cut-out back as the
 * caller's photo (PhotoState.pendingTarget: 1 ColorsView, 2 ColorsView1, 3 landframes, 4 landView).
 * Tools: 0 none, 1 restore, 2 erase, 3 auto (colour within the threshold), 4 tool menu, 5 move.
 * Each stroke is kept as a path with its size, tool and offset, so undo and redo replay them.
 */
public class BGRemoverActivity extends BaseActivity {
    public View toolbarLayout, maskButton, undoLayout, rotateLayout, zoomLayout, bottomBar;
    public View toolPanel, sizePanel, offsetPanel, thresholdPanel, undoButton, redoButton;
    public TextView undoCountText, redoCountText;
    public RelativeLayout imageLayout;
    /** One view serves as the drawing, crop and pan view. */
    public EraseView drawingView, cropView, panView;
    public SeekBar sizeBar, offsetBar, thresholdBar;
    /** 4 while the tool menu is open, 2 while the restore tool shows the original under the photo. */
    public int mode;
    /**
     * The drawing tool last chosen: 0 until selectTool picks one, then always 1, 2 or 3.
     */
    public int currentTool;
    /** 1 while a finger draws; undo and redo wait for 0. */
    public int touchMode;
    /**
     * toggleState makes touches zoom the view; panEnabled is cleared together with the pan flag in
     * resetState; hasNewPath turns true whenever a stroke is recorded.
     */
    public boolean keepState, toggleState, panEnabled, hasNewPath;
    /**
     * showResult hands this over as it is, so it must hold the cut-out before that call.
     */
    public Bitmap resultBitmap;
    /**
     * Parallel lists: index i of each list describes one stroke, so every add or remove must touch
     * all four together, or the replay in updateCanvas reads mismatched entries. The stroke's
     * points already include the offset, so the replay does not read undoOffsets.
     */
    public final ArrayList<Path> undoPaths = new ArrayList<>(), redoPaths = new ArrayList<>();
    public final ArrayList<Integer> undoSizes = new ArrayList<>(), redoSizes = new ArrayList<>();
    public final ArrayList<Integer> undoModes = new ArrayList<>(), redoModes = new ArrayList<>();
    public final ArrayList<Integer> undoOffsets = new ArrayList<>(), redoOffsets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bgremover);
        toolbarLayout = findViewById(R.id.bgr_toolbar);
        maskButton = findViewById(R.id.bgr_mask);
        undoLayout = findViewById(R.id.bgr_undo_layout);
        rotateLayout = findViewById(R.id.bgr_panels);
        zoomLayout = findViewById(R.id.bgr_zoom_layout);
        bottomBar = findViewById(R.id.bgr_hint);
        toolPanel = findViewById(R.id.bgr_brush_panel);
        sizePanel = findViewById(R.id.bgr_size_panel);
        offsetPanel = findViewById(R.id.bgr_offset_panel);
        thresholdPanel = findViewById(R.id.bgr_threshold_panel);
        undoButton = findViewById(R.id.bgr_undo);
        redoButton = findViewById(R.id.bgr_redo);
        undoCountText = findViewById(R.id.bgr_undo_count);
        redoCountText = findViewById(R.id.bgr_redo_count);
        sizeBar = findViewById(R.id.bgr_size);
        offsetBar = findViewById(R.id.bgr_offset);
        thresholdBar = findViewById(R.id.bgr_threshold);
        imageLayout = findViewById(R.id.bgr_image_layout);
        // All three names refer to one view, so setPan on panView and scale changes on drawingView
        // act on the same object.
        drawingView = cropView = panView = new EraseView(this);
        // Wrap-content sizing lets onMeasure take its size from the fitted photo, and the view is
        // centred in the image area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.addView(drawingView, params);

        findViewById(R.id.bgr_back).setOnClickListener(v -> finish());
        findViewById(R.id.bgr_done).setOnClickListener(new ExportBitmapClickListener(this));
        findViewById(R.id.bgr_tools).setOnClickListener(new BGRemoverMenuClickListener(this));
        findViewById(R.id.bgr_move).setOnClickListener(new BGRemoverShowClickListener(this));
        maskButton.setOnClickListener(new BGRemoverToggleClickListener(this));
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        findViewById(R.id.bgr_restore).setOnClickListener(v -> selectTool(1));
        findViewById(R.id.bgr_erase).setOnClickListener(v -> selectTool(2));
        findViewById(R.id.bgr_auto).setOnClickListener(v -> selectTool(3));
        // The photo is fitted into the image area once that area has its size.
        imageLayout.post(() -> drawingView.setBitmap(PhotoState.currentBitmap));
    }

    /** Marks the tool's button; tools 1..3 also become the drawing mode and show their panels. */
    public void selectTool(int tool) {
        // The array order matches tool ids 1 to 5, so button i is highlighted when i + 1 equals
        // tool; for tool 2 only bgr_erase gets mcolor1.
        int[] buttons = {R.id.bgr_restore, R.id.bgr_erase, R.id.bgr_auto, R.id.bgr_tools, R.id.bgr_move};
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setBackgroundColor(getResources().getColor(i + 1 == tool ? R.color.mcolor1 : R.color.mcolor));
        }
        // Zoom is offered while moving only.
        maskButton.setClickable(tool == 5);
        // Opening the tool menu starts with the eraser.
        int drawTool = tool == 4 ? 2 : tool;
        // Tool 5 (move) and tool 0 only change the highlights; the current drawing tool and the
        // panels stay as they were.
        if (drawTool >= 1 && drawTool <= 3) {
            currentTool = drawTool;
            drawingView.setMode(drawTool);
            // mode becomes 2 for restore and 4 for erase or auto.
            mode = drawTool == 1 ? 2 : 4;
            setOverlayVisible(drawTool == 1);
            // Auto uses the threshold bar instead of the brush panels. Tool 3 hides the tool, size
            // and offset panels and shows only the threshold panel; tools 1 and 2 do the reverse.
            toolPanel.setVisibility(drawTool == 3 ? View.GONE : View.VISIBLE);
            sizePanel.setVisibility(drawTool == 3 ? View.GONE : View.VISIBLE);
            offsetPanel.setVisibility(drawTool == 3 ? View.GONE : View.VISIBLE);
            thresholdPanel.setVisibility(drawTool == 3 ? View.VISIBLE : View.GONE);
        }
    }

    /** The original photo, drawn faintly under the erased one, shows what restore brings back. */
    public void setOverlayVisible(boolean visible) {
        // onDraw reads this flag; invalidate makes the change show at once.
        drawingView.overlay = visible;
        drawingView.invalidate();
    }

    public void hidePanels() {
        // Only visibility changes; the tool, the mode and the drawing stay as they are.
        toolPanel.setVisibility(View.GONE);
        sizePanel.setVisibility(View.GONE);
        offsetPanel.setVisibility(View.GONE);
        thresholdPanel.setVisibility(View.GONE);
    }

    /** Back to the unmoved, unzoomed photo with no overlay. */
    public void resetState() {
        // currentTool and the view's drawMode are left alone, so drawing resumes with the same
        // tool now that the view neither zooms nor moves.
        mode = 0;
        setOverlayVisible(false);
        panView.setPan(false);
        panEnabled = false;
        toggleState = false;
        // Scale and translation return to identity. The bitmap and the strokes are untouched,
        // because zoom and move never change them.
        drawingView.setScaleX(1f);
        drawingView.setScaleY(1f);
        drawingView.setTranslationX(0f);
        drawingView.setTranslationY(0f);
    }

    /** Hands the cut-out to the calling screen as its photo and closes. */
    public void showResult() {
        // pendingTarget numbers landframes 3 and landView 4, CallerPhoto the other way round.
        int target = PhotoState.pendingTarget;
        // Example: pendingTarget 3 becomes 4, which CallerPhoto routes to landframes; targets 1
        // and 2 pass through unchanged.
        CallerPhoto.show(target == 3 ? 4 : target == 4 ? 3 : target, resultBitmap);
        // Cleared after use. 0 matches no case in CallerPhoto, so a later call made without a new
        // target only updates PhotoState.currentBitmap.
        PhotoState.pendingTarget = 0;
        finish();
    }

    /**
     * Redraws the photo: with lastOnly the newest stroke is applied to the current drawing,
     * otherwise the drawing starts again from the photo and every stroke on the undo list is replayed.
     */
    public void updateCanvas(boolean lastOnly) {
        EraseView view = drawingView;
        // work stays null until setBitmap runs after layout, so calls made before that do nothing.
        if (view.work == null) {
            return;
        }
        if (lastOnly) {
            // This assumes the undo lists are non-empty, as they are right after onTouchEvent
            // records a stroke. Erase and restore strokes were already painted piece by piece
            // while the finger moved, and painting them again gives the same pixels; for auto this
            // is the only time the stroke is applied.
            int i = undoPaths.size() - 1;
            view.apply(undoPaths.get(i), undoSizes.get(i), undoModes.get(i));
        } else {
            // source and work have the same size, because setBitmap creates work from source's
            // dimensions. Copying source's pixels wipes out every earlier stroke.
            int w = view.source.getWidth(), h = view.source.getHeight();
            int[] pixels = new int[w * h];
            view.source.getPixels(pixels, 0, w, 0, 0, w, h);
            view.work.setPixels(pixels, 0, w, 0, 0, w, h);
            // Strokes are replayed oldest first. Order matters: each stroke acts on what earlier
            // ones left, and an auto stroke compares against the pixels present at its turn.
            for (int i = 0; i < undoPaths.size(); i++) {
                view.apply(undoPaths.get(i), undoSizes.get(i), undoModes.get(i));
            }
        }
        view.invalidate();
    }

    /** The bitmap cut down to the bounds of its non-transparent pixels (all of it if there are none). */
    public static Bitmap trimBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The starting bounds are inverted so the first visible pixel sets all four. right stays
        // -1 only when every pixel has alpha 0.
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The top byte of an ARGB pixel is its alpha. Any nonzero alpha, even 0x01, counts
                // as content.
                if (pixels[y * w + x] >>> 24 != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // A fully transparent bitmap is returned at full size, because the negative width of an
        // empty crop would make createBitmap throw.
        if (right < 0) {
            left = top = 0;
            right = w - 1;
            bottom = h - 1;
        }
        // The bounds are inclusive, hence the + 1: visible pixels in columns 10 to 19 give a width
        // of 10.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /** A finger stroke in view coordinates; it keeps its touch-down point, where auto samples the colour. */
    public static final class Stroke extends Path {
        /**
         * These are view coordinates; apply maps them through toPhoto when an auto stroke needs
         * its sample point.
         */
        public final float downX, downY;

        public Stroke(float downX, float downY) {
            this.downX = downX;
            this.downY = downY;
            moveTo(downX, downY);
            // The zero-length segment means a tap with no movement still draws a round-capped dot
            // when the stroke is applied.
            lineTo(downX, downY);
        }
    }

    /**
     * Shows the photo being erased, fitted into the image area, and turns finger strokes into undoable
     * paths. The strokes are applied to the photo at its own size, mapped back through toPhoto.
     */
    public final class EraseView extends View {
        /**
         * Strokes never paint on source; they change work, and onDraw shows work.
         */
        public Bitmap source, work;
        public Canvas workCanvas;
        public int drawMode;
        public boolean pan, overlay;
        /**
         * toView scales photo pixels to view pixels. toPhoto is its inverse and maps touches back
         * onto the photo.
         */
        public final Matrix toView = new Matrix(), toPhoto = new Matrix();
        private Stroke path;
        /**
         * x and y are the last brush point, drawn as the red dot. startA holds the starting scale
         * when zooming, or the starting X translation when moving.
         */
        private float x, y, downX, downY, startA, startB;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        public EraseView(Context context) {
            super(context);
        }

        public void setBitmap(Bitmap bitmap) {
            source = bitmap;
            // work starts transparent. updateCanvas(false) fills it from source and also replays
            // any strokes already on the undo lists.
            work = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            workCanvas = new Canvas(work);
            // The smaller ratio fits the whole photo. Example: a 2160x1800 photo in a 1080x1200
            // area gets min(0.5, 0.667) = 0.5, so the view is 1080x900.
            float scale = Math.min(imageLayout.getWidth() / (float) bitmap.getWidth(),
                    imageLayout.getHeight() / (float) bitmap.getHeight());
            toView.setScale(scale, scale);
            // With scale 0.5, toPhoto scales by 2, so a touch at (100, 50) lands on photo pixel
            // (200, 100).
            toView.invert(toPhoto);
            updateCanvas(false);
            // onMeasure depends on work and toView, so the view must be measured again.
            requestLayout();
        }

        public void setMode(int drawMode) {
            this.drawMode = drawMode;
        }

        public void setPan(boolean pan) {
            this.pan = pan;
        }

        /** Erase and restore paint the stroke; auto clears every pixel near the colour where it starts. */
        void apply(Path stroke, int size, int tool) {
            // For auto, size is the colour threshold rather than a width.
            if (tool == 3) {
                // The cast needs a Stroke; onTouchEvent only ever records Stroke objects.
                float[] pos = {((Stroke) stroke).downX, ((Stroke) stroke).downY};
                toPhoto.mapPoints(pos);
                // Clamped so that a touch point beyond the photo samples the nearest edge pixel.
                int px = Math.min(Math.max((int) pos[0], 0), work.getWidth() - 1);
                int py = Math.min(Math.max((int) pos[1], 0), work.getHeight() - 1);
                // The colour is read from source, so it is the original colour even where that
                // spot is already erased in work.
                int target = source.getPixel(px, py);
                int w = work.getWidth(), h = work.getHeight();
                int[] pixels = new int[w * h];
                work.getPixels(pixels, 0, w, 0, 0, w, h);
                for (int i = 0; i < pixels.length; i++) {
                    int c = pixels[i];
                    // The distance is the sum of the channel differences, 0 to 765, with alpha
                    // ignored. Example: target (200, 100, 50) and pixel (190, 110, 50) differ by
                    // 20, so the pixel is cleared at a threshold of 20 or more; a threshold of 0
                    // clears exact matches only.
                    if (Math.abs(Color.red(c) - Color.red(target)) + Math.abs(Color.green(c) - Color.green(target))
                            + Math.abs(Color.blue(c) - Color.blue(target)) <= size) {
                        pixels[i] = Color.TRANSPARENT;
                    }
                }
                work.setPixels(pixels, 0, w, 0, 0, w, h);
                return;
            }
            Paint stroker = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroker.setStyle(Paint.Style.STROKE);
            stroker.setStrokeCap(Paint.Cap.ROUND);
            stroker.setStrokeJoin(Paint.Join.ROUND);
            // size is in view pixels and mapRadius converts it, so size 20 at toView scale 0.5
            // paints a stroke 40 photo pixels wide.
            stroker.setStrokeWidth(toPhoto.mapRadius(size));
            if (tool == 1) {
                // The shader draws source at the same photo coordinates, so the stroke copies the
                // original pixels back.
                stroker.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            } else {
                // Erase, and any tool number other than 1 and 3, uses CLEAR, which makes the
                // stroked pixels fully transparent.
                stroker.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            Path mapped = new Path();
            stroke.transform(toPhoto, mapped);
            workCanvas.drawPath(mapped, stroker);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            // The measure specs are ignored. The size is the photo size times the fit scale, or 0
            // before a bitmap is set.
            setMeasuredDimension(work == null ? 0 : Math.round(toView.mapRadius(work.getWidth())),
                    work == null ? 0 : Math.round(toView.mapRadius(work.getHeight())));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (work == null) {
                return;
            }
            if (overlay) {
                // With the overlay on, the original is drawn first at alpha 80 of 255, so it shows
                // faintly wherever work is erased.
                paint.setAlpha(80);
                canvas.drawBitmap(source, toView, paint);
            }
            // The paint is shared, so its alpha must be restored before the working bitmap is
            // drawn.
            paint.setAlpha(255);
            canvas.drawBitmap(work, toView, paint);
            // The dot marks the brush point, offset above the finger, and appears only while a
            // stroke is in progress.
            if (touchMode == 1) {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 8f, paint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            // Zoom and move follow the finger on the screen, so the view's own scale does not feed back.
            if (toggleState || pan) {
                if (action == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // startB always holds the starting Y translation; what startA holds depends on
                    // which gesture is active.
                    startA = toggleState ? getScaleX() : getTranslationX();
                    startB = getTranslationY();
                } else if (action == MotionEvent.ACTION_MOVE && toggleState) {
                    // Dragging up zooms in, down zooms out (1x..5x).
                    float scale = Math.max(1f, Math.min(5f, startA * (1f + (downY - event.getRawY()) / 300f)));
                    // Example: starting from scale 2, dragging up 150 pixels gives 2 * 1.5 = 3.
                    // Dragging down 300 pixels or more gives a factor of 0 or less, which is
                    // clamped to 1.
                    setScaleX(scale);
                    setScaleY(scale);
                } else if (action == MotionEvent.ACTION_MOVE) {
                    setTranslationX(startA + event.getRawX() - downX);
                    setTranslationY(startB + event.getRawY() - downY);
                }
                // Zoom and move consume every touch, so nothing is drawn while either is on.
                return true;
            }
            // Returning false on the down event means this view receives none of that gesture's
            // later events.
            if (drawMode == 0 || work == null) {
                return false;
            }
            // The brush acts offset pixels above the finger so the finger does not hide it.
            x = event.getX();
            // Example: a finger at y 500 with offset 40 puts the brush at y 460.
            y = event.getY() - offsetBar.getProgress();
            // Brush sizes start at 5, so a slider at zero still draws; auto uses the threshold
            // value as it is.
            int size = drawMode == 3 ? thresholdBar.getProgress() : sizeBar.getProgress() + 5;
            // Each down event starts a new stroke. A move or up event without one (path null) is
            // ignored.
            if (action == MotionEvent.ACTION_DOWN) {
                touchMode = 1;
                path = new Stroke(x, y);
            } else if (action == MotionEvent.ACTION_MOVE && path != null) {
                path.lineTo(x, y);
                // Auto scans the whole photo on every application, so it runs once, when the
                // finger lifts.
                if (drawMode != 3) {
                    apply(path, size, drawMode);
                }
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && path != null) {
                // Setting touchMode back to 0 lets undo and redo run again and hides the dot.
                touchMode = 0;
                hasNewPath = true;
                undoPaths.add(path);
                undoSizes.add(size);
                undoModes.add(drawMode);
                undoOffsets.add(offsetBar.getProgress());
                path = null;
                // A new stroke ends any redo branch, so all four redo lists are emptied together.
                redoPaths.clear();
                redoSizes.clear();
                redoModes.clear();
                redoOffsets.clear();
                undoCountText.setText(Integer.toString(undoPaths.size()));
                redoCountText.setText("0");
                undoButton.setEnabled(true);
                undoButton.setAlpha(1.0f);
                redoButton.setEnabled(false);
                redoButton.setAlpha(0.5f);
                // Applies the stroke just recorded; see updateCanvas for why painting it again is
                // harmless.
                updateCanvas(true);
            }
            // Redraws the dot and the newly painted segment.
            invalidate();
            return true;
        }
    }
}
