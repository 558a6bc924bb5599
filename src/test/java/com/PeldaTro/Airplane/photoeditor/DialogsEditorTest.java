/*
 * Drives each of the editor's dialog fragments through a Robolectric-hosted PhotoEditorActivity.
 * Every test opens the editor on a small red bitmap with one blue marker pixel, then finds the
 * dialog by its fragment tag. It drives the dialog with clicks, list picks and drags, each
 * followed by an idle so posted work settles. It then checks what the save left in the editor:
 * savedImage asserts that the dialog closed, that editMode is back to 1 and that the shown bitmap
 * is a new object. backDuringSave holds back a save's background work so that a back press can
 * land before the work finishes.
 */
package com.PeldaTro.Airplane.photoeditor;

import static com.PeldaTro.Airplane.photoeditor.TestTools.drag;
import static com.PeldaTro.Airplane.photoeditor.TestTools.idle;
import static com.PeldaTro.Airplane.photoeditor.TestTools.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import imaging.BitmapEffects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import adapter.EditingToolsAdapter;
import adapters.ColorListAdapter;
import app.beauty.CropDialogFragment;
import app.beauty.FrameDialogFragment;
import app.beauty.HslFragment;
import app.beauty.MirrorFragment;
import app.beauty.MosaicFragment;
import app.beauty.RatioDialogFragment;
import fragments.SquareFragment;
import utils.DimensionUtils;

/** The editor's dialogs: each opens from the editor, edits, and saves into the editor. */
@RunWith(RobolectricTestRunner.class)
public class DialogsEditorTest {
    /**
     * Built fresh before each test and handed to openEditor; tests compare against it by identity
     * to tell "unchanged" from "replaced".
     */
    private Bitmap photo;
    private PhotoEditorActivity activity;

    @Before
    public void pickedPhoto() {
        // 80×60 with a lone blue pixel at (10,0), so a crop or blur shows up as a known colour at
        // a known spot.
        photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        photo.setPixel(10, 0, Color.BLUE);
    }

