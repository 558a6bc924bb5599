/*
 * Runs the main photo editing screen. It loads one image, from a bitmap left in PhotoState, a file
 * path extra or the system picker, and shows it in a PhotoEditorView. The user can then add
 * filters, overlays, adjustments, paint, stickers and text, and save the result to storage and the
 * gallery. The editMode field and PhotoState.pendingAction are shared state: onToolSelected, or a
 * choice made before launch, sets pendingAction, and openPendingTool reads it and resets it to 0
 * so each request opens a panel, dialog fragment or activity only once. Inner AsyncTask classes
 * show the loading overlay before their work and pass results to fragments or back to the photo
 * view on the UI thread. Panels swap through slideUp/slideDown and a ConstraintSet that keeps the
 * photo wrapper above the open panel, and refreshEditor re-fits the photo after each change.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapter.AdjustAdapter;
import adapter.ColorPickerAdapter;
import adapter.EditingToolsAdapter;
import adapter.FilterAdapter;
import adapter.OverlayAdapter;
import adapter.StickerAdapter;

import alignment.AlignHorizontallyEvent;

import callbacks.ImageEditCallback;
import callbacks.SaveCallback;
import callbacks.ToolCallback;

import drawing.BitmapResultCallback;
import drawing.BrushDrawingView;
import drawing.BrushHolder;
import drawing.BrushViewChangeListener;
import drawing.OnPhotoEditorListener;
import drawing.TextSticker;
import drawing.TextStyle;

import editor.AdjustSeekBarListener;
import base.BaseActivity;
import editor.BrushSizeListener;
import editor.EditorContext;
import app.editor.listeners.EraserSizeListener;
import editor.FilterBitmapCallback;
import app.editor.listeners.OpacityListener;
import app.editor.listeners.PhotoEditorBackClickListener;
import app.editor.listeners.PhotoEditorDiscardClickListener;
import app.editor.listeners.PhotoEditorFilterSeekListener;
import app.editor.listeners.PhotoEditorHumanClickListener;
import app.editor.listeners.PhotoEditorKeyboardListener;
import app.editor.listeners.PhotoEditorSaveRunnable;
import app.editor.listeners.PhotoEditorStickerClickListener;
import app.editor.listeners.PhotoEditorTouchListener;
import editor.StickerAlphaListener;
import editor.StickerBitmapCallback;
import app.editor.listeners.StickerPagerAdapter;

import files.ImageSaver;

import filters.FilterConfigs;
import filters.OverlayConfigs;

import app.beauty.BeautyDialog;
import app.beauty.CropDialogFragment;
import app.beauty.FrameDialogFragment;
import app.beauty.HslFragment;
import app.beauty.MirrorFragment;
import app.beauty.MosaicFragment;
import app.beauty.RatioDialogFragment;
import fragments.SaturationSquareBackgroundFragment;
import fragments.SaturationSquareFragment;
import fragments.SketchSquareBackgroundFragment;
import fragments.SketchSquareFragment;
import fragments.SplashFragment;
import app.beauty.TextEditorFragment;

import icons.ZoomIconEvent;

import icons.DeleteIconEvent;

import app.photoeditor.listeners.BitmapUtils;

import keyboard.KeyboardLayoutListener;
import keyboard.KeyboardWatcher;
import keyboard.PopupShowRunnable;

import modes.EditModes;

import app.photoeditor.listeners.ActivityClickListener;
import app.photoeditor.listeners.MultiClickListener;
import app.photoeditor.listeners.PhotoState;
import app.photoeditor.listeners.PlayerControlsClickListener;
import shared.ToggleClickListener;

import sticker.BitmapSticker;
import sticker.StickerIcon;

import storage.BitmapStore;

import types.ViewTypeNames;

import com.PeldaTro.Airplane.photoeditor.CancelDialogClickListener;
import com.PeldaTro.Airplane.photoeditor.ColorsView;
import com.PeldaTro.Airplane.photoeditor.ColorsView1;
import com.PeldaTro.Airplane.photoeditor.Editor.PhotoEditorView;
import com.PeldaTro.Airplane.photoeditor.PhotoShareActivity;
import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.adapters.RecyclerTabLayout;
import com.PeldaTro.Airplane.photoeditor.adapters.StickerTabAdapter;
import com.PeldaTro.Airplane.photoeditor.landView;
import com.PeldaTro.Airplane.photoeditor.landframes;
import icons.EditIconEvent;
import icons.FlipIconEvent;
import imaging.BitmapEffects;
import storage.BitmapHandoff;
import ui.ToastHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.common.SharedContext;

import glview.CaptureRunnable;
import glview.ImageSurfaceView;
import timber.log.Timber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * The activity implements every listener and callback interface its fragments, adapters and
 * dialogs need, so they call back into it directly. The lint suppression covers the many
 * non-static AsyncTask inner classes, which each keep a reference to this activity for their whole
 * run.
 */
