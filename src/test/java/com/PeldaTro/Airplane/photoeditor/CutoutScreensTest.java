/*
 * Robolectric tests that drive the cut-out screens through their views and then check the static
 * fields those screens write. BitmapHandoff.bitmap carries results back to the editor,
 * BgChangeActivity.resultBitmap carries the eraser's result back to the background screen, and
 * PhotoState.currentBitmap carries the remover's and the sticker eraser's results. Because these
 * fields are static, a test clears the field it checks before the save click, so a non-null result
 * proves that this save wrote it. Background work is awaited with idleUntil conditions or idleFor.
 */
package com.PeldaTro.Airplane.photoeditor;

import static com.PeldaTro.Airplane.photoeditor.TestTools.assertReturned;
import static com.PeldaTro.Airplane.photoeditor.TestTools.idleUntil;
import static com.PeldaTro.Airplane.photoeditor.TestTools.openFromEditor;
import static com.PeldaTro.Airplane.photoeditor.TestTools.shown;
import static com.PeldaTro.Airplane.photoeditor.TestTools.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.BgChangeActivity;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import com.PeldaTro.Airplane.photoeditor.activities.WingActivity;
import storage.BitmapHandoff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.photoeditor.listeners.GalleryBitmapCallback;
import app.photoeditor.listeners.PhotoState;

/** Background change, wings and the eraser round trip; the background remover. */
@RunWith(RobolectricTestRunner.class)
public class CutoutScreensTest {
    private BgChangeActivity startBgChange() {
        BgChangeActivity activity = openFromEditor(10, BgChangeActivity.class);
        // The test waits until the screen has set both its working bitmap and the background's
        // drawable, which setup alone does not ensure.
        idleUntil(() -> activity.currentBitmap != null && activity.backgroundImage.getDrawable() != null);
        return activity;
    }

    @Test
    public void backgroundChangePutsTheCutOutOverTheChosenWallpaperAndReturnsIt() {
        BgChangeActivity activity = startBgChange();
        // The background view shows the working bitmap object itself, not a copy.
        assertSame(activity.currentBitmap, shown(activity.backgroundImage));
        // The photo holds no face.
        assertEquals(activity.getString(R.string.txt_not_detect_human), ShadowToast.getTextOfLatestToast());
        // The working bitmap keeps the scaled bitmap's width.
        assertEquals(activity.scaledBitmap.getWidth(), activity.currentBitmap.getWidth());
        // The style list offers 20 backgrounds.
        assertEquals(20, activity.styleAdapter.getItemCount());

        // Clicking adapter position 3 picks walls64; the check reads the resource id the shown
        // drawable was created from.
        activity.styleList.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(R.drawable.walls64, shadowOf(shown(activity.wingsImage)).getCreatedFromResId());

        // Cleared first so the wait below can end only when the save writes a new bitmap.
        BitmapHandoff.bitmap = null;
        activity.findViewById(R.id.imageViewSaveWings).performClick();
        idleUntil(() -> BitmapHandoff.bitmap != null);
        // The saved bitmap is as wide as the content root view.
        assertEquals(activity.contentRootView.getWidth(), BitmapHandoff.bitmap.getWidth());
        assertReturned(activity, BitmapHandoff.bitmap);
    }

    @Test
    public void eachAdjustTabShowsItsOwnAdjustmentAndResetClearsIt() {
        BgChangeActivity activity = startBgChange();
        // Each row pairs a tab with the indicator that must be visible only while that tab is
        // selected.
        int[][] tabs = {{R.id.ll_img_brightness, R.id.indicator_brightness}, {R.id.ll_img_contrast, R.id.indicator_contrast},
                {R.id.ll_img_saturation, R.id.indicator_saturation}, {R.id.ll_img_exposure, R.id.indicator_exposure},
                {R.id.ll_img_hue, R.id.indicator_hue}};
        for (int[] tab : tabs) {
            activity.findViewById(tab[0]).performClick();
            for (int[] other : tabs) {
                // other == tab compares array identity, so exactly the clicked tab's indicator
                // must be visible.
                assertEquals(other == tab, activity.findViewById(other[1]).getVisibility() == View.VISIBLE);
            }
            // Every tab opens with the bar at 100, its middle.
            assertEquals(100, activity.adjustSeekBar.getProgress());
            assertEquals(View.VISIBLE, activity.adjustSeekBar.getVisibility());
        }
        // Progress 150 is away from the middle, so a colour filter must appear, and the clean
        // button must then remove it.
        activity.adjustSeekBar.setProgress(150);
        assertNotNull(activity.backgroundImage.getColorFilter());
        activity.findViewById(R.id.imageViewClean).performClick();
        assertNull(activity.backgroundImage.getColorFilter());
        // Exposure back at the middle of the bar leaves the colours as they are.
        activity.findViewById(R.id.ll_img_exposure).performClick();
        // Moving to 150 and back makes the listener run for 100; setting 100 while the bar is
        // already at 100 would not fire it.
        activity.adjustSeekBar.setProgress(150);
        activity.adjustSeekBar.setProgress(100);
        ColorMatrix exposure = new ColorMatrix();
        ((ColorMatrixColorFilter) activity.backgroundImage.getColorFilter()).getColorMatrix(exposure);
        // The identity matrix is compared with zero tolerance, so the middle value must not change
        // the colours at all.
        assertArrayEquals(new ColorMatrix().getArray(), exposure.getArray(), 0f);
    }