    /**
     * Stores the activity in a field because dialog() and savedImage() read it after the call.
     */
    private void open(int tool) {
        activity = openEditor(photo, tool);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T dialog(String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(Fragment fragment, int id) {
        // Idles after the click so fragment transactions and posted saves run before the caller
        // asserts.
        fragment.requireView().findViewById(id).performClick();
        idle();
    }

    private static void pick(Fragment fragment, int listId, int position) {
        RecyclerView list = fragment.requireView().findViewById(listId);
        // The view holder exists only if the list has laid out that position; a far position would
        // throw a NullPointerException here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The dialog is gone and its result is the editor's image, which the editor shows. */
    private Bitmap savedImage(String tag) {
        // Order matters: the dialog must already be removed before the editor's mode and bitmap
        // are read.
        assertNull(dialog(tag));
        assertEquals(1, activity.editMode);
        Bitmap image = activity.photoEditorView.getCurrentBitmap();
        assertNotSame(photo, image);
        return image;
    }

    /** Save pressed, then back while the save still runs: the dialog closes and the editor keeps its image. */
    private void backDuringSave(String tag, int saveId) {
        List<Runnable> running = new ArrayList<>();
        // Background runnables are queued in the list instead of run, so the save is still pending
        // when back is pressed.
        ShadowPausedAsyncTask.overrideExecutor(running::add);
        click(dialog(tag), saveId);
        ((DialogFragment) dialog(tag)).requireDialog().onBackPressed();
        // Lets the dismissal from the back press finish before the held save work runs.
        idle();
        // The held work runs only after the dialog is gone; the asserts below check that a late
        // result does not replace the editor's bitmap.
        running.forEach(Runnable::run);
        idle();
        assertNull(dialog(tag));
        assertSame(photo, activity.photoEditorView.getCurrentBitmap());
        // A non-zero result would mean the window was left blocking touches after the cancelled
        // save.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** Where the pane's photo is drawn, in the pane's own coordinates. */
    private static RectF shown(ImageView image) {
        // Starts from the drawable's own bounds, then applies the view's image matrix, so pan and
        // zoom are both included.
        RectF shown = new RectF(image.getDrawable().getBounds());
        image.getImageMatrix().mapRect(shown);
        return shown;
    }

    @Test
    public void mirrorMovesThePanesTogetherWithinThePhotoAndSavesTheMirror() {
        // The dialog tag asserted next shows that tool id 1 opens the mirror dialog.
        open(1);
        MirrorFragment mirror = dialog("MirrorFragment");
        assertSame(photo, ((BitmapDrawable) mirror.mirrorImage2.getDrawable()).getBitmap());
        float left = shown(mirror.mirrorImage1).left;
        // The expected shift of 20 is the gap between the drag's 10 and 30; both panes must move
        // by it because they are driven together.
        drag(mirror.mirror2A, 10, 30, 10);
        assertEquals(left + 20, shown(mirror.mirrorImage1).left, 0.01f);
        assertEquals(left + 20, shown(mirror.mirrorImage2).left, 0.01f);
        // Picking layout 1 swaps which square container is visible.
        pick(mirror, R.id.recyclerViewMirror, 1);
        assertEquals(View.GONE, mirror.squareLayout1.getVisibility());
        assertEquals(View.VISIBLE, mirror.squareLayout2.getVisibility());
        // Zoomed in, moved past the photo's edge, zoomed out: the photo stops at the pane's edge.
        mirror.quadMirror1.scaleImage(2f);
        drag(mirror.quadMirror1, 10, 1000, 10);
        // After zooming back to 1×, the clamped left edge sits at 0 and the photo still overflows
        // on the right.
        mirror.quadMirror1.scaleImage(1f);
        RectF shown = shown(mirror.mirrorImage3);
        assertEquals(0f, shown.left, 0.01f);
        assertEquals(0f, shown.top, 0.01f);
        assertEquals(mirror.mirrorImage3.getHeight(), shown.bottom, 0.01f);
        assertTrue(shown.right > mirror.mirrorImage3.getWidth());
        // Captured before saving because the dialog and its views are gone afterwards; the saved
        // bitmap must match the wrapper's size.
        View wrapper = mirror.wrapperLayout;
        click(mirror, R.id.imageViewSaveMirror);
        Bitmap image = savedImage("MirrorFragment");
        assertEquals(wrapper.getWidth(), image.getWidth());
        assertEquals(wrapper.getHeight(), image.getHeight());
    }

    @Test
    public void closingADialogLeavesTheImage() {
        open(1);
        click(dialog("MirrorFragment"), R.id.imageViewCloseMirror);
        assertNull(dialog("MirrorFragment"));
        assertSame(photo, activity.photoEditorView.getCurrentBitmap());
    }

    @Test
    public void frameColourAndMarginAreSaved() {
        open(17);
        FrameDialogFragment frame = dialog("FrameFragment");
        pick(frame, R.id.recyclerViewColor, 3);
        // The frame's background takes the exact palette entry at the picked position.
        assertEquals(ColorListAdapter.COLORS[3], ((ColorDrawable) frame.frameWrapper.getBackground()).getColor());
        drag(frame.seekBar, 300, 300 - 24 * 10, 10);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.frameImage.getLayoutParams();
        // The test expects this drag to set the margin to 60 dp, converted for the activity's
        // density.
        assertEquals(DimensionUtils.dpToPx(activity, 60), params.leftMargin);
        View wrapper = frame.frameWrapper;
        click(frame, R.id.imageViewSaveFrame);
        assertEquals(wrapper.getWidth(), savedImage("FrameFragment").getWidth());
    }

    @Test
    public void mosaicStrokesUndoRedoAndSaveAtThePhotosSize() {
        open(24);
        MosaicFragment mosaic = dialog("MosaicFragment");
        // 80 px wide: cells of 2 px, so the blue pixel at (10,0) fills its cell and no other.
        assertEquals(Color.BLUE, mosaic.originalBitmap.getPixel(11, 1));
        // Column 12 already lies outside the blue pixel's cell, so it stays red.
        assertEquals(Color.RED, mosaic.originalBitmap.getPixel(12, 0));
        drag(mosaic.mosaicView, 5, 40, 10);
        // A single drag makes a single path; undo and redo then move it out of and back into the
        // list.
        assertEquals(1, mosaic.mosaicView.paths.size());
        click(mosaic, R.id.imageViewUndo);
        assertEquals(0, mosaic.mosaicView.paths.size());
        click(mosaic, R.id.imageViewRedo);
        assertEquals(1, mosaic.mosaicView.paths.size());
        pick(mosaic, R.id.recyclerViewMoasic, 1);
        // Picking a mosaic style puts the mosaic bitmap behind the brush view.
        assertSame(mosaic.mosaicBitmap, ((BitmapDrawable) mosaic.backgroundView.getDrawable()).getBitmap());
        View brush = mosaic.mosaicView, layer = mosaic.backgroundView;
        // The brush layer and the mosaic layer must cover the same rectangle, or strokes would
        // reveal the wrong area.
        assertEquals(new Rect(brush.getLeft(), brush.getTop(), brush.getRight(), brush.getBottom()),
                new Rect(layer.getLeft(), layer.getTop(), layer.getRight(), layer.getBottom()));
        click(mosaic, R.id.imageViewSaveMosaic);
        Bitmap image = savedImage("MosaicFragment");
        // The mosaic saves at the photo's own 80×60, not at the on-screen size.
        assertEquals(80, image.getWidth());
        assertEquals(60, image.getHeight());
    }

    @Test
    public void backDuringTheMosaicSaveLeavesTheImage() {
        open(24);
        backDuringSave("MosaicFragment", R.id.imageViewSaveMosaic);
    }

    @Test
    public void ratioShapesTheSavedCanvas() {
        open(0);
        // This path opens the ratio tool through onToolSelected rather than through a tool id at
        // open.
        activity.onToolSelected(EditingToolsAdapter.RATIO);
        idle();
        RatioDialogFragment ratio = dialog("RatioFragment");
        pick(ratio, R.id.recycler_view_ratio, 4);
        View wrapper = ratio.frameLayoutWrapper;
        // The test expects ratio 4 to give a 9:16 wrapper, within 0.02.
        assertEquals(9 / 16f, wrapper.getWidth() / (float) wrapper.getHeight(), 0.02f);
        // Switches the backdrop from blur to a plain colour, so the next pick fills it with a
        // ColorDrawable.
        click(ratio, R.id.imageViewColor);
        pick(ratio, R.id.recycler_view_color, 1);
        assertEquals(ColorListAdapter.COLORS[1], ((ColorDrawable) ratio.blurImageView.getDrawable()).getColor());
        click(ratio, R.id.image_view_save);
        Bitmap image = savedImage("RatioFragment");
        assertEquals(wrapper.getWidth(), image.getWidth());
        assertEquals(wrapper.getHeight(), image.getHeight());
    }

    @Test
    public void backDuringTheRatioSaveLeavesTheImage() {
        open(0);
        activity.onToolSelected(EditingToolsAdapter.RATIO);
        idle();
        backDuringSave("RatioFragment", R.id.image_view_save);
    }

    @Test
    public void cropCutsTheChosenRatioOutOfThePhoto() {
        open(0);
        // Tapping the first tool-bar item opens the crop dialog.
        activity.toolsRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        CropDialogFragment crop = dialog("CropDialogFragment");
        RecyclerView ratios = crop.requireView().findViewById(R.id.recycler_view_ratio);
        // the list's theme gives its code-built cells black words
        assertEquals(Color.BLACK, ((TextView) ratios.getChildAt(0)).getCurrentTextColor());
        pick(crop, R.id.recycler_view_ratio, 1);
        click(crop, R.id.imageViewSaveCrop);
        Bitmap image = savedImage("CropDialogFragment");
        // A 60×60 square cut from the middle of 80 px drops (80−60)/2 = 10 columns on each side,
        // so the blue pixel at x = 10 lands at (0,0).
        assertEquals(60, image.getWidth());
        assertEquals(60, image.getHeight());
        assertEquals(Color.BLUE, image.getPixel(0, 0));
    }

    @Test
    public void hslPreviewBecomesTheImage() {
        open(0);
        activity.onToolSelected(EditingToolsAdapter.HSL);
        idle();
        HslFragment hsl = dialog("HslFragment");
        ((RadioButton) hsl.requireView().findViewById(R.id.red)).setChecked(true);
        // Checking the red button first makes the hue bar act on reds, which changes the preview.
        hsl.hueBar.setProgress(50);
        Bitmap preview = ((BitmapDrawable) hsl.ratioImageView.getDrawable()).getBitmap();
        assertNotSame(photo, preview);
        click(hsl, R.id.imageViewSaveRatio);
        // Save hands over the preview bitmap itself, not a copy.
        assertSame(preview, savedImage("HslFragment"));
        assertEquals(80, preview.getWidth());
        assertEquals(60, preview.getHeight());
    }

    @Test
    public void hslSavesAtThePhotosSize() {
        // Replaces the default photo before opening, so the save size can be told apart from the
        // screen size.
        photo = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        open(0);
        activity.onToolSelected(EditingToolsAdapter.HSL);
        idle();
        HslFragment hsl = dialog("HslFragment");
        ((RadioButton) hsl.requireView().findViewById(R.id.red)).setChecked(true);
        hsl.saturationBar.setProgress(30);
        click(hsl, R.id.imageViewSaveRatio);
        Bitmap image = savedImage("HslFragment");
        // The result keeps the full 2000×1000 even though the preview on screen is smaller.
        assertEquals(2000, image.getWidth());
        assertEquals(1000, image.getHeight());
    }

    @Test
    public void squareWindowShowsThePhotoInsideItsEffect() {
        open(30);
        click(dialog("SaturationSquareFragment"), R.id.imageViewSaveSquare);
        Bitmap image = savedImage("SaturationSquareFragment");
        assertEquals(80, image.getWidth());
        // The centre stays the photo's red, while the corner matches BitmapEffects.grey of the
        // photo.
        assertEquals(Color.RED, image.getPixel(40, 30));
        assertEquals(BitmapEffects.grey(photo).getPixel(0, 0), image.getPixel(0, 0));
    }

    @Test
    public void squareBackgroundPutsThePhotoOnASquare() {
        open(9);
        // the backdrop blurs the photo: the blue pixel spreads to its neighbour, the photo stays
        assertTrue(Color.blue(((SquareFragment) dialog("SplashFragment")).effectBitmap.getPixel(11, 0)) > 0);
        assertEquals(Color.BLUE, photo.getPixel(10, 0));
        click(dialog("SplashFragment"), R.id.imageViewSaveSquare);
        Bitmap image = savedImage("SplashFragment");
        assertEquals(80, image.getWidth());
        // The square result is as tall as it is wide, taking the photo's 80 px width.
        assertEquals(80, image.getHeight());
    }
}