@SuppressLint("StaticFieldLeak")
public class PhotoEditorActivity extends BaseActivity implements OnPhotoEditorListener,
        MosaicFragment.EditorHost, FrameDialogFragment.FrameListener, SketchSquareFragment.Listener,
        SaturationSquareFragment.Listener, View.OnClickListener,
        HslFragment.EditorHost, StickerAdapter.OnStickerClick, CropDialogFragment.CropCallback, SaveCallback,
        SketchSquareBackgroundFragment.Listener, RatioDialogFragment.RatioListener,
        SplashFragment.Listener, BeautyDialog.DialogCallback, EditingToolsAdapter.OnToolSelected, ImageEditCallback,
        ToolCallback, SaturationSquareBackgroundFragment.Listener, EditorContext {
    /**
     * onBackPressed ignores the back key entirely while editMode equals this value.
     */
    public static final int NO_MODE = 0;
    public final long delayMillis;

    public Guideline guideline;
    public RecyclerView brushColorRecycler;
    public LinearLayout stickerListWrapper;
    public RelativeLayout loadingLayout;
    public PhotoEditorView photoEditorView;
    public RecyclerView toolsRecycler;
    public LinearLayout eraserLayout;
    public LinearLayout sizeLayout;
    public Guideline paintGuideline;
    public TextView sizeValueText;
    public TextView eraserValueText;
    public RelativeLayout recyclerLayout;
    /**
     * Current editing mode, starting at 1, which every panel close path sets again. Tools set it
     * to 2 (paint), 9 (text), 11 (filter), 15 (sticker), 16 (adjust) and 17 (overlay). applyFilter
     * reads 11 and 17 to choose a preview intensity.
     */
    public int editMode = 1;
    public RecyclerView filterRecycler;
    public RecyclerView overlayRecycler;
    public RecyclerView adjustRecycler;
    public ConstraintLayout rootLayout;
    public ConstraintLayout filterLayout;
    public ConstraintLayout overlayLayout;
    public ConstraintLayout adjustLayout;
    public ConstraintLayout stickerLayout;
    public RelativeLayout saveStickerLayout;
    public RelativeLayout saveTextLayout;
    public ConstraintLayout saveControlLayout;
    public SeekBar filterSeekBar;
    public SeekBar overlaySeekBar;
    public SeekBar adjustSeekBar;
    public SeekBar stickerAlphaSeekBar;
    public ConstraintLayout paintLayout;
    public RelativeLayout photoWrapperLayout;
    public ImageView paintButton;
    public ImageView neonButton;
    public SeekBar brushSizeSeekBar;
    public SeekBar eraserSizeSeekBar;
    public ImageView compareAdjustView;
    public ImageView compareFilterView;
    public ImageView compareOverlayView;
    public ImageView addStickerView;
    public TextView addTextView;
    public RelativeLayout textLayout;
    /**
     * Preview thumbnails for the filter list. FilterThumbnailTask rebuilds them each time the
     * panel opens, and the back path for the filter panel clears them. Thumbnail i was rendered
     * with FilterConfigs.filters[i].
     */
    public final ArrayList filterBitmaps = new ArrayList<>();
    /**
     * Preview thumbnails for the overlay list. OverlayThumbnailTask rebuilds them each time the
     * overlay panel opens, and its back path clears them. Thumbnail i was rendered with
     * OverlayConfigs.overlays[i].
     */
    public final ArrayList overlayBitmaps = new ArrayList<>();
    public KeyboardWatcher keyboardPopup;
    public TextEditorFragment textFragment;
    public Animation slideAnimation;
    public AdjustAdapter adjustAdapter;
    /**
     * Built with this activity, which implements EditingToolsAdapter.OnToolSelected, so a tap in
     * the tool bar arrives in onToolSelected.
     */
    public final EditingToolsAdapter toolsAdapter = new EditingToolsAdapter(this);
    /**
     * Drawing helper built in onCreate around photoEditorView. The code here reaches through it to
     * the brush view, the lists of added and undone views, the parent view for preview effects and
     * the GL surface for adjustments and sticker capture.
     */
    public BrushHolder paintView;
    /**
     * Stays null until the load callback delivers an ad, and goes back to null when a load fails,
     * so anything that reads it has to check for null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Follows the same rules as interstitialAd: set only by the load callback and cleared when a
     * load fails.
     */
    public RewardedAd rewardedAd;
    /**
     * A single listener instance shared by the three compare buttons (adjust, filter, overlay)
     * that onCreate wires up.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final PhotoEditorTouchListener touchListener;
    public CountDownTimer editorHelper;

    /**
     * The constructor runs before onCreate, so touchListener already exists when onCreate attaches
     * it to the compare buttons.
     */
    public PhotoEditorActivity() {
        new KeyboardListener();
        touchListener = new PhotoEditorTouchListener(this);
        delayMillis = 1000L;
        // registers an activity-result launcher with the activity's result registry
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });
    }

    /**
     * Puts the paint panel back to its starting state: the first colour is selected and scrolled
     * into view, the size row replaces the eraser row, the plain paint button is highlighted over
     * the neon one, draw mode 1 is set and the brush size becomes 20.
     */
    public final void showBrushControls() {
        brushColorRecycler.setVisibility(View.VISIBLE);
        brushColorRecycler.scrollToPosition(0);
        ColorPickerAdapter colorAdapter = (ColorPickerAdapter) brushColorRecycler.getAdapter();
        if (colorAdapter != null) {
            // The adapter's selection is written directly, so the notifyDataSetChanged call below
            // is what actually moves the highlight on screen.
            colorAdapter.selectedIndex = 0;
        }
        if (colorAdapter != null) {
            colorAdapter.notifyDataSetChanged();
        }
        recyclerLayout.setVisibility(View.VISIBLE);
        sizeLayout.setVisibility(View.VISIBLE);
        eraserLayout.setVisibility(View.GONE);
        neonButton.setBackgroundResource(R.drawable.background_unslelected);
        paintButton.setBackgroundResource(R.drawable.background_selected_color);
        neonButton.setColorFilter(ContextCompat.getColor(this, R.color.text_color));
        paintButton.setColorFilter(ContextCompat.getColor(this, R.color.text_color));
        paintView.brushDrawingView.setDrawMode(1);
        paintView.setBrushDrawingMode(true);
        // SeekBar.setProgress notifies the BrushSizeListener attached in onCreate when the value
        // changes. A bar already at 20 produces no callback.
        brushSizeSeekBar.setProgress(20);
    }

    /**
     * Asks for a rewarded ad asynchronously. The result reaches rewardedAd only when the callback
     * runs, which may be well after onCreate has returned.
     */
    public final void loadRewardedAd() {
        final String adUnitId = getString(R.string.rewardin);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, adUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public final void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
            }
        });
    }

    /**
     * Same pattern as loadRewardedAd for the interstitial unit. Each call replaces the field with
     * the newest outcome, either a loaded ad or null.
     */
    public final void loadInterstitialAd() {
        String adUnitId = getString(R.string.inter_id);
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(PhotoEditorActivity.this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public final void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Applies a preset by name to the preview and resets both sliders. It then matches the GL
     * intensity to the open panel: overlay mode 17 gets 0.7, which agrees with its slider at 70,
     * and filter mode 11 gets 0.5, which agrees with its slider at 50. In any other mode the
     * intensity is left unchanged.
     */
    public final void applyFilter(String filter) {
        paintView.parentView.setFilterEffect(filter);
        filterSeekBar.setProgress(50);
        overlaySeekBar.setProgress(70);
        if (editMode == 17) {
            photoEditorView.getGLSurfaceView().setFilterIntensity(0.7f);
        } else if (editMode == 11) {
            photoEditorView.getGLSurfaceView().setFilterIntensity(0.5f);
        }
    }

    /**
     * Opens the text editor dialog with "Test" as its text and white as its colour, and keeps the
     * dialog in textFragment. Saving adds a TextSticker built from the returned style. Cancelling
     * runs onBackPressed only when the photo has no stickers, so earlier text stays in the panel.
     */
    public final void showTextEditor() {
        final int x = TextEditorFragment.DEFAULT_FLAGS;
        final int textColor = ContextCompat.getColor(this, R.color.white);
        final Bundle bundle = new Bundle();
        bundle.putString("extra_input_text", "Test");
        bundle.putInt("extra_color_code", textColor);
        final TextEditorFragment textEditor = new TextEditorFragment();
        textEditor.setArguments(bundle);
        textEditor.show(getSupportFragmentManager(), "TextFragment");
        this.textFragment = textEditor;
        // The callback is assigned after show(). DialogFragment.show only commits a transaction,
        // so the dialog's views are created later on the UI thread, and the callback is in place
        // before any button can be pressed.
        textEditor.callback = new TextEditorFragment.TextEditorCallback() {
            @Override
            public final void cancel() {
                if (photoEditorView.getStickers().isEmpty()) {
                    onBackPressed();
                }
            }

            @Override
            public final void save(final TextStyle textStyle) {
                photoEditorView.addSticker(new TextSticker(getApplicationContext(), textStyle));
            }
        };
    }

    /**
     * Handles two request codes. 123 is the image picker started from onCreate. 900 is any tool
     * activity started from openPendingTool or from one of the tool tasks.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                // Decodes the picked image, shrinks it so its longer side is at most 1280 px, then
                // applies the EXIF rotation. Example: 4000x3000 gives scale max(3.125, 2.34) =
                // 3.125 and becomes 1280x960, while 1000x800 gives 0.78 and keeps its size.
                try {
                    InputStream stream = getContentResolver().openInputStream(data.getData());
                    Bitmap selectedImage = BitmapFactory.decodeStream(stream);

                    float w = selectedImage.getWidth();
                    float h = selectedImage.getHeight();

                    float scale = Math.max(w / 1280, h / 1280);
                    if (scale > 1)
                        selectedImage = Bitmap.createScaledBitmap(selectedImage, (int) (w / scale), (int) (h / scale), false);

                    // A second stream is opened here because decodeStream has already read the
                    // first one to its end, and ExifInterface needs the file's header again.
                    ExifInterface info = new ExifInterface(getContentResolver().openInputStream(data.getData()));
                    Bitmap result = BitmapUtils.rotateBitmap(info.getRotationDegrees(), selectedImage);

                    // rotateBitmap may return its input when no rotation is needed. The
                    // pre-rotation bitmap is recycled only when a different one came back, so the
                    // bitmap being shown is never recycled.
                    if (result != selectedImage) {
                        selectedImage.recycle();
                        selectedImage = null;
                    }

                    photoEditorView.setImageSource(result);
                    refreshEditor();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error toast is built once and then reused. It is rebuilt only when the
                    // stored context is not this activity.
                    Context mContext = ToastHolder.context == null ? null : ToastHolder.context.get();
                    if (mContext != this) {
                        ToastHolder.context = new WeakReference<>(this);
                        ToastHolder.toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
                    }
                    // The weak reference may already be cleared, and then no toast is shown even
                    // though the error was printed.
                    if (ToastHolder.context.get() != null) {
                        Toast toast = ToastHolder.toast;
                        if (toast != null) {
                            toast.setText("Error: Can not open image");
                            toast.show();
                        }
                    }
                }
            } else {
                // Leaving the picker without choosing an image closes the editor, since there is
                // nothing to edit.
                finish();
            }
        } else if (requestCode == 900) {
            // A tool activity reports success with the "MESSAGE" extra set to "done" and leaves
            // its output in BitmapHandoff.bitmap. Any other reply leaves the current photo as it
            // is.
            if (data != null) {
                String mRequiredValue = data.getStringExtra("MESSAGE");
                if (mRequiredValue.equals("done")) {
                    if (BitmapHandoff.bitmap != null) {
                        // ScaleBitmapTask applies the same 1280 px cap off the UI thread before
                        // the result replaces the photo.
                        new ScaleBitmapTask().execute(BitmapHandoff.bitmap);
                    }
                }
            }
        }
    }

    /**
     * Labels that share the exit dialog ask the user to confirm leaving. Each of the other listed
     * labels closes one panel, brings back the tool bar and save controls, re-pins the photo to
     * the guideline, sets editMode to 1 and re-fits the photo.
     */
    @Override
    public final void onBackPressed() {
        // editMode starts at 1, so the switch runs on every back press unless the mode has been
        // set to NO_MODE.
        if (editMode != NO_MODE) {
            try {
                // the stored mode is mapped back to its ordinal
                switch (EditModes.ordinal(editMode)) {
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 9:
                    case 11:
                    case 12:
                    case 13:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                        showExitDialog();
                        break;
                    // Closing paint switches brush drawing off and clears all drawn views, so
                    // strokes that were not saved are lost.
                    case 1: {
                        slideDown(paintLayout);
                        slideUp(toolsRecycler);
                        saveControlLayout.setVisibility(View.VISIBLE);
                        paintView.setBrushDrawingMode(false);
                        setToolsBelowGuideline();
                        paintView.clearAllViews();
                        showSaveControls();
                        editMode = 1;
                        refreshEditor();
                        break;
                    }
                    // Closing text drops any text stickers that were not saved and locks the photo
                    // again, reversing the unlock done by openStickerOrTextPanel.
                    case 8: {
                        if (!photoEditorView.getStickers().isEmpty()) {
                            photoEditorView.getStickers().clear();
                            photoEditorView.setHandlingSticker(null);
                        }
                        slideDown(saveTextLayout);
                        textLayout.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        slideUp(toolsRecycler);
                        photoEditorView.setLocked(true);
                        showSaveControls();
                        setToolsBelowGuideline();
                        editMode = 1;
                        refreshEditor();
                        break;
                    }
                    // Closing the filter panel resets the preview to the empty effect name and
                    // empties the thumbnail list. The adapter is notified so it does not keep
                    // positions into the cleared list.
                    case 10:
                        slideDown(filterLayout);
                        slideUp(toolsRecycler);
                        showSaveControls();
                        paintView.parentView.setFilterEffect("");
                        compareFilterView.setVisibility(View.GONE);
                        filterBitmaps.clear();
                        if (filterRecycler.getAdapter() != null) {
                            filterRecycler.getAdapter().notifyDataSetChanged();
                        }
                        setToolsBelowGuideline();
                        editMode = 1;
                        refreshEditor();
                        break;
                    // Back in the sticker panel works in steps. With no stickers the panel closes
                    // at once. With stickers and the add button hidden, the sticker list is hidden
                    // and the add button is shown. A further back press while the add button is
                    // visible clears the stickers and closes the panel.
                    case 14:
                        if (!(photoEditorView.getStickers().size() > 0)) {
                            stickerListWrapper.setVisibility(View.VISIBLE);
                            slideUp(toolsRecycler);
                            slideDown(stickerLayout);
                            addStickerView.setVisibility(View.GONE);
                            photoEditorView.setHandlingSticker(null);
                            photoEditorView.setLocked(true);
                            saveStickerLayout.setVisibility(View.GONE);
                            showSaveControls();
                            editMode = 1;
                        } else {
                            if (!(addStickerView.getVisibility() == View.VISIBLE)) {
                                stickerListWrapper.setVisibility(View.GONE);
                                addStickerView.setVisibility(View.VISIBLE);
                            } else {
                                photoEditorView.getStickers().clear();
                                addStickerView.setVisibility(View.GONE);

                                slideUp(toolsRecycler);
                                slideDown(stickerLayout);
                                photoEditorView.setHandlingSticker(null);
                                stickerListWrapper.setVisibility(View.VISIBLE);
                                saveStickerLayout.setVisibility(View.GONE);
                                showSaveControls();
                                editMode = 1;
                            }
                        }
                        // These two calls run in every sticker step, including the step that
                        // leaves the panel open.
                        setToolsBelowGuideline();
                        refreshEditor();
                        break;
                    // Closing the adjust panel only clears the preview effect and hides its
                    // compare button. The adjust adapter and its values stay.
                    case 15:
                        paintView.parentView.setFilterEffect("");
                        compareAdjustView.setVisibility(View.GONE);
                        slideDown(adjustLayout);
                        slideUp(toolsRecycler);
                        showSaveControls();
                        setToolsBelowGuideline();
                        editMode = 1;
                        refreshEditor();
                        break;
                    // Closing the overlay panel clears the preview and the overlay thumbnails.
                    // Unlike the filter branch, it calls the overlay adapter without a null check.
                    case 16:
                        paintView.parentView.setFilterEffect("");
                        compareOverlayView.setVisibility(View.GONE);
                        overlayBitmaps.clear();
                        slideUp(toolsRecycler);
                        slideDown(overlayLayout);
                        showSaveControls();
                        setToolsBelowGuideline();
                        overlayRecycler.getAdapter().notifyDataSetChanged();
                        editMode = 1;
                        refreshEditor();
                        break;
                    default:
                        // Ordinals with no label here fall back to the normal back handling, which
                        // can finish the activity.
                        super.onBackPressed();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Redo pops the most recently undone group of line paths, puts each path back on the
            // drawn list and records the group on the undo stack, so the next undo removes exactly
            // that group again.
            case R.id.imageViewPaintRedo: {
                BrushDrawingView brushView = paintView.brushDrawingView;
                if (brushView != null) {
                    Stack<List<BrushDrawingView.LinePath>> redoStack = brushView.redoStack;
                    if (!redoStack.empty()) {
                        List<BrushDrawingView.LinePath> restoredPaths = redoStack.pop();
                        for (BrushDrawingView.LinePath linePath : restoredPaths) {
                            brushView.paths.push(linePath);
                        }
                        brushView.undoStack.push(restoredPaths);
                        brushView.invalidate();
                    }
                    // The holder is told a view was added even when the redo stack was empty and
                    // nothing was restored.
                    BrushViewChangeListener changeListener = brushView.brushViewChangeListener;
                    if (changeListener != null) {
                        ((BrushHolder) changeListener).onViewAdd(brushView);
                    }
                    redoStack.empty();
                }
                break;
            }
            // Undo moves the newest group from the undo stack to the redo stack and removes its
            // paths from the drawn list. Example: draw two strokes and undo once, and one stroke
            // is left; redo brings the second back.
            case R.id.imageViewPaintUndo: {
                BrushDrawingView brushView = paintView.brushDrawingView;
                if (brushView != null) {
                    Stack<List<BrushDrawingView.LinePath>> undoStack = brushView.undoStack;
                    if (!undoStack.empty()) {
                        List<BrushDrawingView.LinePath> lastPaths = undoStack.pop();
                        brushView.redoStack.push(lastPaths);
                        brushView.paths.removeAll(lastPaths);
                        brushView.invalidate();
                    }
                    BrushViewChangeListener changeListener = brushView.brushViewChangeListener;
                    if (changeListener != null) {
                        // the holder drops its last added view and reports the removal
                        BrushHolder holder = (BrushHolder) changeListener;
                        ArrayList addedViews = holder.addedViews;
                        if (addedViews.size() > 0) {
                            View removedView = (View) addedViews.remove(addedViews.size() - 1);
                            // A BrushDrawingView stays attached to the parent, and any other view
                            // is detached. In both cases the view goes into redoViews.
                            if (!(removedView instanceof BrushDrawingView)) {
                                holder.parentView.removeView(removedView);
                            }
                            holder.redoViews.add(removedView);
                        }
                        // The holder's listener only decides whether these log lines are written.
                        // No callback is made to it here.
                        if (holder.onPhotoEditorListener != null) {
                            Log.d("PhotoEditorActivity",
                                    "onRemoveViewListener() called with: numberOfAddedViews = [" + addedViews.size() + "]");
                            int size = addedViews.size();
                            Log.d("PhotoEditorActivity",
                                    "onRemoveViewListener() called with: viewType = [" + ViewTypeNames.nameOf(1)
                                            + "], numberOfAddedViews = [" + size + "]");
                        }
                    }
                    undoStack.empty();
                }
                break;
            }
            // Each close button shows the save controls again and then uses the back logic, so
            // closing a panel and pressing back behave the same.
            case R.id.closeSticker:
            case R.id.image_view_close_adjust:
            case R.id.image_view_close_filter:
            case R.id.image_view_close_overlay:
            case R.id.image_view_close_text:
            case R.id.imageViewClosePaint:
                showSaveControls();
                onBackPressed();
                break;
            // Stickers are baked into the image by StickerRenderTask, which runs only when there
            // are stickers. The screen switches back to the tool bar at once while the task works
            // behind the loading overlay.
            case R.id.saveSticker:
                photoEditorView.setHandlingSticker(null);
                photoEditorView.setLocked(true);
                saveStickerLayout.setVisibility(View.GONE);
                addStickerView.setVisibility(View.GONE);
                if (!photoEditorView.getStickers().isEmpty()) {
                    // The stickers are cleared only in the task's onPostExecute, after the
                    // capture, so they stay on the view until then.
                    new StickerRenderTask().execute();
                }
                refreshEditor();
                setToolsBelowGuideline();
                slideDown(stickerListWrapper);
                slideDown(stickerLayout);
                slideDown(saveStickerLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                editMode = 1;
                break;
            // The adjust, filter and overlay save buttons all commit in the same way:
            // ApplyFilterTask turns the current GL preview into the new photo, and the panel
            // closes at once.
            case R.id.image_view_save_adjust:
                new ApplyFilterTask().execute();
                compareAdjustView.setVisibility(View.GONE);
                slideDown(adjustLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                setToolsBelowGuideline();
                refreshEditor();
                editMode = 1;
                break;
            case R.id.image_view_save_filter:
                new ApplyFilterTask().execute();
                compareFilterView.setVisibility(View.GONE);
                slideDown(filterLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                setToolsBelowGuideline();
                refreshEditor();
                editMode = 1;
                break;
            case R.id.image_view_save_overlay:
                new ApplyFilterTask().execute();
                slideDown(overlayLayout);
                slideUp(toolsRecycler);
                compareOverlayView.setVisibility(View.GONE);
                showSaveControls();
                setToolsBelowGuideline();
                refreshEditor();
                editMode = 1;
                break;
            // Text is saved like stickers: the text stickers are rendered into the photo by the
            // same task and then cleared.
            case R.id.image_view_save_text: {
                photoEditorView.setHandlingSticker(null);
                photoEditorView.setLocked(true);
                saveTextLayout.setVisibility(View.GONE);
                if (!photoEditorView.getStickers().isEmpty()) {
                    new StickerRenderTask().execute();
                }
                setToolsBelowGuideline();
                slideDown(textLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                refreshEditor();
                editMode = 1;
                break;
            }
            // Redo moves forward only while a newer history entry exists. Example: with three
            // entries and historyIndex 1, redo shows entry 2; at index 2 it does nothing.
            case R.id.imageViewRedo: {
                PhotoEditorView editorView = photoEditorView;
                Log.d("TAG", "redo: " + editorView.historyIndex);
                ArrayList history = editorView.bitmapHistory;
                if (editorView.historyIndex + 1 < history.size()) {
                    // The pre-increment stores the new index before the bitmap is read, so the
                    // field and the displayed image stay in step.
                    editorView.setImageSourceUndoRedo((Bitmap) history.get(++editorView.historyIndex));
                }
                break;
            }
            // Undo stops at entry 0, the first image in the history. Example: from index 2 it
            // moves to 1 and shows that bitmap.
            case R.id.imageViewUndo: {
                PhotoEditorView editorView = photoEditorView;
                Log.d("TAG", "undo: " + editorView.historyIndex);
                int index = editorView.historyIndex;
                if (index > 0) {
                    ArrayList history = editorView.bitmapHistory;
                    index--;
                    editorView.historyIndex = index;
                    editorView.setImageSourceUndoRedo((Bitmap) history.get(index));
                }
                break;
            }
            // The loading overlay goes up first and blocks touches. runOnUiThread runs the save at
            // once, because click handlers already run on the UI thread. After it the save
            // controls come back and the mode returns to 1.
            case R.id.imageViewSavePaint:
                showLoading(true);
                this.runOnUiThread(new PhotoEditorSaveRunnable(this));
                showSaveControls();
                editMode = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the window and binds every view and listener, then chooses the image source and
     * finally opens any tool chosen before launch. The photo view stays invisible and the loading
     * overlay stays up until refreshEditor runs after an image has been set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView,
        // which is why it comes first.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_editor);
        loadRewardedAd();
        loadingLayout = findViewById(R.id.relative_layout_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        this.stickerListWrapper = findViewById(R.id.linear_layout_wrapper_sticker_list);
        photoEditorView = findViewById(R.id.photo_editor_view);
        // Kept invisible so the photo does not appear at the wrong size. refreshEditor reveals it
        // once the view has been fitted to the image.
        photoEditorView.setVisibility(View.INVISIBLE);
        toolsRecycler = findViewById(R.id.recycler_view_tools);
        eraserLayout = findViewById(R.id.linearLayoutEraser);
        sizeLayout = findViewById(R.id.linearLayoutSize);
        paintGuideline = findViewById(R.id.guidelinePaint);
        sizeValueText = findViewById(R.id.textViewSizeValue);
        eraserValueText = findViewById(R.id.textViewEraserValue);
        this.recyclerLayout = findViewById(R.id.linearLayoutRecycler);
        guideline = (findViewById(R.id.guideline));
        filterRecycler = findViewById(R.id.recycler_view_filter);
        overlayRecycler = findViewById(R.id.recycler_view_overlay);
        adjustRecycler = findViewById(R.id.recycler_view_adjust);
        rootLayout = findViewById(R.id.constraint_layout_root_view);
        filterLayout = findViewById(R.id.constraint_layout_filter);
        overlayLayout = findViewById(R.id.constraint_layout_overlay);
        adjustLayout = findViewById(R.id.constraint_layout_adjust);
        stickerLayout = findViewById(R.id.constraint_layout_sticker);
        saveStickerLayout = findViewById(R.id.relativeLayoutSaveSticker);
        saveTextLayout = findViewById(R.id.relativeLayoutSaveText);
        final ViewPager mViewPager = findViewById(R.id.sticker_viewpaper);
        filterSeekBar = findViewById(R.id.seekbar_filter);
        overlaySeekBar = findViewById(R.id.seekbar_overlay);
        stickerAlphaSeekBar = findViewById(R.id.seekbarStickerAlpha);
        // The sticker opacity slider starts hidden, and nothing in this class makes it visible
        // again.
        stickerAlphaSeekBar.setVisibility(View.GONE);
        paintLayout = findViewById(R.id.constraintLayoutPaint);
        brushColorRecycler = findViewById(R.id.recycler_view_brush_color);
        photoWrapperLayout = findViewById(R.id.relative_layout_wrapper_photo);
        paintButton = findViewById(R.id.imageViewPaint);
        neonButton = findViewById(R.id.imageViewNeon);
        brushSizeSeekBar = findViewById(R.id.seekbarBrushSize);
        eraserSizeSeekBar = findViewById(R.id.seekbarEraserSize);
        ImageView saveFinalButton = findViewById(R.id.imageViewSaveFinal);
        ImageView saveButton = findViewById(R.id.imageViewSave);
        saveControlLayout = findViewById(R.id.constraint_save_control);
        saveButton.setOnClickListener(new ActivityClickListener(this, 1));
        saveFinalButton.setOnClickListener(new PlayerControlsClickListener(this, 1));
        compareAdjustView = findViewById(R.id.image_view_compare_adjust);
        // All three compare buttons share one touch listener and start hidden. Only the path that
        // opens each panel makes its button visible.
        compareAdjustView.setOnTouchListener(this.touchListener);
        compareAdjustView.setVisibility(View.GONE);
        compareFilterView = findViewById(R.id.image_view_compare_filter);
        compareFilterView.setOnTouchListener(this.touchListener);
        compareFilterView.setVisibility(View.GONE);
        compareOverlayView = findViewById(R.id.image_view_compare_overlay);
        compareOverlayView.setOnTouchListener(this.touchListener);
        compareOverlayView.setVisibility(View.GONE);
        findViewById(R.id.image_view_exit).setOnClickListener(new PhotoEditorBackClickListener(this));
        paintButton.setOnClickListener(new PhotoEditorHumanClickListener(this));
        neonButton.setOnClickListener(new ToggleClickListener(this, 1));
        eraserSizeSeekBar.setOnSeekBarChangeListener(new EraserSizeListener(this));
        brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeListener(this));
        stickerAlphaSeekBar.setOnSeekBarChangeListener(new StickerAlphaListener(this));
        this.addStickerView = findViewById(R.id.imageViewAddSticker);
        addStickerView.setVisibility(View.GONE);
        addStickerView.setOnClickListener(new MultiClickListener(this, 2));
        this.addTextView = findViewById(R.id.addNewText);
        this.textLayout = findViewById(R.id.relativeLayoutText);
        addTextView.setOnClickListener(new PhotoEditorStickerClickListener(this));
        adjustSeekBar = findViewById(R.id.seekbar_adjust);
        adjustSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this));
        // Each sticker handle icon pairs a drawable, a number and a name with an event object. The
        // ROTATE icon gets a ZoomIconEvent, the same event class as the ZOOM icon.
        final StickerIcon delete = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_close), 0, "REMOVE");
        delete.iconEvent = new DeleteIconEvent();
        final StickerIcon scale = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_scale), 3, "ZOOM");
        scale.iconEvent = new ZoomIconEvent();
        final StickerIcon flip = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_flip), 1, "FLIP");
        flip.iconEvent = new FlipIconEvent();
        final StickerIcon rotate = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_rotate), 3, "ROTATE");
        rotate.iconEvent = new ZoomIconEvent();
        final StickerIcon edit = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_edit), 1, "EDIT");
        edit.iconEvent = new EditIconEvent();
        final StickerIcon center = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_center), 2, "ALIGN_HORIZONTALLY");
        center.iconEvent = new AlignHorizontallyEvent();
        photoEditorView.setIcons(Arrays.asList(delete, scale, flip, edit, rotate, center));
        photoEditorView.setBackgroundColor(Color.BLACK);
        // The photo starts unlocked. Later, opening the sticker or text panel unlocks it and
        // saving or closing locks it.
        photoEditorView.setLocked(false);
        photoEditorView.constrained = true;
        photoEditorView.postInvalidate();
        photoEditorView.onStickerOperationListener = new StickerOperationHandler(this);
        filterSeekBar.setOnSeekBarChangeListener(new PhotoEditorFilterSeekListener(this));
        overlaySeekBar.setOnSeekBarChangeListener(new OpacityListener(this));
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        mViewPager.setAdapter(new StickerPagerAdapter(this));
        RecyclerTabLayout mRecyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        mRecyclerTabLayout.setUpWithAdapter(new StickerTabAdapter(mViewPager, getApplicationContext()));
        mRecyclerTabLayout.setPositionThreshold(0.5f);
        mRecyclerTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mcolor));

        loadInterstitialAd();
        // touching the native library class makes sure it is loaded
        int nativeLibraryState = CGENativeLibrary.loadState;

        // Before Android O the window is told neither to resize nor to pan when the soft keyboard
        // opens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        // The tool bar is a horizontal list with its adapter set here. The filter and overlay
        // lists get their adapters later, from their thumbnail tasks.
        toolsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolsRecycler.setAdapter(toolsAdapter);
        toolsRecycler.setHasFixedSize(true);

        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setHasFixedSize(true);

        overlayRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        overlayRecycler.setHasFixedSize(true);

        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        adjustRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adjustRecycler.setHasFixedSize(true);
        // The adjust adapter is created once here with this activity as listener. Pending action
        // 20 replaces it with a new one each time the adjust panel opens.
        this.adjustAdapter = new AdjustAdapter(getApplicationContext(), this);
        adjustRecycler.setAdapter(this.adjustAdapter);

        brushColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        brushColorRecycler.setHasFixedSize(true);
        getApplicationContext();
        brushColorRecycler.setAdapter(new ColorPickerAdapter(this));
        // The paint holder wraps photoEditorView, and its editor listener is this activity. The
        // paint undo handler checks that listener before it logs.
        paintView = new BrushHolder(new BrushHolder.Builder(this, photoEditorView));
        paintView.onPhotoEditorListener = this;

        // The stored keyboard height is reset to 0 on every launch, before the KeyboardWatcher is
        // created.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("APP_EDITOR", MODE_PRIVATE).edit();
        editor.putInt("height_of_keyboard", 0);
        editor.apply();
        keyboardPopup = new KeyboardWatcher(this);
        keyboardPopup.observers.add(new PhotoEditorKeyboardListener(this));

        // A bitmap left in PhotoState takes precedence over the "SELECTED_PHOTOS" path extra. With
        // neither one present, the user picks an image first (request 123).
        if (PhotoState.currentBitmap == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // LoadPhotoTask reads and decodes the file at this path off the UI thread.
                new LoadPhotoTask().execute(bundle.getString("SELECTED_PHOTOS"));
            } else {
                // With no extras at all, the system picker opens. Its answer comes back as request
                // 123, and cancelling it closes the editor.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 123);
            }
        } else {
            // A bitmap already in PhotoState is shown without the 1280 px cap that the file and
            // picker paths apply.
            photoEditorView.setImageSource(PhotoState.currentBitmap);
            refreshEditor();
        }

        // A tool chosen before launch is opened once all views and listeners are in place.
        openPendingTool();
    }

    /**
     * A tool of the tool bar. Crop, HSL, ratio, stickers and text are opened here; the other tools
     * are home-screen tool ids and go through the same branches as a tool chosen before launch.
     */
    @Override
    public final void onToolSelected(int tool) {
        switch (tool) {
            case EditingToolsAdapter.CROP: {
                CropDialogFragment cropFragment = new CropDialogFragment();
                // Crop and HSL each get the current bitmap and this activity as their callback.
                // Their results come back through the CropCallback and EditorHost interfaces.
                cropFragment.bitmap = photoEditorView.getCurrentBitmap();
                cropFragment.listener = this;
                cropFragment.show(getSupportFragmentManager(), "CropDialogFragment");
                break;
            }
            case EditingToolsAdapter.HSL: {
                HslFragment hslFragment = new HslFragment();
                hslFragment.sourceBitmap = photoEditorView.getCurrentBitmap();
                hslFragment.host = this;
                hslFragment.show(getSupportFragmentManager(), "HslFragment");
                break;
            }
            case EditingToolsAdapter.RATIO:
                // RatioTask blurs the photo first, because the ratio dialog receives both the
                // sharp and the blurred bitmap.
                new RatioTask().execute();
                break;
            case EditingToolsAdapter.STICKER:
                openStickerOrTextPanel(stickerLayout, saveStickerLayout);
                stickerListWrapper.setVisibility(View.VISIBLE);
                // Sticker mode is 15, the value the other sticker code paths leave behind when
                // they return the mode to 1.
                editMode = 15;
                break;
            case EditingToolsAdapter.TEXT:
                openStickerOrTextPanel(textLayout, saveTextLayout);
                editMode = 9;
                // The text editor opens right after the panel, so the user enters the first text
                // at once.
                showTextEditor();
                break;
            default:
                // Every other tool id is stored as the pending action and goes through the same
                // chain as a tool chosen before launch.
                PhotoState.pendingAction = tool;
                openPendingTool();
                break;
        }
    }

    /** The sticker and text panels: the panel and its save bar replace the tool bar. */
    public final void openStickerOrTextPanel(View panel, View saveBar) {
        // Unlocking the photo lets stickers be moved while the panel is open. The save controls
        // are hidden because the panel's own save bar takes their place.
        hideSaveControls();
        photoEditorView.setLocked(false);
        slideDown(toolsRecycler);
        slideUp(panel);
        saveBar.setVisibility(View.VISIBLE);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        // Sides 4 and 3 are ConstraintSet.BOTTOM and TOP, so the photo wrapper's bottom is pinned
        // to the panel's top and the photo stays above the panel.
        constraintSet.connect(photoWrapperLayout.getId(), 4, panel.getId(), 3);
        constraintSet.applyTo(rootLayout);
        refreshEditor();
    }

    /** A sticker picked from the list goes onto the photo. */
    @Override
    public final void onStickerClick(Bitmap bitmap) {
        photoEditorView.addSticker(new BitmapSticker(bitmap));
    }

    /**
     * Acts on PhotoState.pendingAction, where 0 means nothing is pending. Every branch except 20
     * resets it to 0 before starting its tool, so a repeated call does not open the tool twice;
     * branch 20 resets it inside its delayed runnable. Most branches either run a task that
     * prepares bitmaps, or put the bitmap in a static field and start an activity with request
     * 900; 18, 20, 21, 22 and 23 open panels on this screen.
     */
    public final void openPendingTool() {
        if (PhotoState.pendingAction == 1) {
            PhotoState.pendingAction = 0;
            new MirrorTask().execute();
        } else if (PhotoState.pendingAction == 2) {
            PhotoState.pendingAction = 0;
            BitmapHandoff.bitmap = photoEditorView.getCurrentBitmap();
            // The bitmap goes through the static BitmapHandoff.bitmap, and the edited result comes
            // back the same way, read in onActivityResult when request 900 returns "done".
            startActivityForResult(new Intent(PhotoEditorActivity.this, BlurActivity.class), 900);
        } else if (PhotoState.pendingAction == 3) {
            PhotoState.pendingAction = 0;
            BitmapHandoff.bitmap = photoEditorView.getCurrentBitmap();
            startActivityForResult(new Intent(PhotoEditorActivity.this, SplashActivity.class), 900);
        } else if (PhotoState.pendingAction == 4) {
            PhotoState.pendingAction = 0;
            new ProfileTask().execute();
        } else if (PhotoState.pendingAction == 5) {
            PhotoState.pendingAction = 0;
            // Actions 5 and 19 both open the same beauty dialog on the current bitmap.
            BeautyDialog.show(this, photoEditorView.getCurrentBitmap(), this);
        } else if (PhotoState.pendingAction == 6) {
            PhotoState.pendingAction = 0;
            new NeonTask().execute();
        } else if (PhotoState.pendingAction == 7) {
            PhotoState.pendingAction = 0;
            new DripTask().execute();
        } else if (PhotoState.pendingAction == 8) {
            PhotoState.pendingAction = 0;
            new PixlabTask().execute();
        } else if (PhotoState.pendingAction == 9) {
            PhotoState.pendingAction = 0;
            new SplashTask().execute();
        } else if (PhotoState.pendingAction == 10) {
            PhotoState.pendingAction = 0;
            new BgChangeTask().execute();
        } else if (PhotoState.pendingAction == 11) {
            PhotoState.pendingAction = 0;
            new WingTask().execute();
        } else if (PhotoState.pendingAction == 12) {
            PhotoState.pendingAction = 0;
            ArtActivity.sourceBitmap = photoEditorView.getCurrentBitmap();
            startActivityForResult(new Intent(PhotoEditorActivity.this, ArtActivity.class), 900);
        } else if (PhotoState.pendingAction == 13) {
            PhotoState.pendingAction = 0;
            new SaturationSquareBackgroundTask().execute();
        } else if (PhotoState.pendingAction == 14) {
            PhotoState.pendingAction = 0;
            new MotionTask().execute();
        } else if (PhotoState.pendingAction == 15) {
            PhotoState.pendingAction = 0;
            new SketchSquareTask().execute();
        } else if (PhotoState.pendingAction == 16) {
            PhotoState.pendingAction = 0;
            BeautyActivity.sourceBitmap = photoEditorView.getCurrentBitmap();
            startActivityForResult(new Intent(PhotoEditorActivity.this, BeautyActivity.class), 900);
        } else if (PhotoState.pendingAction == 17) {
            PhotoState.pendingAction = 0;
            new FrameTask().execute();
        } else if (PhotoState.pendingAction == 18) {
            PhotoState.pendingAction = 0;
            // Actions 18 and 22 open the overlay panel in the same way: mode 17, save controls
            // hidden, thumbnails rendered.
            editMode = 17;
            hideSaveControls();
            new OverlayThumbnailTask().execute();
        } else if (PhotoState.pendingAction == 19) {
            PhotoState.pendingAction = 0;
            BeautyDialog.show(this, photoEditorView.getCurrentBitmap(), this);
        } else if (PhotoState.pendingAction == 20) {
            final Handler handler = new Handler();
            // The adjust panel opens after 2000 ms. Until then pendingAction stays 20, so another
            // call to openPendingTool in that time would schedule a second opening.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PhotoState.pendingAction = 0;
                    editMode = 16;
                    hideSaveControls();
                    refreshEditor();
                    compareAdjustView.setVisibility(View.VISIBLE);
                    // A new adapter resets every adjustment. Its first item's intensity sets the
                    // slider through setAdjustProgress, and its filter config goes to the GL view
                    // so the preview matches the slider.
                    PhotoEditorActivity.this.adjustAdapter = new AdjustAdapter(getApplicationContext(), PhotoEditorActivity.this);
                    adjustRecycler.setAdapter(PhotoEditorActivity.this.adjustAdapter);
                    AdjustAdapter currentAdapter = PhotoEditorActivity.this.adjustAdapter;
                    AdjustAdapter.AdjustModel item = (AdjustAdapter.AdjustModel) currentAdapter.adjustItems.get(0);
                    ((PhotoEditorActivity) currentAdapter.listener).setAdjustProgress(item);
                    paintView.glSurfaceView.setFilterWithConfig(PhotoEditorActivity.this.adjustAdapter.getFilterConfig());

                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(rootLayout);
                    // The photo wrapper is pinned to the root's left and right sides and to the
                    // top of the adjust panel.
                    constraintSet.connect(photoWrapperLayout.getId(), 1, rootLayout.getId(), 1);
                    constraintSet.connect(photoWrapperLayout.getId(), 4, adjustLayout.getId(), 3);
                    constraintSet.connect(photoWrapperLayout.getId(), 2, rootLayout.getId(), 2);
                    constraintSet.applyTo(rootLayout);
                    slideUp(adjustLayout);
                    slideDown(toolsRecycler);
                }
            }, 2000L);
        } else if (PhotoState.pendingAction == 21) {
            PhotoState.pendingAction = 0;
            // The filter panel opens in mode 11. FilterThumbnailTask renders the previews and then
            // shows the panel.
            editMode = 11;
            new FilterThumbnailTask().execute();
        } else if (PhotoState.pendingAction == 22) {
            PhotoState.pendingAction = 0;
            editMode = 17;
            hideSaveControls();
            new OverlayThumbnailTask().execute();
        } else if (PhotoState.pendingAction == 23) {
            PhotoState.pendingAction = 0;
            // Paint mode is 2. The brush controls are reset, the tool bar and save controls are
            // hidden, and the photo sits above the paint guideline.
            editMode = 2;
            showBrushControls();
            refreshEditor();
            paintView.setBrushDrawingMode(true);

            slideDown(toolsRecycler);
            slideUp(paintLayout);
            saveControlLayout.setVisibility(View.GONE);
            setPaintConstraints();
            paintView.brushDrawingView.setDrawMode(1);
        } else if (PhotoState.pendingAction == 24) {
            PhotoState.pendingAction = 0;
            new MosaicTask().execute();
        } else if (PhotoState.pendingAction == 25) {
            PhotoState.pendingAction = 0;
            BitmapHandoff.bitmap = photoEditorView.getCurrentBitmap();
            // Actions 25 to 28 use the same pattern as the blur and splash tools: the bitmap goes
            // through BitmapHandoff.bitmap and the result comes back on request 900.
            startActivityForResult(new Intent(PhotoEditorActivity.this, ColorsView.class), 900);
        } else if (PhotoState.pendingAction == 26) {
            PhotoState.pendingAction = 0;
            BitmapHandoff.bitmap = photoEditorView.getCurrentBitmap();
            startActivityForResult(new Intent(PhotoEditorActivity.this, landView.class), 900);
        } else if (PhotoState.pendingAction == 27) {
            PhotoState.pendingAction = 0;
            BitmapHandoff.bitmap = photoEditorView.getCurrentBitmap();
            startActivityForResult(new Intent(PhotoEditorActivity.this, ColorsView1.class), 900);
        } else if (PhotoState.pendingAction == 28) {
            PhotoState.pendingAction = 0;
            BitmapHandoff.bitmap = photoEditorView.getCurrentBitmap();
            startActivityForResult(new Intent(PhotoEditorActivity.this, landframes.class), 900);
        } else if (PhotoState.pendingAction == 29) {
            PhotoState.pendingAction = 0;
            new SketchSquareBackgroundTask().execute();
        } else if (PhotoState.pendingAction == 30) {
            PhotoState.pendingAction = 0;
            new SaturationSquareTask().execute();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // stop tracking the keyboard height while paused
        KeyboardWatcher popup = keyboardPopup;
        Timber.d("onPause");
        popup.popupView.getViewTreeObserver().removeOnGlobalLayoutListener(new KeyboardLayoutListener(popup));
        // dismiss takes the keyboard popup off screen, and onResume shows it again.
        popup.dismiss();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // attach the keyboard height popup to the content view again
        KeyboardWatcher popup = keyboardPopup;
        Timber.d("onResume");
        View contentView = popup.activity.findViewById(android.R.id.content);
        popup.parentView = contentView;
        // Without a content view the popup stays hidden until a later resume finds one.
        if (contentView != null) {
            contentView.post(new PopupShowRunnable(popup));
        }
    }

    /**
     * Only a true argument starts a save. false does nothing.
     */
    @Override
    public final void onSaveRequested(boolean autoPurchase) {
        if (autoPurchase) {
            new SaveImageTask().execute();
        }
    }

    /**
     * Writes PhotoState.previewBitmap as a PNG to the shared gallery. On Android Q and newer it
     * goes through MediaStore; on older versions it is written as a plain file and then
     * media-scanned. Only the older path returns the file path: the Q path ends at the final
     * return and gives null. Write errors are logged and never thrown.
     */
    public final String saveImageToGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The display name is a separator, then IMG_, then a timestamp in the default locale,
            // with no extension; the MIME type carries the format. The save tasks, by contrast,
            // use Locale.ENGLISH.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // RELATIVE_PATH puts the file in an app folder under the DCIM directory.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Photoria");
            try {
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                OutputStream fos = resolver.openOutputStream(imageUri);
                // The bitmap is read from PhotoState.previewBitmap, which both save tasks set before
                // calling this method.
                PhotoState.previewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File myDir = new File(root, "Photoria");
            if (!myDir.exists()) {
                // If the folder cannot be created, the method returns null without writing
                // anything.
                boolean success = myDir.mkdirs();
                if (!success) {
                    Log.d("MyCameraApp", "failed to create directory");
                    return null;
                }
            }
            // The legacy file name has no extension, the same as the MediaStore display name.
            File file = new File(myDir.getPath() + File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
            Log.e("PATH", file.getAbsolutePath());
            try {
                FileOutputStream fos = new FileOutputStream(file);
                PhotoState.previewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {

                Log.e("GREC", e.getMessage(), e);
            } catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
            }

            // The scan adds the new file to the media store so gallery apps can find it. The
            // listener only logs the result.
            MediaScannerConnection.scanFile(PhotoEditorActivity.this, new String[]{file.getAbsolutePath()},

                    null, new ScanCompletedListener());
            return file.getAbsolutePath();
        }
        Log.d("MyCameraApp", "failed to create directory");
        return null;
    }

    /**
     * true blocks every touch on the window with FLAG_NOT_TOUCHABLE and shows the overlay; false
     * removes both. The tasks show it in onPreExecute and hide it in onPostExecute, either
     * directly or through refreshEditor.
     */
    public final void showLoading(boolean isSaving) {
        if (isSaving) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public final void setAdjustProgress(AdjustAdapter.AdjustModel adjust) {
        Log.d("XXXXXXXX", "onAdjustSelected " + adjust.intensity + " " + adjustSeekBar.getMax());

        // Converts the item's 0..1 intensity to slider steps. Example: with a max of 100, an
        // intensity of 0.25 sets progress 25, and setting it notifies the AdjustSeekBarListener.
        adjustSeekBar.setProgress((int) (adjust.intensity * adjustSeekBar.getMax()));
    }

    /**
     * Pins the photo wrapper's left (1) and right (2) to the root and its bottom (4) to the top
     * (3) of the main guideline, the layout used while the tool bar is showing. Every panel close
     * path calls this to undo the panel's own pinning.
     */
    public final void setToolsBelowGuideline() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(photoWrapperLayout.getId(), 1, rootLayout.getId(), 1);
        constraintSet.connect(photoWrapperLayout.getId(), 4, guideline.getId(), 3);
        constraintSet.connect(photoWrapperLayout.getId(), 2, rootLayout.getId(), 2);
        constraintSet.applyTo(rootLayout);
    }

    /**
     * The paint panel version of setToolsBelowGuideline: the same sides, but the bottom is pinned
     * to the paint guideline.
     */
    public final void setPaintConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(photoWrapperLayout.getId(), 1, rootLayout.getId(), 1);
        constraintSet.connect(photoWrapperLayout.getId(), 4, paintGuideline.getId(), 3);
        constraintSet.connect(photoWrapperLayout.getId(), 2, rootLayout.getId(), 2);
        constraintSet.applyTo(rootLayout);
    }

    /**
     * Builds a confirmation dialog that cannot be cancelled, so back and outside taps do not close
     * it; only its Cancel and Discard buttons do. Discard gets both the activity and the dialog.
     */
    public final void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        this.getWindow().setLayout(-1, -1);
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        dialog.setContentView(R.layout.dialog_exit);

        TextView cancelButton = dialog.findViewById(R.id.textViewCancel);
        TextView discardButton = dialog.findViewById(R.id.textViewDiscard);
        cancelButton.setOnClickListener(new CancelDialogClickListener(dialog));
        discardButton.setOnClickListener(new PhotoEditorDiscardClickListener(this, dialog));

        dialog.show();
    }

    public final void showSaveControls() {
        saveControlLayout.setVisibility(View.VISIBLE);
    }

    public final void hideSaveControls() {
        saveControlLayout.setVisibility(View.GONE);
    }

    /**
     * Waits 300 ms so the wrapper has been laid out after any constraint change, then fits the
     * photo view to the image. Example: a 1280x960 bitmap in a 1080x1500 wrapper gives fit =
     * min(0.84375, 1.5625) = 0.84375, so the view becomes 1080x810, centred.
     */
    public final void refreshEditor() {
        photoEditorView.postDelayed(() -> {
            // The photo view takes the image's aspect ratio, as large as the wrapper allows and
            // centred in it. Then it is shown and the loading overlay goes.
            Bitmap bitmap = photoEditorView.getCurrentBitmap();
            // With no bitmap, or before the wrapper's first layout (width 0), the size is left as
            // it is. The view is still shown and the loading overlay still hidden.
            if (bitmap != null && photoWrapperLayout.getWidth() > 0) {
                float fit = Math.min(photoWrapperLayout.getWidth() / (float) bitmap.getWidth(),
                        photoWrapperLayout.getHeight() / (float) bitmap.getHeight());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        (int) (bitmap.getWidth() * fit), (int) (bitmap.getHeight() * fit));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                photoEditorView.setLayoutParams(params);
            }
            photoEditorView.setVisibility(View.VISIBLE);
            showLoading(false);
        }, 300L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Hides the view at once, without an animation.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Shows the view and plays the slide_up animation. The animation field is replaced on each
     * call, and its listener does nothing.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        view.startAnimation(slideAnimation);
        slideAnimation.setAnimationListener(new SlideAnimationListener());
    }

    public static final class KeyboardListener {
    }

    /**
     * An animation listener with empty methods, attached to each slide-up animation.
     */
    public static final class SlideAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Logs the path of the scanned file. The URI is null when the scan did not insert the file,
     * and then nothing is logged.
     */
    public static final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String s, Uri uri) {
            if (uri != null) {
                Log.e("PATH", uri.getPath());
                Log.e("PATH", uri.getEncodedPath());
            }
        }
    }

    /**
     * Loads the image at the path given to execute, caps its longer side at 1280 px and applies
     * the EXIF rotation off the UI thread, the same steps as the picker branch of
     * onActivityResult. Any failure yields null, and the null is still passed to setImageSource.
     */
    public final class LoadPhotoTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Bitmap doInBackground(String... path) {
            Context context = PhotoEditorActivity.this;
            Bitmap result;
            try {
                Uri photoUri = Uri.fromFile(new File(path[0]));
                Bitmap selectedImage = MediaStore.Images.Media.getBitmap(context.getContentResolver(), photoUri);
                float w = selectedImage.getWidth();
                float h = selectedImage.getHeight();
                float scale = Math.max(w / 1280, h / 1280);
                if (scale > 1)
                    selectedImage = Bitmap.createScaledBitmap(selectedImage, (int) (w / scale), (int) (h / scale), false);
                ExifInterface info = new ExifInterface(context.getContentResolver().openInputStream(photoUri));
                result = BitmapUtils.rotateBitmap(info.getRotationDegrees(), selectedImage);
                // Recycled only when rotation produced a new bitmap, so the returned bitmap is
                // never recycled.
                if (result != selectedImage)
                    selectedImage.recycle();

            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            // The loading overlay is hidden by refreshEditor, 300 ms after the image is set.
            photoEditorView.setImageSource(bitmap);
            refreshEditor();
        }
    }

    /**
     * Blurs the current photo with radius 5.0 in the background, then opens MirrorFragment with
     * the sharp and the blurred bitmaps and this activity as its listener. The loading overlay is
     * hidden before the fragment is shown.
     */
    public final class MirrorTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Bitmap doInBackground(Void... voids) {
            return BitmapEffects.blur(photoEditorView.getCurrentBitmap(), 5.0f);
        }

        @Override
        public final void onPostExecute(Bitmap blurredBitmap) {
            showLoading(false);
            final Bitmap source = photoEditorView.getCurrentBitmap();
            final MirrorFragment mirrorFragment = new MirrorFragment();
            mirrorFragment.sourceBitmap = source;
            mirrorFragment.blurredBitmap = blurredBitmap;
            mirrorFragment.listener = PhotoEditorActivity.this;
            mirrorFragment.show(getSupportFragmentManager(), "MirrorFragment");
        }

    }

    /**
     * Does no background work: the task only puts the launch in onPostExecute, after the loading
     * overlay is up. The cutout and mask in BitmapStore are set to null before the new source is
     * stored, and the photo goes both to the static sourceBitmap and to BitmapStore. The result
     * returns on request 900.
     */
    public final class ProfileTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public final void onPostExecute(Void u) {
            BitmapStore.setCutoutBitmap(PhotoEditorActivity.this, null);
            BitmapStore.setMaskBitmap(PhotoEditorActivity.this, null);
            ProfileActivity.sourceBitmap = photoEditorView.getCurrentBitmap();
            BitmapStore.setSourceBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
            startActivityForResult(new Intent(PhotoEditorActivity.this, ProfileActivity.class), 900);
            showLoading(false);
        }
    }

    /**
     * Same sequence as ProfileTask, for NeonActivity. The cutout and mask are reset, the photo is
     * stored twice, and the result returns on request 900.
     */
    public final class NeonTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public final void onPostExecute(Void u) {
            BitmapStore.setCutoutBitmap(PhotoEditorActivity.this, null);
            BitmapStore.setMaskBitmap(PhotoEditorActivity.this, null);
            NeonActivity.sourceBitmap = photoEditorView.getCurrentBitmap();
            BitmapStore.setSourceBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
            startActivityForResult(new Intent(PhotoEditorActivity.this, NeonActivity.class), 900);
            showLoading(false);
        }
    }

    /**
     * Same sequence as ProfileTask, for DripActivity. The empty background step only makes sure
     * the overlay shows before the launch.
     */
    public final class DripTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public final void onPostExecute(Void u) {
            BitmapStore.setCutoutBitmap(PhotoEditorActivity.this, null);
            BitmapStore.setMaskBitmap(PhotoEditorActivity.this, null);
            DripActivity.sourceBitmap = photoEditorView.getCurrentBitmap();
            BitmapStore.setSourceBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
            startActivityForResult(new Intent(PhotoEditorActivity.this, DripActivity.class), 900);
            showLoading(false);
        }
    }

    /**
     * Same sequence as ProfileTask, for PixlabActivity, with the photo handed over both through
     * the static field and BitmapStore.
     */
    public final class PixlabTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public final void onPostExecute(Void u) {
            BitmapStore.setCutoutBitmap(PhotoEditorActivity.this, null);
            BitmapStore.setMaskBitmap(PhotoEditorActivity.this, null);
            PixlabActivity.sourceBitmap = photoEditorView.getCurrentBitmap();
            BitmapStore.setSourceBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
            startActivityForResult(new Intent(PhotoEditorActivity.this, PixlabActivity.class), 900);
            showLoading(false);
        }
    }

    /**
     * The only constructor fixes includeEffect to true, so the list always holds two bitmaps:
     * index 0 is the current photo and index 1 is a blur of it with radius 2.5. SplashFragment
     * gets both with fromEditor set, and its result returns through SplashFragment.Listener.
     */
    public final class SplashTask extends AsyncTask<Void, Void, List<Bitmap>> {
        public final boolean includeEffect;

        public SplashTask() {
            includeEffect = true;
        }

        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final List<Bitmap> doInBackground(Void... voids) {
            final Bitmap b = photoEditorView.getCurrentBitmap();
            List<Bitmap> s = new ArrayList<>();
            s.add(b);
            if (includeEffect) {
                s.add(BitmapEffects.blur(b, 2.5f));
            }
            return s;
        }

        @Override
        public final void onPostExecute(List<Bitmap> s) {
            if (includeEffect) {
                final Bitmap b = s.get(0);
                final Bitmap d = s.get(1);
                final SplashFragment m = new SplashFragment();
                m.sourceBitmap = b;
                m.effectBitmap = d;
                m.listener = PhotoEditorActivity.this;
                m.fromEditor = true;
                m.show(getSupportFragmentManager(), "SplashFragment");
            }
            showLoading(false);
        }
    }

    /**
     * Same sequence as ProfileTask, for BgChangeActivity. The result comes back as request 900
     * with the "done" message.
     */
    public final class BgChangeTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public final void onPostExecute(Void u) {
            BitmapStore.setCutoutBitmap(PhotoEditorActivity.this, null);
            BitmapStore.setMaskBitmap(PhotoEditorActivity.this, null);
            BgChangeActivity.sourceBitmap = photoEditorView.getCurrentBitmap();
            BitmapStore.setSourceBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
            startActivityForResult(new Intent(PhotoEditorActivity.this, BgChangeActivity.class), 900);
            showLoading(false);
        }
    }

    /**
     * Same sequence as ProfileTask, for WingActivity: BitmapStore is reset, the source is stored
     * and the activity is started for result.
     */
    public final class WingTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public final void onPostExecute(Void u) {
            BitmapStore.setCutoutBitmap(PhotoEditorActivity.this, null);
            BitmapStore.setMaskBitmap(PhotoEditorActivity.this, null);
            WingActivity.sourceBitmap = photoEditorView.getCurrentBitmap();
            BitmapStore.setSourceBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
            startActivityForResult(new Intent(PhotoEditorActivity.this, WingActivity.class), 900);
            showLoading(false);
        }
    }

    /**
     * Works like SplashTask, but the second bitmap is BitmapEffects.grey of the photo, and the
     * fragment is SaturationSquareBackgroundFragment.
     */
    public final class SaturationSquareBackgroundTask extends AsyncTask<Void, Void, List<Bitmap>> {
        public final boolean includeEffect;

        public SaturationSquareBackgroundTask() {
            includeEffect = true;
        }

        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final List<Bitmap> doInBackground(Void... voids) {
            final Bitmap b = photoEditorView.getCurrentBitmap();
            List<Bitmap> s = new ArrayList<>();
            s.add(b);
            if (includeEffect) {
                s.add(BitmapEffects.grey(b));
            }
            return s;
        }

        @Override
        public final void onPostExecute(List<Bitmap> s) {
            if (includeEffect) {
                final Bitmap b = s.get(0);
                final Bitmap d = s.get(1);
                final SaturationSquareBackgroundFragment m = new SaturationSquareBackgroundFragment();
                m.sourceBitmap = b;
                m.effectBitmap = d;
                m.listener = PhotoEditorActivity.this;
                m.fromEditor = true;
                m.show(getSupportFragmentManager(), "SaturationSquareBackgroundFragment");
            }
            showLoading(false);
        }
    }

    /**
     * Same sequence as ProfileTask, for the Motion activity, which also receives its source
     * through a static sourceBitmap field.
     */
    public final class MotionTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public final void onPostExecute(Void u) {
            BitmapStore.setCutoutBitmap(PhotoEditorActivity.this, null);
            BitmapStore.setMaskBitmap(PhotoEditorActivity.this, null);
            Motion.sourceBitmap = photoEditorView.getCurrentBitmap();
            BitmapStore.setSourceBitmap(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap());
            startActivityForResult(new Intent(PhotoEditorActivity.this, Motion.class), 900);
            showLoading(false);
        }
    }

    /**
     * Works like SplashTask, with BitmapEffects.sketch as the effect bitmap, shown in
     * SketchSquareFragment with fromEditor set.
     */
    public final class SketchSquareTask extends AsyncTask<Void, Void, List<Bitmap>> {
        public final boolean includeEffect;

        public SketchSquareTask() {
            includeEffect = true;
        }

        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final List<Bitmap> doInBackground(Void... voids) {
            final Bitmap b = photoEditorView.getCurrentBitmap();
            List<Bitmap> s = new ArrayList<>();
            s.add(b);
            if (includeEffect) {
                s.add(BitmapEffects.sketch(b));
            }
            return s;
        }

        @Override
        public final void onPostExecute(List<Bitmap> s) {
            if (includeEffect) {
                final Bitmap b = s.get(0);
                final Bitmap d = s.get(1);
                final SketchSquareFragment m = new SketchSquareFragment();
                m.sourceBitmap = b;
                m.effectBitmap = d;
                m.listener = PhotoEditorActivity.this;
                m.fromEditor = true;
                m.show(getSupportFragmentManager(), "SketchSquareFragment");
            }
            showLoading(false);
        }

    }

    /**
     * Blurs the photo with radius 5.0, then opens the frame dialog with the sharp and blurred
     * bitmaps. Unlike MirrorTask, the overlay is hidden after the dialog is shown.
     */
    public final class FrameTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Bitmap doInBackground(Void... voids) {
            return BitmapEffects.blur(photoEditorView.getCurrentBitmap(), 5.0f);
        }

        @Override
        public final void onPostExecute(Bitmap blurredBitmap) {
            final Bitmap source = photoEditorView.getCurrentBitmap();
            final FrameDialogFragment frameFragment = new FrameDialogFragment();
            frameFragment.sourceBitmap = source;
            frameFragment.blurredBitmap = blurredBitmap;
            frameFragment.listener = PhotoEditorActivity.this;
            frameFragment.show(getSupportFragmentManager(), "FrameFragment");
            showLoading(false);
        }
    }

    /**
     * Renders a small preview of the photo under each overlay preset on a worker thread, then
     * shows the overlay panel with those previews. The photo is pinned above the panel, and the
     * slider starts at 100.
     */
    public final class OverlayThumbnailTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            overlayBitmaps.clear();
            ArrayList list = overlayBitmaps;
            // extractThumbnail scales and centre-crops the photo to 100x100, so every preview is
            // small and square whatever the photo's shape.
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100);
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            // render every overlay preset onto the thumbnail inside a shared GL context
            SharedContext sharedContext = SharedContext.create();
            // The shared GL context is made current on this worker thread before the CGE handler
            // is created, and it is released only after the last preset has been rendered.
            sharedContext.makeCurrent();
            CGEImageHandler handler = new CGEImageHandler();
            handler.initWithBitmap(thumbnail);
            OverlayConfigs.Entry[] overlays = OverlayConfigs.overlays;
            // Exactly the first 31 presets are rendered. The adapter gets the whole
            // OverlayConfigs.overlays list, so thumbnail i goes with preset i.
            for (int i = 0; i < 31; i++) {
                handler.setFilterWithConfig(overlays[i].config);
                handler.processFilters();
                bitmaps.add(handler.getResultBitmap());
            }
            sharedContext.release();
            // The field is filled only after all rendering is done, from a local list, so the
            // panel never sees a half-built list.
            list.addAll(bitmaps);
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            // The adapter is created on the UI thread with this activity as its listener, so a
            // tapped preset reaches applyFilter.
            OverlayAdapter adapter = new OverlayAdapter(overlayBitmaps,
                    PhotoEditorActivity.this,
                    getApplicationContext(),
                    Arrays.asList(OverlayConfigs.overlays));
            overlayRecycler.setAdapter(adapter);
            slideDown(toolsRecycler);
            slideUp(overlayLayout);
            compareOverlayView.setVisibility(View.VISIBLE);
            overlaySeekBar.setProgress(100);
            showLoading(false);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);
            constraintSet.connect(photoWrapperLayout.getId(), 1, rootLayout.getId(), 1);
            // The photo wrapper's bottom goes to the top of the overlay panel, with its sides
            // pinned to the root.
            constraintSet.connect(photoWrapperLayout.getId(), 4, overlayLayout.getId(), 3);
            constraintSet.connect(photoWrapperLayout.getId(), 2, rootLayout.getId(), 2);
            constraintSet.applyTo(rootLayout);
            refreshEditor();
        }
    }

    /**
     * The filter version of OverlayThumbnailTask. It renders the first 36 entries of
     * FilterConfigs.filters onto a 100x100 thumbnail in a shared GL context and then opens the
     * filter panel.
     */
    public final class FilterThumbnailTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            filterBitmaps.clear();
            ArrayList list = filterBitmaps;
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100);
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            // render every filter preset onto the thumbnail inside a shared GL context
            SharedContext sharedContext = SharedContext.create();
            sharedContext.makeCurrent();
            CGEImageHandler handler = new CGEImageHandler();
            handler.initWithBitmap(thumbnail);
            FilterConfigs.Entry[] filters = FilterConfigs.filters;
            for (int i = 0; i < 36; i++) {
                handler.setFilterWithConfig(filters[i].config);
                handler.processFilters();
                bitmaps.add(handler.getResultBitmap());
            }
            sharedContext.release();
            list.addAll(bitmaps);
            Log.d("XXXXXXXX", "LoadFilterBitmap " + list.size());
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            FilterAdapter adapter = new FilterAdapter(
                    filterBitmaps,
                    PhotoEditorActivity.this,
                    getApplicationContext(),
                    Arrays.asList(FilterConfigs.filters)
            );
            // The thumbnails and FilterConfigs.filters go to the adapter in the same order, so a
            // tap on position i picks preset i.
            filterRecycler.setAdapter(adapter);
            slideDown(toolsRecycler);
            slideUp(filterLayout);
            compareFilterView.setVisibility(View.VISIBLE);
            // The slider starts at 100, while a tapped preset resets it to 50 through applyFilter.
            filterSeekBar.setProgress(100);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);
            constraintSet.connect(photoWrapperLayout.getId(), 1, rootLayout.getId(), 1);
            constraintSet.connect(photoWrapperLayout.getId(), 4, filterLayout.getId(), 3);
            constraintSet.connect(photoWrapperLayout.getId(), 2, rootLayout.getId(), 2);
            constraintSet.applyTo(rootLayout);

            showLoading(false);
            refreshEditor();
        }
    }

    /**
     * Builds two bitmaps: a copy of the photo and a blur of it with radius 8.0. MosaicFragment
     * gets them as its source and mosaic bitmaps.
     */
    public final class MosaicTask extends AsyncTask<Void, Void, List<Bitmap>> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final List<Bitmap> doInBackground(Void... voids) {
            List<Bitmap> s = new ArrayList<>();
            s.add(BitmapEffects.copy(photoEditorView.getCurrentBitmap()));
            s.add(BitmapEffects.blur(photoEditorView.getCurrentBitmap(), 8.0f));
            return s;
        }

        @Override
        public final void onPostExecute(List<Bitmap> s) {
            final Bitmap b = s.get(0);
            final Bitmap d = s.get(1);
            final MosaicFragment m = new MosaicFragment();
            m.sourceBitmap = b;
            m.mosaicBitmap = d;
            m.listener = PhotoEditorActivity.this;
            m.show(getSupportFragmentManager(), "MosaicFragment");
            showLoading(false);
        }
    }

    /**
     * Works like SketchSquareTask, but shows SketchSquareBackgroundFragment, which reports back
     * through its own Listener.
     */
    public final class SketchSquareBackgroundTask extends AsyncTask<Void, Void, List<Bitmap>> {
        public final boolean includeEffect;

        public SketchSquareBackgroundTask() {
            includeEffect = true;
        }

        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final List<Bitmap> doInBackground(Void... voids) {
            final Bitmap b = photoEditorView.getCurrentBitmap();
            List<Bitmap> s = new ArrayList<>();
            s.add(b);
            if (includeEffect) {
                s.add(BitmapEffects.sketch(b));
            }
            return s;
        }

        @Override
        public final void onPostExecute(List<Bitmap> s) {
            if (includeEffect) {
                final Bitmap b = s.get(0);
                final Bitmap d = s.get(1);
                final SketchSquareBackgroundFragment m = new SketchSquareBackgroundFragment();
                m.sourceBitmap = b;
                m.effectBitmap = d;
                m.listener = PhotoEditorActivity.this;
                m.fromEditor = true;
                m.show(getSupportFragmentManager(), "SketchSquareBackgroundFragment");
            }
            showLoading(false);
        }
    }

    /**
     * Works like SaturationSquareBackgroundTask, with a grey effect bitmap, but shows
     * SaturationSquareFragment.
     */
    public final class SaturationSquareTask extends AsyncTask<Void, Void, List<Bitmap>> {
        public final boolean includeEffect;

        public SaturationSquareTask() {
            includeEffect = true;
        }

        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final List<Bitmap> doInBackground(Void... voids) {
            final Bitmap b = photoEditorView.getCurrentBitmap();
            List<Bitmap> s = new ArrayList<>();
            s.add(b);
            if (includeEffect) {
                s.add(BitmapEffects.grey(b));
            }
            return s;
        }

        @Override
        public final void onPostExecute(List<Bitmap> s) {
            if (includeEffect) {
                final Bitmap b = s.get(0);
                final Bitmap d = s.get(1);
                final SaturationSquareFragment m = new SaturationSquareFragment();
                m.sourceBitmap = b;
                m.effectBitmap = d;
                m.listener = PhotoEditorActivity.this;
                m.fromEditor = true;
                m.show(getSupportFragmentManager(), "SaturationSquareFragment");
            }
            showLoading(false);
        }

    }

    /**
     * Turns the GL preview shown on the photo (filter, overlay or adjustment) into the new image,
     * then clears the preview effect.
     */
    public final class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Bitmap doInBackground(Void... voids) {
            Bitmap[] b = new Bitmap[]{null};
            PhotoEditorView editorView = photoEditorView;
            // The callback holds the one-element array, so the GL thread can fill slot 0 while
            // this thread waits on it.
            FilterBitmapCallback callback = new FilterBitmapCallback(b);
            // the filtered image is rendered on the GL thread and handed back through the callback
            if (editorView.glSurfaceView.getVisibility() == View.VISIBLE) {
                ImageSurfaceView glView = editorView.glSurfaceView;
                glView.queueEvent(new CaptureRunnable(glView, new BitmapResultCallback(callback)));
            } else {
                // no filter is shown over the image, so the image stays as it is
                b[0] = editorView.getCurrentBitmap();
            }
            // This busy-wait polls every 100 ms until the GL callback writes slot 0, which the
            // render queued just above or the image itself fills.
            while (b[0] == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return b[0];
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            photoEditorView.setImageSource(bitmap);
            // Once the effect is part of the image, the preview effect is reset to empty so it is
            // not drawn a second time over the result.
            photoEditorView.setFilterEffect("");
            showLoading(false);
        }
    }

    /**
     * Captures the photo together with its stickers as one bitmap, makes that bitmap the new image
     * and clears the stickers. The GL surface is fully transparent during the capture and made
     * opaque again afterwards.
     */
    public final class StickerRenderTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public final void onPreExecute() {
            photoEditorView.getGLSurfaceView().setAlpha(0.0f);
            showLoading(true);
        }

        @Override
        public final Bitmap doInBackground(Void... params) {
            Bitmap[] b = new Bitmap[]{null};
            // The outer loop calls saveAsBitmap again if it throws before the slot is filled. The
            // inner loop checks the callback's slot every 100 ms.
            while (b[0] == null)
                try {
                    paintView.saveAsBitmap(new StickerBitmapCallback(b));
                    while (b[0] == null) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ignored) {
                }
            return b[0];
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            photoEditorView.setImageSource(bitmap);
            // The stickers are cleared because they are now part of the image.
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1.0f);
            showLoading(false);
            refreshEditor();
        }
    }

    /**
     * Blurs the photo with radius 5.0, then opens the ratio dialog with the sharp and blurred
     * bitmaps and this activity as its RatioListener.
     */
    public final class RatioTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Bitmap doInBackground(Void... voids) {
            return BitmapEffects.blur(photoEditorView.getCurrentBitmap(), 5.0f);
        }

        @Override
        public final void onPostExecute(Bitmap blurredBitmap) {
            showLoading(false);
            final Bitmap source = photoEditorView.getCurrentBitmap();
            final RatioDialogFragment ratioFragment = new RatioDialogFragment();
            ratioFragment.sourceBitmap = source;
            ratioFragment.blurredBitmap = blurredBitmap;
            ratioFragment.listener = PhotoEditorActivity.this;
            ratioFragment.show(getSupportFragmentManager(), "RatioFragment");
        }

    }

    /**
     * Caps the longer side of a returned tool bitmap at 1280 px. Example: 2560x1440 gives scale
     * max(2.0, 1.125) = 2.0 and becomes 1280x720; an 800x600 result is passed through unchanged.
     * Any exception gives null.
     */
    public final class ScaleBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final Bitmap doInBackground(Bitmap... bitmaps) {
            Bitmap b = null;
            try {
                Bitmap selectedImage = bitmaps[0];
                float w = selectedImage.getWidth();
                float h = selectedImage.getHeight();
                float scale = Math.max(w / 1280, h / 1280);
                if (scale > 1)
                    selectedImage = Bitmap.createScaledBitmap(selectedImage, (int) (w / scale), (int) (h / scale), false);
                b = selectedImage;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            photoEditorView.setImageSource(bitmap);
            refreshEditor();
        }
    }

    /**
     * previewBitmap is set before writing, because saveImageToGallery reads it afterwards. The file
     * name uses Locale.ENGLISH so its digits are ASCII in every locale. On success a second copy
     * goes to the gallery and the share screen opens with the path.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, String> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final String doInBackground(Void... voids) {
            try {
                PhotoState.previewBitmap = photoEditorView.getCurrentBitmap();
                return ImageSaver.saveBitmap(
                        PhotoEditorActivity.this,
                        photoEditorView.getCurrentBitmap(),
                        new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                                .format(new Date()))
                        .getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            showLoading(false);
            // A null from doInBackground, such as after an IOException from ImageSaver, shows an
            // error toast, and no gallery copy is written.
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_LONG)
                        .show();
            } else {
                // The return value of saveImageToGallery is not used; the share screen gets the
                // path from ImageSaver.
                saveImageToGallery();
                Intent intent = new Intent(PhotoEditorActivity.this, PhotoShareActivity.class);
                intent.putExtra("imagePath", result);
                startActivity(intent);
            }
        }
    }

    /**
     * Saves in the same way as SaveImageTask, including the gallery copy, but stays in the editor
     * and confirms with a toast instead of opening the share screen.
     */
    public final class SaveImageToastTask extends AsyncTask<Void, Void, String> {
        @Override
        public final void onPreExecute() {
            showLoading(true);
        }

        @Override
        public final String doInBackground(Void... voids) {
            try {
                PhotoState.previewBitmap = photoEditorView.getCurrentBitmap();
                return ImageSaver.saveBitmap(
                        PhotoEditorActivity.this,
                        photoEditorView.getCurrentBitmap(),
                        new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                                .format(new Date()))
                        .getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            showLoading(false);
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_LONG)
                        .show();
            } else {
                saveImageToGallery();
                Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

}
