/*
 * Runs the sticker-erase screen, in which every tool button and seek bar drives an EraserView held
 * in editorView. A second after creation it draws a scaled transparency backdrop, then starts an
 * ImageLoadRunnable on a new thread behind a non-cancelable progress dialog. Clicks other than
 * back are refused with a toast while editorView is null. Tool buttons pick the view's MODE and
 * which option panel shows. Saving scales the view's result with a 42dp margin, crops the margin
 * away, merges it onto originalBitmap at targetWidth by targetHeight and passes it to
 * PhotoEditorActivity through PhotoState.currentBitmap.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ui.WindowUtils;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

import app.photoeditor.listeners.BitmapUtils;
import app.photoeditor.listeners.DialogHelper;
import base.BaseActivity;
import app.photoeditor.listeners.PhotoState;
import app.photoeditor.listeners.ImageLoadRunnable;
import helpers.ImageStateUpdater;
import app.photoeditor.listeners.StickerEraseDismissListener2;
import editor.StickerEraseExtractSeekListener;
import app.photoeditor.listeners.StickerEraseSeekListener;
import app.photoeditor.listeners.StickerEraseSeekListener2;
import editor.StickerEraseSizeSeekListener;
import editor.StickerEraseThresholdSeekListener;
import ui.ToolButtonStyler;
import imaging.BitmapMerger;

/**
 * Acts as its own click listener for every button, so onClick tells the buttons apart by view id.
 */
