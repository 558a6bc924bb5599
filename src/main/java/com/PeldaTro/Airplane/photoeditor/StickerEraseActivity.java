/*
 * Runs an image-erasing screen: it wires tool buttons, seek bars and undo/redo to an EraserView,
 * and on save turns the edited bitmap into the caller's result. onCreate binds views and
 * listeners, then after a one-second delay shows a progress dialog and runs StickerEraseTask on a
 * worker thread. Until editorView is set, onClick ignores every button except back and shows a
 * warning instead. Tool clicks go through selectTool for button colors and option panels, then set
 * the editor's mode and touch handling. Fields such as currentBitmap, cachedBitmap,
 * backgroundIndex and the output size are public static, so they outlive any one instance;
 * onCreate resets backgroundIndex and onDestroy recycles cachedBitmap.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import storage.BitmapHandoff;
import ui.ToolButtonStyler;
import ui.WindowUtils;

import com.PeldaTro.Airplane.photoeditor.activities.ArtActivity;
import com.PeldaTro.Airplane.photoeditor.activities.BgChangeActivity;
import com.PeldaTro.Airplane.photoeditor.activities.DripActivity;
import com.PeldaTro.Airplane.photoeditor.activities.Motion;
import com.PeldaTro.Airplane.photoeditor.activities.NeonActivity;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import com.PeldaTro.Airplane.photoeditor.activities.WingActivity;

import helpers.AutoOffsetListener;
import base.BaseActivity;
import app.photoeditor.listeners.BitmapUtils;
import helpers.BrushOffsetListener;
import helpers.BrushSizeListener;
import app.photoeditor.listeners.DialogHelper;
import helpers.ExtractOffsetListener;
import helpers.ImageStateUpdater;
import app.photoeditor.listeners.PhotoState;
import app.photoeditor.listeners.StickerEraseDismissListener;
import app.photoeditor.listeners.StickerEraseTask;
import helpers.ThresholdListener;
import imaging.BitmapMerger;

public class StickerEraseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it survives this instance; onDestroy recycles it and sets it to null so that no
     * later screen gets a recycled bitmap from it.
     */
    public static Bitmap cachedBitmap;
    /**
     * Static; the save branch of onClick overwrites it step by step until it holds the final
     * merged bitmap handed back to the caller.
     */
    public static Bitmap currentBitmap;
    /**
     * The preview the next Background click advances from, cycling through 1 to 6; onCreate resets
     * it to 1 because the static value would otherwise carry over from an earlier screen.
     */
    public static int backgroundIndex = 1;
    /**
     * Target size of the saved image; the save branch crops and scales the edited bitmap to
     * exactly outputWidth by outputHeight before merging.
     */
    public static int outputHeight;
    public static int outputWidth;
    public static BitmapShader shader;
    public RelativeLayout autoLayout;
    public RelativeLayout backgroundLayout;
    public ImageView backgroundCover;
    /**
     * onClick refuses every action except back while this is null, and onDestroy catches the
     * NullPointerException it causes there.
     */
    public EraserView editorView;
    /**
     * Screen width, and screen height minus 120 dp, computed in onCreate and used as the size of
     * every background preview bitmap.
     */
    public int editorHeight;
    public int editorWidth;
    public ImageView previewImage;
    public ImageView redoButton;
    public SeekBar extractOffsetBar;
    public SeekBar offsetBar;
    public SeekBar sizeBar;
    public SeekBar thresholdBar;
    public TextView extractOffsetText;
    public TextView offsetText;
    public TextView brushSizeText;
    public TextView brushOffsetText;
    public ImageView undoButton;
    public LinearLayout autoOptions;
    public LinearLayout eraserOptions;
    public LinearLayout lassoLayout;
    public LinearLayout backButton;
    public LinearLayout saveButton;
    public RelativeLayout insideCutLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout outsideCutLayout;
    public RelativeLayout restoreLayout;
    public RelativeLayout zoomLayout;
    public RelativeLayout seekBarLayout;
    public RelativeLayout eraserLayout;
    public RelativeLayout extractLayout;
    public SeekBar brushOffsetBar;
    /**
     * Passed as the first bitmap to BitmapMerger.merge on save, with the cropped edit result as
     * the second.
     */
    public Bitmap originalBitmap;
    /**
     * Set to false in onCreate once every listener is bound, before the delayed import starts.
     */
    public boolean isLoading = true;
    /**
     * Reset to false right before each import starts.
     */
    public boolean loadFailed = false;
    /**
     * Caller tag read from the intent extra openFrom; on save it picks which activity receives the
     * image, and a null or unknown tag leaves the screen open.
     */
    public String openFrom;

    // Colors the tool buttons, the selected one with mcolor1, and shows its option panel
    public final void selectTool(int toolId) {
        // Each nested styleToolButton call takes the result of the inner one plus another tool id,
        // so all six tool buttons are covered, and the view returned last gets mcolor as its
        // background.
        if (toolId == R.id.relativeLayoutEraser) {
            ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    findViewById(R.id.relativeLayoutEraser),
                    R.id.relativeLayoutAuto),
                    R.id.relativeLayoutExtract),
                    R.id.relativeLayoutRestore),
                    R.id.relativeLayoutZoom),
                    R.id.relativeLayoutBackground)
                    .setBackgroundColor(getResources().getColor(R.color.mcolor));
            // Seek bar progress is the editor offset plus 150, so an offset of 0 shows as 150 and
            // an offset of -150 as 0.
            this.brushOffsetBar.setProgress(this.editorView.getOffset() + 150);
            // Eraser and Restore share this panel; Auto and Extract each have their own, and each
            // branch shows at most one of the three.
            this.eraserOptions.setVisibility(View.VISIBLE);
            this.autoOptions.setVisibility(View.GONE);
            this.lassoLayout.setVisibility(View.GONE);
        }
        // Same pattern for Auto, syncing offsetBar instead of the brush offset bar.
        if (toolId == R.id.relativeLayoutAuto) {
            ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    findViewById(R.id.relativeLayoutAuto),
                    R.id.relativeLayoutEraser),
                    R.id.relativeLayoutExtract),
                    R.id.relativeLayoutRestore),
                    R.id.relativeLayoutZoom),
                    R.id.relativeLayoutBackground)
                    .setBackgroundColor(getResources().getColor(R.color.mcolor));
            this.offsetBar.setProgress(this.editorView.getOffset() + 150);
            this.eraserOptions.setVisibility(View.GONE);
            this.autoOptions.setVisibility(View.VISIBLE);
            this.lassoLayout.setVisibility(View.GONE);
        }
        // Extract syncs extractOffsetBar and shows the lasso panel in place of the other two.
        if (toolId == R.id.relativeLayoutExtract) {
            ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    findViewById(R.id.relativeLayoutExtract),
                    R.id.relativeLayoutEraser),
                    R.id.relativeLayoutAuto),
                    R.id.relativeLayoutRestore),
                    R.id.relativeLayoutZoom),
                    R.id.relativeLayoutBackground)
                    .setBackgroundColor(getResources().getColor(R.color.mcolor));
            this.extractOffsetBar.setProgress(this.editorView.getOffset() + 150);
            this.eraserOptions.setVisibility(View.GONE);
            this.autoOptions.setVisibility(View.GONE);
            this.lassoLayout.setVisibility(View.VISIBLE);
        }
        // Restore shows the same panel and brush offset bar as Eraser; only the editor mode set in
        // onClick differs.
        if (toolId == R.id.relativeLayoutRestore) {
            ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    findViewById(R.id.relativeLayoutRestore),
                    R.id.relativeLayoutEraser),
                    R.id.relativeLayoutExtract),
                    R.id.relativeLayoutAuto),
                    R.id.relativeLayoutZoom),
                    R.id.relativeLayoutBackground)
                    .setBackgroundColor(getResources().getColor(R.color.mcolor));
            this.brushOffsetBar.setProgress(this.editorView.getOffset() + 150);
            this.eraserOptions.setVisibility(View.VISIBLE);
            this.autoOptions.setVisibility(View.GONE);
            this.lassoLayout.setVisibility(View.GONE);
        }
        // Zoom touches no seek bar and hides all three option panels, leaving only the button row
        // restyled.
        if (toolId == R.id.relativeLayoutZoom) {
            ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                    findViewById(R.id.relativeLayoutZoom),
                    R.id.relativeLayoutEraser),
                    R.id.relativeLayoutExtract),
                    R.id.relativeLayoutRestore),
                    R.id.relativeLayoutAuto),
                    R.id.relativeLayoutBackground)
                    .setBackgroundColor(getResources().getColor(R.color.mcolor));
            this.eraserOptions.setVisibility(View.GONE);
            this.autoOptions.setVisibility(View.GONE);
            this.lassoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        // requestWindowFeature(1) is Window.FEATURE_NO_TITLE, so the confirmation dialog has no
        // title bar.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.exit1);
        // setMessage fills the textView with the prompt at size 17, and the view returned by
        // setWindowColorAndFindView is used as the confirm button below.
        TextView textView = (TextView) WindowUtils.setWindowColorAndFindView(0,
                DialogHelper.setMessage((TextView) dialog.findViewById(R.id.textView),
                "Do you want to exit this page?", 17, dialog), dialog, R.id.button);
        ((TextView) dialog.findViewById(R.id.button1)).setOnClickListener(new CancelClickListener(dialog));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int mode = PhotoState.mode;
                // Confirming finishes without calling setResult, so the caller receives the
                // default canceled result and no edited bitmap.
                StickerEraseActivity.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // Every action except back needs a loaded editorView; otherwise the else branch shows the
        // import warning.
        if (this.editorView != null || view.getId() == R.id.btn_back) {
            switch (view.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    return;
                case R.id.imageViewRedo:
                    // The non-cancelable dialog stays up for about 500 ms while the redo runs,
                    // blocking the screen for that time.
                    final ProgressDialog redoDialog = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
                    redoDialog.setCancelable(false);
                    new Thread(new Runnable() {
                        public final void run() {
                            try {
                                StickerEraseActivity.this.runOnUiThread(new Runnable() {
                                    public final void run() {
                                        // redo changes the view, so it is posted to the UI thread
                                        // rather than run on the worker.
                                        StickerEraseActivity.this.editorView.redo();
                                    }
                                });
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Dismiss runs after the sleep even if it was interrupted, because the
                            // catch only prints the exception.
                            redoDialog.dismiss();
                        }
                    }).start();
                    return;
                case R.id.imageViewUndo:
                    // Undo follows the same pattern as redo, with its own dialog and undo posted
                    // to the UI thread.
                    final ProgressDialog undoDialog = ProgressDialog.show(this, "", getString(com.PeldaTro.Airplane.photoeditor.R.string.undoing) + "...", true);
                    undoDialog.setCancelable(false);
                    new Thread(new Runnable() {
                        public final void run() {
                            try {
                                StickerEraseActivity.this.runOnUiThread(new Runnable() {
                                    public final void run() {
                                        StickerEraseActivity.this.editorView.undo();
                                    }
                                });
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            undoDialog.dismiss();
                        }
                    }).start();
                    return;
                case R.id.inside_cut_lay:
                    // Inside and outside cut set which side the editor cuts; both cases stop any
                    // running animation on the two cut buttons.
                    this.editorView.setInsideCut(true);
                    this.insideCutLayout.clearAnimation();
                    this.outsideCutLayout.clearAnimation();
                    return;
                case R.id.outside_cut_lay:
                    this.editorView.setInsideCut(false);
                    this.insideCutLayout.clearAnimation();
                    this.outsideCutLayout.clearAnimation();
                    return;
                case R.id.relativeLayoutAuto:
                    selectTool(R.id.relativeLayoutAuto);
                    // Modes passed to setMODE are Auto 2, Eraser 1, Extract 3, Restore 4 and Zoom
                    // 0; clearing mainLayout's touch listener removes the ZoomTouchListener a Zoom
                    // click may have set.
                    this.editorView.setDrawingEnabled(true);
                    this.mainLayout.setOnTouchListener((View.OnTouchListener) null);
                    this.editorView.setMODE(2);
                    this.editorView.invalidate();
                    return;
                case R.id.relativeLayoutBackground:
                    // Background is styled here rather than through selectTool, so whichever
                    // option panel was visible stays as it was.
                    ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                            ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                            ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                            ToolButtonStyler.styleToolButton(this, R.color.mcolor,
                            ToolButtonStyler.styleToolButton(this, R.color.mcolor1,
                            findViewById(R.id.relativeLayoutBackground),
                            R.id.relativeLayoutAuto),
                            R.id.relativeLayoutEraser),
                            R.id.relativeLayoutExtract),
                            R.id.relativeLayoutRestore),
                            R.id.relativeLayoutZoom)
                            .setBackgroundColor(getResources().getColor(R.color.mcolor));
                    // Each click loads the next preview and advances the index: 1 loads tbg1 and
                    // becomes 2, and so on up to 5, which loads tbg5; 6 loads tbg and wraps to 1.
                    // Setting null first drops the old bitmap from the view before the next one is
                    // decoded.
                    if (backgroundIndex == 1) {
                        backgroundIndex = 2;
                        this.backgroundCover.setImageBitmap((Bitmap) null);
                        this.backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(this, R.drawable.tbg1, this.editorWidth, this.editorHeight));
                        BitmapUtils.clearBitmapCache(this, R.drawable.tbg1);
                        return;
                    } else if (backgroundIndex == 2) {
                        backgroundIndex = 3;
                        this.backgroundCover.setImageBitmap((Bitmap) null);
                        this.backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(this, R.drawable.tbg2, this.editorWidth, this.editorHeight));
                        BitmapUtils.clearBitmapCache(this, R.drawable.tbg2);
                        return;
                    } else if (backgroundIndex == 3) {
                        backgroundIndex = 4;
                        this.backgroundCover.setImageBitmap((Bitmap) null);
                        this.backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(this, R.drawable.tbg3, this.editorWidth, this.editorHeight));
                        BitmapUtils.clearBitmapCache(this, R.drawable.tbg3);
                        return;
                    } else if (backgroundIndex == 4) {
                        backgroundIndex = 5;
                        this.backgroundCover.setImageBitmap((Bitmap) null);
                        this.backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(this, R.drawable.tbg4, this.editorWidth, this.editorHeight));
                        BitmapUtils.clearBitmapCache(this, R.drawable.tbg4);
                        return;
                    } else if (backgroundIndex == 5) {
                        backgroundIndex = 6;
                        this.backgroundCover.setImageBitmap((Bitmap) null);
                        this.backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(this, R.drawable.tbg5, this.editorWidth, this.editorHeight));
                        BitmapUtils.clearBitmapCache(this, R.drawable.tbg5);
                        return;
                    } else if (backgroundIndex == 6) {
                        backgroundIndex = 1;
                        this.backgroundCover.setImageBitmap((Bitmap) null);
                        this.backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(this, R.drawable.tbg, this.editorWidth, this.editorHeight));
                        BitmapUtils.clearBitmapCache(this, R.drawable.tbg);
                        return;
                    } else {
                        // Any index outside 1 to 6 leaves the preview unchanged.
                        return;
                    }
                case R.id.relativeLayoutEraser:
                    selectTool(R.id.relativeLayoutEraser);
                    this.editorView.setDrawingEnabled(true);
                    this.mainLayout.setOnTouchListener((View.OnTouchListener) null);
                    this.editorView.setMODE(1);
                    this.editorView.invalidate();
                    return;
                case R.id.relativeLayoutExtract:
                    selectTool(R.id.relativeLayoutExtract);
                    this.editorView.setDrawingEnabled(true);
                    this.mainLayout.setOnTouchListener((View.OnTouchListener) null);
                    this.editorView.setMODE(3);
                    this.editorView.invalidate();
                    return;
                case R.id.relativeLayoutRestore:
                    selectTool(R.id.relativeLayoutRestore);
                    this.editorView.setDrawingEnabled(true);
                    this.mainLayout.setOnTouchListener((View.OnTouchListener) null);
                    this.editorView.setMODE(4);
                    this.editorView.invalidate();
                    return;
                case R.id.relativeLayoutZoom:
                    // Zoom turns drawing off and attaches ZoomTouchListener to mainLayout; the
                    // other tool cases turn drawing back on and remove that listener.
                    this.editorView.setDrawingEnabled(false);
                    this.mainLayout.setOnTouchListener(new ZoomTouchListener());
                    selectTool(R.id.relativeLayoutZoom);
                    this.editorView.setMODE(0);
                    this.editorView.invalidate();
                    return;
                case R.id.save_image_btn:
                    // If getFinalBitmap returns null, the code skips to the finish below without
                    // setting any result.
                    currentBitmap = this.editorView.getFinalBitmap();
                    if (currentBitmap != null) {
                        try {
                            // The 42 dp border is converted to pixels; at a density of 2 this
                            // gives padding 84.
                            int padding = BitmapUtils.dpToPx(this, 42.0f);
                            // Example with outputWidth 1000, outputHeight 800 and padding 84: the
                            // bitmap is resized to 1168 by 968.
                            currentBitmap = BitmapUtils.resizeBitmap(currentBitmap, outputWidth + padding + padding, outputHeight + padding + padding);
                            // Cropping padding from each edge then leaves 1168 - 168 = 1000 by 968
                            // - 168 = 800, if resizeBitmap returned the requested size.
                            currentBitmap = Bitmap.createBitmap(currentBitmap, padding, padding, currentBitmap.getWidth() - (padding + padding), currentBitmap.getHeight() - (padding + padding));
                            // Scaling to the output size afterwards makes the result exactly
                            // outputWidth by outputHeight whatever size the crop produced.
                            currentBitmap = Bitmap.createScaledBitmap(currentBitmap, outputWidth, outputHeight, true);
                            currentBitmap = BitmapMerger.merge(this.originalBitmap, currentBitmap, outputWidth, outputHeight);
                            // setResult(-1) is RESULT_OK; for each known tag the bitmap goes
                            // through that activity's static resultBitmap, not through the result
                            // intent.
                            if (this.openFrom != null) {
                                if (this.openFrom.equalsIgnoreCase("openFromNeon")) {
                                    NeonActivity.resultBitmap = currentBitmap;
                                    setResult(-1);
                                } else if (this.openFrom.equalsIgnoreCase("openFromDrip")) {
                                    DripActivity.resultBitmap = currentBitmap;
                                    setResult(-1);
                                } else if (this.openFrom.equalsIgnoreCase("openFromWing")) {
                                    WingActivity.resultBitmap = currentBitmap;
                                    setResult(-1);
                                } else if (this.openFrom.equalsIgnoreCase("openFromBG")) {
                                    BgChangeActivity.resultBitmap = currentBitmap;
                                    setResult(-1);
                                } else if (this.openFrom.equalsIgnoreCase("openFromMotion")) {
                                    Motion.resultBitmap = currentBitmap;
                                    setResult(-1);
                                } else if (this.openFrom.equalsIgnoreCase("openFromART")) {
                                    ArtActivity.resultBitmap = currentBitmap;
                                    setResult(-1);
                                } else if (this.openFrom.equalsIgnoreCase("openFromEdit")) {
                                    if (currentBitmap != null) {
                                        // Edit hands the bitmap over through BitmapHandoff and
                                        // marks the result intent with MESSAGE set to done.
                                        BitmapHandoff.bitmap = currentBitmap;
                                    }
                                    Intent intent = new Intent(this, PhotoEditorActivity.class);
                                    intent.putExtra("MESSAGE", "done");
                                    setResult(-1, intent);
                                } else {
                                    // An unrecognized tag returns before finish, leaving the
                                    // screen open; a null openFrom does the same through the
                                    // return below.
                                    return;
                                }
                                finish();
                                return;
                            }
                            return;
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            Toast.makeText(this, getResources().getString(R.string.save_error), 0).show();
                            return;
                        }
                    }
                    // Reached only when getFinalBitmap returned null: the screen closes without
                    // setting a result.
                    finish();
                    return;
                default:
                    return;
            }
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, getResources().getString(R.string.import_img_warning), 0).show();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN, so the editor has no
        // title bar and no status bar.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_eraser);
        this.openFrom = getIntent().getStringExtra("openFrom");
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_up);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_down);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale_anim);
        this.seekBarLayout = (RelativeLayout) findViewById(R.id.relativeLayoutSeekBar);
        this.autoLayout = (RelativeLayout) findViewById(R.id.relativeLayoutAuto);
        this.eraserLayout = (RelativeLayout) findViewById(R.id.relativeLayoutEraser);
        this.restoreLayout = (RelativeLayout) findViewById(R.id.relativeLayoutRestore);
        this.extractLayout = (RelativeLayout) findViewById(R.id.relativeLayoutExtract);
        this.zoomLayout = (RelativeLayout) findViewById(R.id.relativeLayoutZoom);
        this.mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
        this.autoOptions = (LinearLayout) findViewById(R.id.linearLayoutAuto);
        this.eraserOptions = (LinearLayout) findViewById(R.id.linearLayoutEraser);
        this.lassoLayout = (LinearLayout) findViewById(R.id.lay_lasso_cut);
        this.insideCutLayout = (RelativeLayout) findViewById(R.id.inside_cut_lay);
        this.outsideCutLayout = (RelativeLayout) findViewById(R.id.outside_cut_lay);
        this.undoButton = (ImageView) findViewById(R.id.imageViewUndo);
        this.redoButton = (ImageView) findViewById(R.id.imageViewRedo);
        this.backButton = (LinearLayout) findViewById(R.id.btn_back);
        this.saveButton = (LinearLayout) findViewById(R.id.save_image_btn);
        this.backgroundLayout = (RelativeLayout) findViewById(R.id.relativeLayoutBackground);
        this.backgroundCover = (ImageView) findViewById(R.id.imageViewBackgroundCover);
        this.brushSizeText = (TextView) findViewById(R.id.textViewBrushSize);
        this.brushOffsetText = (TextView) findViewById(R.id.textViewBrushOffset);
        this.offsetText = (TextView) findViewById(R.id.textViewOffset);
        this.extractOffsetText = (TextView) findViewById(R.id.textViewExtractOffset);
        // Every button routes to this activity's onClick; undo and redo start disabled.
        this.backButton.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.undoButton.setEnabled(false);
        this.redoButton.setEnabled(false);
        this.saveButton.setOnClickListener(this);
        this.backgroundLayout.setOnClickListener(this);
        this.eraserLayout.setOnClickListener(this);
        this.autoLayout.setOnClickListener(this);
        this.extractLayout.setOnClickListener(this);
        this.zoomLayout.setOnClickListener(this);
        this.restoreLayout.setOnClickListener(this);
        this.insideCutLayout.setOnClickListener(this);
        this.outsideCutLayout.setOnClickListener(this);
        this.brushOffsetBar = (SeekBar) findViewById(R.id.seekBarBrushOffset);
        this.offsetBar = (SeekBar) findViewById(R.id.seekBarOffset);
        this.extractOffsetBar = (SeekBar) findViewById(R.id.seekBarExtractOffset);
        this.brushOffsetBar.setOnSeekBarChangeListener(new BrushOffsetListener(this));
        this.offsetBar.setOnSeekBarChangeListener(new AutoOffsetListener(this));
        this.extractOffsetBar.setOnSeekBarChangeListener(new ExtractOffsetListener(this));
        this.sizeBar = (SeekBar) findViewById(R.id.seekBarSize);
        this.sizeBar.setOnSeekBarChangeListener(new BrushSizeListener(this));
        this.thresholdBar = (SeekBar) findViewById(R.id.seekBarThreshold);
        this.thresholdBar.setOnSeekBarChangeListener(new ThresholdListener(this));
        // Cleared once every view and listener is bound, before the delayed import is scheduled.
        this.isLoading = false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a screen 1920 px tall at density 3 gives editorHeight 1920 - 360 = 1560, if
        // dpToPx scales by the density.
        int heightPixels = displayMetrics.heightPixels;
        this.editorWidth = displayMetrics.widthPixels;
        this.editorHeight = heightPixels - BitmapUtils.dpToPx(this, 120.0f);
        // The static index would otherwise keep the value from a previous screen, and the
        // Background cycle would start in the wrong place.
        backgroundIndex = 1;
        // The import block runs on the UI thread one second after onCreate.
        this.mainLayout.postDelayed(new Runnable() {
            public final void run() {
                StickerEraseActivity stickerEraseActivity = StickerEraseActivity.this;
                // A screen already left (back confirmed within the second) imports nothing.
                if (stickerEraseActivity.isFinishing() || stickerEraseActivity.isDestroyed()) {
                    return;
                }
                boolean loading = stickerEraseActivity.isLoading;
                // The first preview is tbg2 while backgroundIndex is 1, so the first Background
                // click switches to tbg1.
                stickerEraseActivity.backgroundCover.setImageBitmap(BitmapUtils.loadScaledBitmap(stickerEraseActivity, R.drawable.tbg2, stickerEraseActivity.editorWidth, stickerEraseActivity.editorHeight));
                BitmapUtils.clearBitmapCache(stickerEraseActivity, R.drawable.tbg2);
                Bitmap bitmap = currentBitmap;
                stickerEraseActivity.loadFailed = false;
                // The non-cancelable dialog is passed to StickerEraseTask on a worker thread, and
                // StickerEraseDismissListener runs with this activity when the dialog is
                // dismissed.
                final ProgressDialog progressDialog = ProgressDialog.show(stickerEraseActivity, "", stickerEraseActivity.getResources().getString(R.string.importing_image), true);
                progressDialog.setCancelable(false);
                new Thread(new StickerEraseTask(stickerEraseActivity, progressDialog)).start();
                progressDialog.setOnDismissListener(new StickerEraseDismissListener(stickerEraseActivity));
            }
        }, 1000);
    }

    /**
     * Lets code on any thread change an ImageView by running ImageStateUpdater with the given
     * state and enabled flag on the UI thread.
     */
    public final void postImage(ImageView imageView, int state, boolean enabled) {
        runOnUiThread(new ImageStateUpdater(imageView, state, enabled));
    }

    @Override
    public final void onDestroy() {
        // Recycling frees the pixel memory, and setting the field to null keeps later code from
        // reaching the recycled bitmap through this static field.
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        try {
            // The editor's dialog is dismissed only when the activity is destroyed without
            // finishing, for example on a configuration change; a null editorView throws
            // NullPointerException here, which is caught so that super.onDestroy still runs.
            if (!isFinishing() && this.editorView.progressDialog != null && this.editorView.progressDialog.isShowing()) {
                this.editorView.progressDialog.dismiss();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
