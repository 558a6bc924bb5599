/*
 * Robolectric tests of the beauty dialog and the beauty screen opened from the editor, using an 80
 * × 60 photo that is red on the left half and blue on the right. Deform calls are watched by
 * replacing the dialog's deformFilter with subclasses that count or record calls. GL work is
 * watched through a surface view that queues render actions into a list that the test runs itself.
 * Results are read from the editor's current bitmap, the dialog's fragment lookup and the handoff
 * field.
 */
package com.PeldaTro.Airplane.photoeditor;

import static com.PeldaTro.Airplane.photoeditor.TestTools.drag;
import static com.PeldaTro.Airplane.photoeditor.TestTools.idle;
import static com.PeldaTro.Airplane.photoeditor.TestTools.openEditor;
import static com.PeldaTro.Airplane.photoeditor.TestTools.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.BeautyActivity;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import storage.BitmapHandoff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.wysaid.nativePort.CGEDeformFilterWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.beauty.BeautyDialog;
import glview.ImageSurfaceView;

/** The body reshape dialog and the beauty screen, opened from the editor. */
@RunWith(RobolectricTestRunner.class)
public class DialogsBeautyTest {
    private Bitmap photo;
    private PhotoEditorActivity activity;

    /** Counts the engine's deform calls (the engine itself is a stand-in that changes nothing). */
    static final class CountingDeform extends CGEDeformFilterWrapper {
        /**
         * One counter for each overridden native call; every other call goes to the superclass.
         */
        int restores, bloats, wrinkles;

        CountingDeform() {
            super(7);
        }

        @Override
        public void nativeRestore(long handle) {
            restores++;
        }

        @Override
        public void nativeBloatDeform(long handle, float x, float y, float w, float h, float radius, float intensity) {
            bloats++;
        }

        @Override
        public void nativeWrinkleDeform(long handle, float x, float y, float w, float h, float radius, float intensity) {
            wrinkles++;
        }
    }

    @Before
    public void pickedPhoto() {
        // Columns 0..39 are red and 40..79 are blue, so smoothing must change pixels at the border
        // while a far corner stays red.
        photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int y = 0; y < 60; y++) {
            for (int x = 40; x < 80; x++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
    }

    private void open(int tool) {
        activity = openEditor(photo, tool);
    }

    private BeautyDialog beautyDialog() {
        // Returns null once the dialog has been dismissed, which the save and close tests check.
        return (BeautyDialog) activity.getSupportFragmentManager().findFragmentByTag("BeautyDialog");
    }

    /** Drags a ruler bar `steps` points to the left, which raises its value by `steps`. */
    private static void moveBar(View bar, int steps) {
        // 24 px per step: 3 steps drag from 200 to 128, and −5 steps drag right to 320, which
        // lowers the value.
        drag(bar, 200, 200 - 24 * steps, 10);
    }

    @Test
    public void theBarStartsTheChosenRegionsDeformWithItsValue() {
        open(19);
        BeautyDialog dialog = beautyDialog();
        dialog.requireView().findViewById(R.id.relativeLayoutBoobs).performClick();
        idle();
        assertEquals(7, dialog.selectedMode);
        assertEquals(View.VISIBLE, dialog.intensitySeekBar.getVisibility());
        // Two region stickers; the counts below expect two deform calls per unit of the bar's
        // value.
        assertEquals(2, dialog.photoEditorView.getStickers().size());
        CountingDeform deform = new CountingDeform();
        // Swapped in after the region is picked, so only the calls made by the bar moves are
        // counted.
        dialog.deformFilter = deform;
        moveBar(dialog.intensitySeekBar, 3);
        // Raising the value by 3 gives one restore and 2 × 3 = 6 bloats.
        assertEquals(1, deform.restores);
        assertEquals(2 * 3, deform.bloats);
        // Moving 5 steps back from +3 ends at −2, and a negative value is applied as wrinkles: 2 ×
        // 2 = 4 calls. So the deform follows the bar's value, not the number of steps moved.
        moveBar(dialog.intensitySeekBar, -5);
        assertEquals(2 * 2, deform.wrinkles);
    }

    @Test
    public void aDragDeformsEachSegmentFromItsStart() {
        open(19);
        BeautyDialog dialog = beautyDialog();
        List<Runnable> glThread = new ArrayList<>();
        // Render actions are collected instead of run, so the test decides when the GL work
        // happens.
        dialog.mGLSurfaceView = new ImageSurfaceView(activity) {
            @Override
            public void queueRenderAction(Runnable action) {
                glThread.add(action);
            }
        };
        List<Float> starts = new ArrayList<>();
        // Records only the start x of each forwardDeform call.
        dialog.deformFilter = new CGEDeformFilterWrapper(7) {
            @Override
            public void forwardDeform(float startX, float startY, float endX, float endY, float w, float h, float radius, float intensity) {
                starts.add(startX);
            }
        };
        // A touch-down at x 10 and moves to 30 and 50 make two segments, 10→30 and 30→50.
        touch(dialog.photoEditorView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(dialog.photoEditorView, MotionEvent.ACTION_MOVE, 30, 10);
        touch(dialog.photoEditorView, MotionEvent.ACTION_MOVE, 50, 10);
        // The queued actions run only after all touches, so each segment's start must already be
        // fixed when its action is queued.
        glThread.forEach(Runnable::run);
        assertEquals(Arrays.asList(10f, 30f), starts);
    }

    @Test
    public void saveMakesTheRenderTheEditorsImage() {
        open(5);
        beautyDialog().requireView().findViewById(R.id.image_view_save).performClick();
        idle();
        assertNull(beautyDialog());
        Bitmap image = activity.photoEditorView.getCurrentBitmap();
        // A new bitmap of the photo's width replaces the image, and editMode becomes 1.
        assertNotSame(photo, image);
        assertEquals(photo.getWidth(), image.getWidth());
        assertEquals(1, activity.editMode);
    }

    @Test
    public void closeLeavesTheImage() {
        open(5);
        beautyDialog().requireView().findViewById(R.id.image_view_close).performClick();
        idle();
        assertNull(beautyDialog());
        // Close leaves the very same bitmap object in the editor.
        assertSame(photo, activity.photoEditorView.getCurrentBitmap());
    }

    @Test
    public void beautyScreenReturnsDoneWithItsSmoothedBitmap() {
        open(16);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The editor starts the beauty screen for a result with request code 900.
        assertEquals(900, started.requestCode);
        BeautyActivity beauty = Robolectric.buildActivity(BeautyActivity.class, started.intent).setup().get();
        // 100 steps drag from 200 to −2200 px, far past the end of the bar.
        moveBar(beauty.findViewById(R.id.seekbarSmooth), 100);
        beauty.findViewById(R.id.imageViewSaveBeauty).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(beauty).getResultCode());
        Intent result = shadowOf(beauty).getResultIntent();
        assertEquals("done", result.getStringExtra("MESSAGE"));
        Bitmap smoothed = BitmapHandoff.bitmap;
        assertEquals(photo.getWidth(), smoothed.getWidth());
        // Pixel (0,0) lies deep in the red half and stays exactly red; (39,30) is the last red
        // column next to the blue half, so smoothing must blend it.
        assertEquals(Color.RED, smoothed.getPixel(0, 0));
        assertNotEquals(Color.RED, smoothed.getPixel(39, 30));
        // Hands the result back to the editor, which must then show the handoff bitmap itself.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        assertSame(smoothed, activity.photoEditorView.getCurrentBitmap());
    }
}