public class StickerEraseActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * Width that the saved bitmap is scaled to and merged at. It is static and is assigned outside
     * this class.
     */
    public static int targetWidth;
    /**
     * Height partner of targetWidth, used the same way by the save branch of onClick.
     */
    public static int targetHeight;
    /**
     * Picks the backdrop that the next background click loads, from 1 to 6. It is static, so
     * onCreate resets it to 1; any other value makes that click only restyle the buttons.
     */
    public static int backgroundIndex = 1;
    /**
     * Static bitmap that onDestroy recycles and nulls.
     */
    public static Bitmap cachedBitmap;
    /**
     * Holds the save result while it is resized, cropped and merged; it is set to null when saving
     * runs out of memory.
     */
    public static Bitmap finalBitmap;
    /**
     * Base image that the edited bitmap is merged onto when saving.
     */
    public Bitmap originalBitmap;
    /**
     * Stays null until the import sets it, and onClick refuses every tool while it is null.
     */
    public EraserView editorView;
    public SeekBar brushOffsetSeekBar;
    public SeekBar offsetSeekBar;
    public SeekBar extractOffsetSeekBar;
    public SeekBar sizeSeekBar;
    public SeekBar thresholdSeekBar;
    public RelativeLayout seekBarLayout;
    public RelativeLayout autoLayout;
    public RelativeLayout eraserLayout;
    public RelativeLayout extractLayout;
    public RelativeLayout restoreLayout;
    public RelativeLayout insideCutLayout;
    public RelativeLayout zoomLayout;
    public RelativeLayout backgroundLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout outsideCutLayout;
    public LinearLayout autoOptionsLayout;
    public LinearLayout eraserOptionsLayout;
    public LinearLayout lassoCutLayout;
    public LinearLayout backButton;
    public LinearLayout saveButton;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView backgroundCover;
    public ImageView previewImage;
    public TextView brushSizeText;
    public TextView brushOffsetText;
    public TextView offsetText;
    public TextView extractOffsetText;
    /**
     * Set to false in onCreate, before the delayed import task reads it.
     */
    public boolean firstLoad = true;
    /**
     * Width in pixels of the backdrop images, equal to the screen width.
     */
    public int backgroundWidth;
    /**
     * Backdrop height: screen height less 120dp, left for the toolbars.
     */
    public int backgroundHeight;
    public boolean imageImporting = false;

    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 and flag 1024 are the platform's no-title and full-screen values.
        // requestWindowFeature must run before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_eraser);
        getIntent().getStringExtra("openFrom");
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_up);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_down);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale_anim);

        seekBarLayout = findViewById(R.id.relativeLayoutSeekBar);
        autoLayout = findViewById(R.id.relativeLayoutAuto);
        eraserLayout = findViewById(R.id.relativeLayoutEraser);
        restoreLayout = findViewById(R.id.relativeLayoutRestore);
        extractLayout = findViewById(R.id.relativeLayoutExtract);
        zoomLayout = findViewById(R.id.relativeLayoutZoom);
        mainLayout = findViewById(R.id.main_rel);
        autoOptionsLayout = findViewById(R.id.linearLayoutAuto);
        eraserOptionsLayout = findViewById(R.id.linearLayoutEraser);
        lassoCutLayout = findViewById(R.id.lay_lasso_cut);

        insideCutLayout = findViewById(R.id.inside_cut_lay);
        outsideCutLayout = findViewById(R.id.outside_cut_lay);

        undoButton = findViewById(R.id.imageViewUndo);
        redoButton = findViewById(R.id.imageViewRedo);
        backButton = findViewById(R.id.btn_back);
        saveButton = findViewById(R.id.save_image_btn);
        backgroundLayout = findViewById(R.id.relativeLayoutBackground);
        backgroundCover = findViewById(R.id.imageViewBackgroundCover);
        brushSizeText = findViewById(R.id.textViewBrushSize);
        brushOffsetText = findViewById(R.id.textViewBrushOffset);
        offsetText = findViewById(R.id.textViewOffset);
        extractOffsetText = findViewById(R.id.textViewExtractOffset);

        // Back, undo, redo, save, background, the five tools and the two cut buttons all route to
        // onClick. Undo and redo start disabled.
        backButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        saveButton.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        eraserLayout.setOnClickListener(this);
        autoLayout.setOnClickListener(this);
        extractLayout.setOnClickListener(this);
        zoomLayout.setOnClickListener(this);
        restoreLayout.setOnClickListener(this);

        insideCutLayout.setOnClickListener(this);
        outsideCutLayout.setOnClickListener(this);

        brushOffsetSeekBar = findViewById(R.id.seekBarBrushOffset);
        offsetSeekBar = findViewById(R.id.seekBarOffset);
        extractOffsetSeekBar = findViewById(R.id.seekBarExtractOffset);

        // Each seek bar gets its own listener that holds this activity.
        brushOffsetSeekBar.setOnSeekBarChangeListener(new StickerEraseSeekListener(this));
        offsetSeekBar.setOnSeekBarChangeListener(new StickerEraseSeekListener2(this));
        extractOffsetSeekBar.setOnSeekBarChangeListener(new StickerEraseExtractSeekListener(this));

        sizeSeekBar = findViewById(R.id.seekBarSize);
        sizeSeekBar.setOnSeekBarChangeListener(new StickerEraseSizeSeekListener(this));
        thresholdSeekBar = findViewById(R.id.seekBarThreshold);
        thresholdSeekBar.setOnSeekBarChangeListener(new StickerEraseThresholdSeekListener(this));

        this.firstLoad = false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, if dpToPx gives 360 for 120dp, a 1920-pixel-high screen leaves a 1560-pixel
        // backdrop.
        this.backgroundHeight = displayMetrics.heightPixels - BitmapUtils.dpToPx(this, 120.0f);
        this.backgroundWidth = displayMetrics.widthPixels;
        // With the index at 1, the first background click loads tbg1, while the initial backdrop
        // loaded below is tbg2.
        backgroundIndex = 1;
        // Runs one second after creation, on the main thread through mainLayout's handler.
        this.mainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                StickerEraseActivity1 stickerEraseActivity1 = StickerEraseActivity1.this;
                // A screen already left (back confirmed within the second) imports nothing.
                if (stickerEraseActivity1.isFinishing() || stickerEraseActivity1.isDestroyed()) {
                    return;
                }
                boolean z = stickerEraseActivity1.firstLoad;
                // Scales tbg2 to the backdrop size, then clears that drawable's entry in the
                // BitmapUtils cache.
                stickerEraseActivity1.backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(stickerEraseActivity1, R.drawable.tbg2, stickerEraseActivity1.backgroundWidth, stickerEraseActivity1.backgroundHeight));
                BitmapUtils.clearBitmapCache(StickerEraseActivity1.this, R.drawable.tbg2);

                Bitmap bitmap = finalBitmap;
                imageImporting = false;
                // Non-cancelable, so the user cannot dismiss it while ImageLoadRunnable works on
                // its own thread. StickerEraseDismissListener2 runs when the dialog is dismissed.
                final ProgressDialog show = ProgressDialog.show(StickerEraseActivity1.this, "", getResources().getString(R.string.importing_image), true);
                show.setCancelable(false);
                new Thread(new ImageLoadRunnable(StickerEraseActivity1.this, show)).start();
                show.setOnDismissListener(new StickerEraseDismissListener2(StickerEraseActivity1.this));
            }
        }, 1000);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Back is let through so the user can leave before any image is loaded.
        if (editorView == null && view.getId() != R.id.btn_back) {
            Toast.makeText(this, getResources().getString(R.string.import_img_warning), 0).show();
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                return;
            // The redo is posted to the UI thread and the sleep starts at once, not when redo
            // finishes, so the dialog shows for about half a second. Dialog.dismiss may be called
            // from this worker thread because it posts to the dialog's own handler.
            case R.id.imageViewRedo:
                final ProgressDialog show = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
                show.setCancelable(false);
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            runOnUiThread(() -> editorView.redo());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        show.dismiss();
                    }
                }).start();
                return;
            // Same pattern as redo, with editorView.undo posted to the UI thread.
            case R.id.imageViewUndo:
                final ProgressDialog undoDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                undoDialog.setCancelable(false);
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            runOnUiThread(() -> editorView.undo());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        undoDialog.dismiss();
                    }
                }).start();
                return;
            // Only sets the cut side on editorView and stops any animation still running on the
            // two cut buttons.
            case R.id.inside_cut_lay:
                this.editorView.setInsideCut(true);
                this.insideCutLayout.clearAnimation();
                this.outsideCutLayout.clearAnimation();
                return;
            case R.id.outside_cut_lay:
                this.editorView.setInsideCut(false);
                this.insideCutLayout.clearAnimation();
                this.outsideCutLayout.clearAnimation();
                return;
            // Drawing tools use these MODE values: eraser 1, auto 2, extract 3, restore 4, and
            // zoom 0. Each drawing tool removes the touch listener that zoom put on mainLayout and
            // turns drawing back on.
            case R.id.relativeLayoutAuto:
                selectTool(R.id.relativeLayoutAuto);
                this.editorView.setDrawingEnabled(true);
                this.mainLayout.setOnTouchListener(null);
                this.editorView.setMODE(2);
                this.editorView.invalidate();
                return;
            case R.id.relativeLayoutBackground:
                // Resets every tool button to the normal color
                ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                        ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                        ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                        ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                        ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                        findViewById(R.id.relativeLayoutBackground),
                        R.id.relativeLayoutAuto),
                        R.id.relativeLayoutEraser),
                        R.id.relativeLayoutExtract),
                        R.id.relativeLayoutRestore),
                        R.id.relativeLayoutZoom)
                        .setBackgroundColor(getResources().getColor(R.color.mcolor1));
                // Cycles through the six transparency backgrounds
                if (backgroundIndex == 1) {
                    // For example, index 1 loads tbg1 and moves to 2, and index 6 loads tbg and
                    // wraps back to 1. The old image is cleared from the view before the next one
                    // is decoded, and each drawable's cache entry is cleared after use.
                    backgroundIndex = 2;
                    backgroundCover.setImageBitmap(null);
                    backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(this, R.drawable.tbg1, backgroundWidth, backgroundHeight));
                    BitmapUtils.clearBitmapCache(this, R.drawable.tbg1);
                    return;
                } else if (backgroundIndex == 2) {
                    backgroundIndex = 3;
                    backgroundCover.setImageBitmap(null);
                    backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(this, R.drawable.tbg2, backgroundWidth, backgroundHeight));
                    BitmapUtils.clearBitmapCache(this, R.drawable.tbg2);
                    return;
                } else if (backgroundIndex == 3) {
                    backgroundIndex = 4;
                    backgroundCover.setImageBitmap(null);
                    backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(this, R.drawable.tbg3, backgroundWidth, backgroundHeight));
                    BitmapUtils.clearBitmapCache(this, R.drawable.tbg3);
                    return;
                } else if (backgroundIndex == 4) {
                    backgroundIndex = 5;
                    backgroundCover.setImageBitmap(null);
                    backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(this, R.drawable.tbg4, backgroundWidth, backgroundHeight));
                    BitmapUtils.clearBitmapCache(this, R.drawable.tbg4);
                    return;
                } else if (backgroundIndex == 5) {
                    backgroundIndex = 6;
                    backgroundCover.setImageBitmap(null);
                    backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(this, R.drawable.tbg5, backgroundWidth, backgroundHeight));
                    BitmapUtils.clearBitmapCache(this, R.drawable.tbg5);
                    return;
                } else if (backgroundIndex == 6) {
                    backgroundIndex = 1;
                    backgroundCover.setImageBitmap(null);
                    backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(this, R.drawable.tbg, backgroundWidth, backgroundHeight));
                    BitmapUtils.clearBitmapCache(this, R.drawable.tbg);
                    return;
                } else {
                    return;
                }
            case R.id.relativeLayoutEraser:
                // Eraser and restore share brushOffsetSeekBar and the eraser options panel, and
                // differ only in MODE.
                selectTool(R.id.relativeLayoutEraser);
                this.editorView.setDrawingEnabled(true);
                this.mainLayout.setOnTouchListener(null);
                this.editorView.setMODE(1);
                this.editorView.invalidate();
                return;
            case R.id.relativeLayoutExtract:
                selectTool(R.id.relativeLayoutExtract);
                this.editorView.setDrawingEnabled(true);
                this.mainLayout.setOnTouchListener(null);
                this.editorView.setMODE(3);
                this.editorView.invalidate();
                return;
            case R.id.relativeLayoutRestore:
                selectTool(R.id.relativeLayoutRestore);
                this.editorView.setDrawingEnabled(true);
                this.mainLayout.setOnTouchListener(null);
                this.editorView.setMODE(4);
                this.editorView.invalidate();
                return;
            case R.id.relativeLayoutZoom:
                // Drawing is turned off before ZoomTouchListener goes on mainLayout, so touches
                // only pan and zoom.
                this.editorView.setDrawingEnabled(false);
                this.mainLayout.setOnTouchListener(new ZoomTouchListener());
                selectTool(R.id.relativeLayoutZoom);
                this.editorView.setMODE(0);
                this.editorView.invalidate();
                return;
            case R.id.save_image_btn:
                // A null result from the view leaves the screen without opening the editor.
                Bitmap finalBitmap = this.editorView.getFinalBitmap();
                StickerEraseActivity1.finalBitmap = finalBitmap;
                if (finalBitmap != null) {
                    try {
                        // Scales with a 42dp margin on each side, crops the margin off and scales back to the target size
                        int dpToPx = BitmapUtils.dpToPx(this, 42.0f);
                        // For example, with targetWidth 1000 and a 42dp margin of 126px, the
                        // result is scaled to 1252 wide. The crop starts at 126 and spans 1252 -
                        // 252 = 1000 pixels, which are then scaled to exactly the target size.
                        StickerEraseActivity1.finalBitmap = BitmapUtils.resizeBitmap(StickerEraseActivity1.finalBitmap, StickerEraseActivity1.targetWidth + dpToPx + dpToPx, StickerEraseActivity1.targetHeight + dpToPx + dpToPx);
                        Bitmap createBitmap = Bitmap.createBitmap(StickerEraseActivity1.finalBitmap, dpToPx, dpToPx, StickerEraseActivity1.finalBitmap.getWidth() - (dpToPx + dpToPx), StickerEraseActivity1.finalBitmap.getHeight() - (dpToPx + dpToPx));
                        StickerEraseActivity1.finalBitmap = Bitmap.createScaledBitmap(createBitmap, StickerEraseActivity1.targetWidth, StickerEraseActivity1.targetHeight, true);
                        // The merged bitmap is published through PhotoState.currentBitmap before
                        // PhotoEditorActivity starts. finish then removes this screen from the
                        // back stack.
                        StickerEraseActivity1.finalBitmap = BitmapMerger.merge(this.originalBitmap, StickerEraseActivity1.finalBitmap, targetWidth, targetHeight);
                        PhotoState.currentBitmap = StickerEraseActivity1.finalBitmap;
                        startActivity(new Intent(getApplicationContext(), PhotoEditorActivity.class));
                        finish();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        StickerEraseActivity1.finalBitmap = null;
                        Toast.makeText(this, getResources().getString(R.string.save_error), 0).show();
                    }
                } else {
                    finish();
                }
                return;
            default:
                return;
        }
    }

    // Highlights the selected tool button and resets the others
    @SuppressLint("WrongConstant")
    public final void selectTool(int selectedToolId) {
        if (selectedToolId == R.id.relativeLayoutEraser) {
            ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor2,
                    findViewById(R.id.relativeLayoutEraser),
                    R.id.relativeLayoutAuto),
                    R.id.relativeLayoutExtract),
                    R.id.relativeLayoutRestore),
                    R.id.relativeLayoutZoom),
                    R.id.relativeLayoutBackground)
                    .setBackgroundColor(getResources().getColor(R.color.mcolor1));
            // Seek progress is the view's offset shifted by 150. For example, an offset of -150
            // shows as 0, 0 as 150, and 50 as 200.
            this.brushOffsetSeekBar.setProgress(this.editorView.getOffset() + 150);
            this.eraserOptionsLayout.setVisibility(0);
            this.autoOptionsLayout.setVisibility(8);
            this.lassoCutLayout.setVisibility(8);
        }
        if (selectedToolId == R.id.relativeLayoutAuto) {
            ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor2,
                    findViewById(R.id.relativeLayoutAuto),
                    R.id.relativeLayoutEraser),
                    R.id.relativeLayoutExtract),
                    R.id.relativeLayoutRestore),
                    R.id.relativeLayoutZoom),
                    R.id.relativeLayoutBackground)
                    .setBackgroundColor(getResources().getColor(R.color.mcolor1));
            // Auto uses its own offsetSeekBar and panel, with the same offset + 150 mapping.
            this.offsetSeekBar.setProgress(this.editorView.getOffset() + 150);
            this.autoOptionsLayout.setVisibility(0);
            this.eraserOptionsLayout.setVisibility(8);
            this.lassoCutLayout.setVisibility(8);
        }
        if (selectedToolId == R.id.relativeLayoutExtract) {
            ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor2,
                    findViewById(R.id.relativeLayoutExtract),
                    R.id.relativeLayoutEraser),
                    R.id.relativeLayoutAuto),
                    R.id.relativeLayoutRestore),
                    R.id.relativeLayoutZoom),
                    R.id.relativeLayoutBackground)
                    .setBackgroundColor(getResources().getColor(R.color.mcolor1));
            // Extract shows the lasso cut panel instead of an options panel, with its offset on
            // extractOffsetSeekBar.
            this.extractOffsetSeekBar.setProgress(this.editorView.getOffset() + 150);
            this.autoOptionsLayout.setVisibility(8);
            this.eraserOptionsLayout.setVisibility(8);
            this.lassoCutLayout.setVisibility(0);
        }
        if (selectedToolId == R.id.relativeLayoutRestore) {
            ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor2,
                    findViewById(R.id.relativeLayoutRestore),
                    R.id.relativeLayoutEraser),
                    R.id.relativeLayoutExtract),
                    R.id.relativeLayoutAuto),
                    R.id.relativeLayoutZoom),
                    R.id.relativeLayoutBackground)
                    .setBackgroundColor(getResources().getColor(R.color.mcolor1));
            // Restore resyncs the shared brush seek bar, because eraser and restore edit the same
            // offset.
            this.brushOffsetSeekBar.setProgress(this.editorView.getOffset() + 150);
            this.eraserOptionsLayout.setVisibility(0);
            this.autoOptionsLayout.setVisibility(8);
            this.lassoCutLayout.setVisibility(8);
        }
        if (selectedToolId == R.id.relativeLayoutZoom) {
            ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor2,
                    findViewById(R.id.relativeLayoutZoom),
                    R.id.relativeLayoutEraser),
                    R.id.relativeLayoutExtract),
                    R.id.relativeLayoutRestore),
                    R.id.relativeLayoutAuto),
                    R.id.relativeLayoutBackground)
                    .setBackgroundColor(getResources().getColor(R.color.mcolor1));
            // Zoom hides all three panels and leaves every seek bar unchanged.
            this.eraserOptionsLayout.setVisibility(8);
            this.autoOptionsLayout.setVisibility(8);
            this.lassoCutLayout.setVisibility(8);
        }
    }

    @Override
    public final void onBackPressed() {
        // The back button in onClick also lands here, so both exits ask for confirmation.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.exit1);
        TextView textView = dialog.findViewById(R.id.textView);
        // The view found as R.id.button serves as the confirm button, and R.id.button1 as the
        // decline button.
        TextView yes = (TextView) WindowUtils.setWindowColorAndFindView(0, DialogHelper.setMessage(textView, "Do you want to exit this page?", Gravity.CENTER, dialog), dialog, R.id.button);
        TextView no = dialog.findViewById(R.id.button1);
        // Confirming finishes the activity, which the delayed import task checks before it starts
        // loading.
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StickerEraseActivity1.this.finish();
            }
        });
        // Declining cancels only the dialog and keeps the user on this screen.
        no.setOnClickListener(new CancelDialogClickListener(dialog));
        dialog.show();
    }

    /**
     * Callable from any thread: runOnUiThread runs the ImageStateUpdater at once on the UI thread
     * and posts it otherwise.
     */
    public final void postImageUpdate(ImageView imageView, int alpha, boolean enabled) {
        runOnUiThread(new ImageStateUpdater(imageView, alpha, enabled));
    }

    @Override
    public final void onDestroy() {
        // Recycles the shared static bitmap and nulls it, so no later reader gets a recycled
        // bitmap.
        if (StickerEraseActivity1.cachedBitmap != null) {
            StickerEraseActivity1.cachedBitmap.recycle();
            StickerEraseActivity1.cachedBitmap = null;
        }
        try {
            // A NullPointerException here, for example when the screen is destroyed before the
            // import sets editorView, is caught and only logged.
            if (!this.isFinishing() && this.editorView.progressDialog != null && this.editorView.progressDialog.isShowing()) {
                this.editorView.progressDialog.dismiss();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // super.onDestroy runs last, after the bitmap and the dialog are released.
        super.onDestroy();
    }
}