    @Test
    public void wingsShowTheCutOutInFrontOfTheWingsAndReturnIt() {
        WingActivity activity = openFromEditor(11, WingActivity.class);
        // The wait ends once the result view has a drawable.
        idleUntil(() -> activity.resultView.getDrawable() != null);
        // The result view shows the static result bitmap itself, at the source's width.
        assertSame(WingActivity.resultBitmap, shown(activity.resultView));
        assertEquals(WingActivity.sourceBitmap.getWidth(), WingActivity.resultBitmap.getWidth());

        ((SeekBar) activity.findViewById(R.id.wingAlphaBar)).setProgress(40);
        // The bar's progress maps straight to alpha: 40 gives 0.4.
        assertEquals(0.4f, activity.overlayView.getAlpha(), 0.001f);

        // Leaving the eraser before its import has run leaves the wings' bitmap drawable.
        activity.findViewById(R.id.imageViewEraser).performClick();
        // The eraser is built from the intent the wings screen started for a result, so it gets
        // the same extras.
        ActivityController<StickerEraseActivity> eraser = Robolectric.buildActivity(StickerEraseActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup();
        // The back button opens a dialog, and its button is clicked to leave.
        eraser.get().backButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        // The eraser goes through pause, stop and destroy, so any cleanup done on leaving has run
        // before the check.
        eraser.pause().stop().destroy();
        // Leaving must not recycle the bitmap that the wings screen still shows.
        assertFalse(WingActivity.resultBitmap.isRecycled());
        // The import, due a second after opening, does not start on the closed eraser.
        TestTools.idleFor(1000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // Cleared so the non-null check below proves this save wrote it.
        BitmapHandoff.bitmap = null;
        activity.findViewById(R.id.imageViewSaveWings).performClick();
        // Checked without idling, so the wings save writes the handoff during the click itself,
        // unlike the background screen's save.
        assertNotNull(BitmapHandoff.bitmap);
        assertReturned(activity, BitmapHandoff.bitmap);
    }

    @Test
    public void eraseStrokeIsUndoneAndTheSaveReturnsToTheCaller() {
        BgChangeActivity caller = startBgChange();
        // Opening the contrast tab bakes the brightness; the eraser gets a copy of the baked pixels.
        caller.findViewById(R.id.ll_img_brightness).performClick();
        // Progress 160 is away from the middle, so the baked brightness changes the pixels.
        caller.adjustSeekBar.setProgress(160);
        caller.findViewById(R.id.ll_img_contrast).performClick();
        // Read after switching tabs, so this bitmap holds the baked brightness.
        Bitmap baked = shown(caller.backgroundImage);
        caller.findViewById(R.id.imageViewEraser).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        // The extra tells the eraser that it was opened from the background screen.
        assertEquals("openFromBG", intent.getStringExtra("openFrom"));
        // A different object with the same pixels, so strokes in the eraser cannot change what the
        // caller shows.
        assertNotSame(baked, StickerEraseActivity.cachedBitmap);
        assertTrue(baked.sameAs(StickerEraseActivity.cachedBitmap));

        StickerEraseActivity eraser = Robolectric.buildActivity(StickerEraseActivity.class, intent).setup().get();
        // The eraser's view is created only after setup, so the test waits for it.
        idleUntil(() -> eraser.editorView != null);
        EraserView view = eraser.editorView;
        Bitmap image = view.getFinalBitmap();
        // The photo's centre pixel is the test point; it is opaque before any stroke, and undo
        // starts disabled.
        int x = image.getWidth() / 2;
        int y = image.getHeight() / 2;
        assertEquals(255, Color.alpha(image.getPixel(x, y)));
        assertTrue(!eraser.undoButton.isEnabled());

        float[] point = {x, y};
        // The centre is mapped from bitmap to view coordinates; adding getOffset to y puts the
        // finger where the erased point lands on that centre.
        view.getImageMatrix().mapPoints(point);
        touch(view, MotionEvent.ACTION_DOWN, point[0], point[1] + view.getOffset());
        touch(view, MotionEvent.ACTION_UP, point[0], point[1] + view.getOffset());
        // A down followed by an up with no move still erases: the centre's alpha drops to 0 and
        // undo is enabled.
        assertEquals(0, Color.alpha(view.getFinalBitmap().getPixel(x, y)));
        assertTrue(eraser.undoButton.isEnabled());

        eraser.undoButton.performClick();
        // Undo finishes later; the wait ends when undo is disabled again because the only stroke
        // has been undone.
        idleUntil(() -> !eraser.undoButton.isEnabled());
        assertEquals(255, Color.alpha(view.getFinalBitmap().getPixel(x, y)));
        assertTrue(eraser.redoButton.isEnabled());

        // Cleared so the height check proves this save wrote the result.
        BgChangeActivity.resultBitmap = null;
        eraser.saveButton.performClick();
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        // The result keeps the baked bitmap's height.
        assertEquals(baked.getHeight(), BgChangeActivity.resultBitmap.getHeight());
        // Delivers the result to the caller, which must then show the eraser's result bitmap
        // itself.
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, null);
        assertSame(BgChangeActivity.resultBitmap, shown(caller.backgroundImage));
    }

    @Test
    public void removerAutoTapErasesTheTappedColourFromThePhotoAtItsOwnSize() {
        // Set before the caller starts, since the photo reaches these screens through the handoff
        // field.
        BitmapHandoff.bitmap = TestTools.photo();
        landView caller = Robolectric.buildActivity(landView.class).setup().get();
        caller.findViewById(R.id.erase).performClick();
        BGRemoverActivity remover = Robolectric.buildActivity(BGRemoverActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waits for layout, because the tap position depends on the view's width.
        idleUntil(() -> remover.drawingView.getWidth() > 0);
        remover.findViewById(R.id.bgr_tools).performClick();
        remover.findViewById(R.id.bgr_auto).performClick();
        // A tap on the photo's blue pixel (5,5), the photo fitted into the view.
        float at = 5.5f * remover.drawingView.getWidth() / 60;
        touch(remover.drawingView, MotionEvent.ACTION_DOWN, at, at);
        touch(remover.drawingView, MotionEvent.ACTION_UP, at, at);
        remover.findViewById(R.id.bgr_done).performClick();
        // The remover's result is read from PhotoState.currentBitmap.
        Bitmap result = PhotoState.currentBitmap;
        // The result is at the photo's full 60 × 40 size, not the view's size.
        assertEquals(60, result.getWidth());
        assertEquals(40, result.getHeight());
        // The tapped blue pixel becomes transparent while its red neighbour stays exactly red, so
        // the auto tool removed only the tapped colour there.
        assertEquals(0, Color.alpha(result.getPixel(5, 5)));
        assertEquals(Color.RED, result.getPixel(6, 5));
    }

    @Test
    public void stickerEraserHandsItsCutOutToTheEditorAsItsPhoto() {
        // A photo picked for a sticker screen (tools 25..28) is erased before the editor opens.
        Bitmap photo = TestTools.photo();
        // Action 25 makes the gallery callback send the loaded photo to the sticker eraser.
        PhotoState.pendingAction = 25;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Calls the gallery's load callback directly, as if the picked image had just finished
        // loading.
        new GalleryBitmapCallback(gallery).onResourceReady(photo, null);
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(StickerEraseActivity1.class.getName(), started.getComponent().getClassName());
        // The sticker eraser gets the loaded photo object itself, not a copy.
        assertSame(photo, StickerEraseActivity1.cachedBitmap);
        // Reset because the field is static and would otherwise reach later code.
        PhotoState.pendingAction = 0;
        StickerEraseActivity1 eraser = Robolectric.buildActivity(StickerEraseActivity1.class, started).setup().get();
        idleUntil(() -> eraser.editorView != null);
        // Cleared so the width check proves this save wrote it.
        PhotoState.currentBitmap = null;
        eraser.saveButton.performClick();
        // Saving writes a full-width result, starts the editor and finishes the eraser.
        assertEquals(photo.getWidth(), PhotoState.currentBitmap.getWidth());
        assertEquals(PhotoEditorActivity.class.getName(),
                shadowOf(eraser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(eraser.isFinishing());
    }

    @Test
    public void stickerEraserLeftAtOnceStartsNoImport() {
        // The eraser is built without an intent, so the photo reaches it only through the static
        // field.
        StickerEraseActivity1.cachedBitmap = TestTools.photo();
        ActivityController<StickerEraseActivity1> eraser = Robolectric.buildActivity(StickerEraseActivity1.class).setup();
        // The back press and its dialog close the eraser before its delayed import is due.
        eraser.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        eraser.pause().stop().destroy();
        // One second later, no progress dialog may have appeared.
        TestTools.idleFor(1000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }
}
