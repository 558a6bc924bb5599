/*
 * Exercises the main editor screen end to end. It covers opening with a given photo or picking
 * one, stepping the undo and redo history, and painting strokes and baking them in. It also covers
 * the exit dialog, the full save to the share screen, the quick save and the tool bar. Results
 * from other tool screens are simulated by placing a bitmap in BitmapHandoff.bitmap and delivering
 * RESULT_OK to the activity's pending request.
 */
package com.PeldaTro.Airplane.photoeditor;

import static com.PeldaTro.Airplane.photoeditor.TestTools.idle;
import static com.PeldaTro.Airplane.photoeditor.TestTools.idleFor;
import static com.PeldaTro.Airplane.photoeditor.TestTools.openEditor;
import static com.PeldaTro.Airplane.photoeditor.TestTools.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import storage.BitmapHandoff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.photoeditor.listeners.PhotoState;
import drawing.BrushDrawingView;

/** The editor: open, paint, undo/redo, exit, save, quick save, tool results, tool bar. */
@RunWith(RobolectricTestRunner.class)
public class EditorPaintSaveTest {
    /**
     * A blank 80×60 bitmap; tests set it to null to make the editor launch its picker instead.
     */
    private Bitmap photo;

    @Before
    public void pickedPhoto() {
        photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
    }

    private PhotoEditorActivity open(int tool) {
        return openEditor(photo, tool);
    }

    /** A tool screen started for 900 hands its bitmap back in BitmapHandoff.bitmap. */
    private static Bitmap returnFromTool(PhotoEditorActivity activity) {
        // Takes the pending start-for-result request so the reply goes to the same request code.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Set before receiveResult because the result handler reads the handoff field during
        // delivery.
        BitmapHandoff.bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("MESSAGE", "done"));
        idle();
        // Returns the exact object delivered, so callers can assert identity with the editor's
        // bitmap.
        return BitmapHandoff.bitmap;
    }

    @Test
    public void openShowsThePickedPhotoAndDropsTheLoadingOverlay() {
        PhotoEditorActivity activity = open(0);
        assertSame(photo, activity.photoEditorView.getCurrentBitmap());
        assertEquals(View.VISIBLE, activity.photoEditorView.getVisibility());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
    }

    @Test
    public void withoutAPhotoThePickedImageIsLoadedUpright() throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A 40×20 JPEG with an EXIF rotate-90 tag; loaded upright it must come back as 20×40.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // With no photo the editor asks for one, with request code 123, instead of showing an
        // image.
        photo = null;
        PhotoEditorActivity activity = open(0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(123, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        idle();
        Bitmap shown = activity.photoEditorView.getCurrentBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void undoAndRedoStepThroughTheImageHistory() {
        PhotoEditorActivity activity = open(2);
        Bitmap result = returnFromTool(activity);
        activity.findViewById(R.id.imageViewUndo).performClick();
        assertSame(photo, activity.photoEditorView.getCurrentBitmap());
        // A second undo at the start of the history is a no-op rather than an error.
        activity.findViewById(R.id.imageViewUndo).performClick();
        assertSame(photo, activity.photoEditorView.getCurrentBitmap());
        activity.findViewById(R.id.imageViewRedo).performClick();
        assertSame(result, activity.photoEditorView.getCurrentBitmap());
    }

    @Test
    public void aStrokeIsUndoneRedoneAndBakedIntoANewImage() {
        PhotoEditorActivity activity = open(23);
        assertEquals(View.VISIBLE, activity.paintLayout.getVisibility());
        BrushDrawingView brush = activity.paintView.brushDrawingView;
        // Down, move, up make one complete stroke, recorded as one path.
        touch(brush, MotionEvent.ACTION_DOWN, 10, 10);
        touch(brush, MotionEvent.ACTION_MOVE, 30, 20);
        touch(brush, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(1, brush.paths.size());
        activity.findViewById(R.id.imageViewPaintUndo).performClick();
        assertTrue(brush.paths.isEmpty());
        activity.findViewById(R.id.imageViewPaintRedo).performClick();
        assertEquals(1, brush.paths.size());

        // Read before saving because the baked bitmap takes the brush view's width, not the
        // photo's.
        int width = brush.getWidth();
        activity.findViewById(R.id.imageViewSavePaint).performClick();
        idle();
        Bitmap baked = activity.photoEditorView.getCurrentBitmap();
        assertNotSame(photo, baked);
        assertEquals(width, baked.getWidth());
        // Baking clears the stroke list so the strokes are not drawn again over the new image.
        assertTrue(brush.paths.isEmpty());
        assertEquals(View.GONE, activity.paintLayout.getVisibility());
        assertEquals(1, activity.editMode);
    }

    @Test
    public void discardingStrokesLeavesTheImageAndClosesThePanelNotTheEditor() {
        PhotoEditorActivity activity = open(23);
        BrushDrawingView brush = activity.paintView.brushDrawingView;
        touch(brush, MotionEvent.ACTION_DOWN, 10, 10);
        touch(brush, MotionEvent.ACTION_UP, 40, 30);
        // Closing discards the strokes and returns to the tool bar without opening the exit
        // dialog.
        activity.findViewById(R.id.imageViewClosePaint).performClick();
        assertTrue(brush.paths.isEmpty());
        assertSame(photo, activity.photoEditorView.getCurrentBitmap());
        assertEquals(View.VISIBLE, activity.toolsRecycler.getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theExitDialogsDiscardFinishesTheEditor() {
        PhotoEditorActivity activity = open(0);
        activity.findViewById(R.id.image_view_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Discard both dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.textViewDiscard).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesTheImageAndOpensTheShareScreen() {
        PhotoEditorActivity activity = open(0);
        activity.findViewById(R.id.imageViewSaveFinal).performClick();
        // Lets the save's background write and its delayed navigation finish before the started
        // intent is read.
        idleFor(1500);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets a path to a file that already has content.
        assertTrue(new File(share.getStringExtra("imagePath")).length() > 0);
        assertSame(photo, PhotoState.previewBitmap);
        // Exactly one insert through the content resolver, so one saved image is registered per
        // save.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void quickSaveWritesTheImageAndSaysSo() {
        PhotoEditorActivity activity = open(0);
        activity.findViewById(R.id.imageViewSave).performClick();
        // A quick save stays on the editor: it shows a toast and starts no screen.
        idleFor(100);
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theToolBarOpensTheChosenTool() {
        PhotoEditorActivity activity = open(0);
        activity.toolsRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.filterLayout.getVisibility());
        assertEquals(View.GONE, activity.toolsRecycler.getVisibility());
        // Tool-bar item 1 opens the filter panel, hides the tool bar and sets editMode to 11.
        assertEquals(11, activity.editMode);
    }
}
