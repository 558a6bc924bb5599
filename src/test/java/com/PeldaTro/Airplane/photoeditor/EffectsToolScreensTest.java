/*
 * Drives each effect screen that the editor starts for result, using Robolectric. Each test opens
 * the screen with openFromEditor and a tool number, then uses idleUntil to wait until the screen's
 * working bitmap exists. It then works one control and clicks effectSave, and assertReturned
 * checks which bitmap came back. Drip and Art also go through the eraser: eraserRoundTrip checks
 * how the eraser was started, the test puts a replacement bitmap in the screen's static
 * resultBitmap, and receiveResult delivers RESULT_OK so the screen picks it up. PhotoState is
 * static and shared, so reset runs after every test.
 */
package com.PeldaTro.Airplane.photoeditor;

import static com.PeldaTro.Airplane.photoeditor.TestTools.assertReturned;
import static com.PeldaTro.Airplane.photoeditor.TestTools.idleUntil;
import static com.PeldaTro.Airplane.photoeditor.TestTools.openFromEditor;
import static com.PeldaTro.Airplane.photoeditor.TestTools.shown;
import static com.PeldaTro.Airplane.photoeditor.TestTools.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.ArtActivity;
import com.PeldaTro.Airplane.photoeditor.activities.BlurActivity;
import com.PeldaTro.Airplane.photoeditor.activities.DripActivity;
import com.PeldaTro.Airplane.photoeditor.activities.Motion;
import com.PeldaTro.Airplane.photoeditor.activities.NeonActivity;
import com.PeldaTro.Airplane.photoeditor.activities.PixlabActivity;
import com.PeldaTro.Airplane.photoeditor.activities.ProfileActivity;
import storage.BitmapHandoff;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.photoeditor.listeners.PhotoState;

/** The effect screens the editor starts for result 900. */
@RunWith(RobolectricTestRunner.class)
public class EffectsToolScreensTest {
    @After
    public void reset() {
        // PhotoState fields are static, so values left by one test would otherwise be seen by the
        // next.
        PhotoState.pendingAction = 0;
        PhotoState.currentBitmap = null;
    }

    /** The eraser is opened on a copy of the layer; its save leaves the new layer in `erased`. */
    private static Intent eraserRoundTrip(Activity screen, Bitmap layer, String openFrom) {
        // Returns the eraser's intent so the caller can hand it back through receiveResult, which
        // pairs the result with request code 1024.
        screen.findViewById(R.id.effectEraser).performClick();
        // This pops the start that the click recorded; if the click started nothing for result,
        // eraser is null and the next line fails.
        ShadowActivity.IntentForResult eraser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1024, eraser.requestCode);
        assertEquals(openFrom, eraser.intent.getStringExtra("openFrom"));
        // A different object with the same width shows that the eraser got a copy of the layer,
        // not the layer itself.
        assertNotSame(layer, StickerEraseActivity.cachedBitmap);
        assertEquals(layer.getWidth(), StickerEraseActivity.cachedBitmap.getWidth());
        return eraser.intent;
    }

    @Test
    public void dripPutsTheCutOutOnTheChosenStyleAndReturnsIt() {
        DripActivity drip = openFromEditor(7, DripActivity.class);
        // styleBitmap is filled asynchronously, so the assertions below wait until the looper work
        // has set it.
        idleUntil(() -> drip.styleBitmap != null);
        assertSame(drip.mergedBitmap, shown(drip.previewView));
        assertEquals(4, drip.styleConfig.getItemCount());
        Bitmap first = drip.styleBitmap;
        // Choosing style 2 must build a new style bitmap rather than change the first one in
        // place.
        drip.applyWallStyle(2);
        assertNotSame(first, drip.styleBitmap);

        Intent eraser = eraserRoundTrip(drip, drip.mergedBitmap, "openFromDrip");
        // This stands for what the eraser's save leaves behind; on RESULT_OK the screen shows this
        // static bitmap in its preview.
        DripActivity.resultBitmap = TestTools.photo();
        shadowOf(drip).receiveResult(eraser, Activity.RESULT_OK, null);
        assertSame(DripActivity.resultBitmap, shown(drip.previewView));

        drip.findViewById(R.id.effectSave).performClick();
        // Saving puts a bitmap as wide as the merged image in BitmapHandoff.bitmap, and
        // assertReturned then checks that it went back to the editor.
        assertEquals(drip.mergedBitmap.getWidth(), BitmapHandoff.bitmap.getWidth());
        assertReturned(drip, BitmapHandoff.bitmap);
    }

    @Test
    public void neonOutlinesTheCutOutAndReturnsIt() {
        NeonActivity neon = openFromEditor(6, NeonActivity.class);
        // neonBitmap is produced after startup, so the test waits for it before checking that the
        // view shows that same object.
        idleUntil(() -> neon.neonBitmap != null);
        assertSame(neon.neonBitmap, shown(neon.neonView));
        neon.findViewById(R.id.effectSave).performClick();
        assertReturned(neon, neon.neonBitmap);
    }

    @Test
    public void motionTrailFollowsTheBarsAndIsReturned() {
        Motion motion = openFromEditor(14, Motion.class);
        // The bars move the trail only once motionBitmap exists, so the test waits for it first.
        idleUntil(() -> motion.motionBitmap != null);
        ((SeekBar) motion.findViewById(R.id.motionRotation)).setProgress(90);
        ((SeekBar) motion.findViewById(R.id.motionSize)).setProgress(100);
        ((SeekBar) motion.findViewById(R.id.motionOpacity)).setProgress(100);
        // trail is ordered from the nearest copy to the farthest, so index 0 and the last index
        // are the two ends.
        Motion.MotionItem nearest = motion.trail.get(0).item;
        Motion.MotionItem farthest = motion.trail.get(motion.trail.size() - 1).item;
        // Straight down; five copies spread over half the photo's width (60 px); alpha fading from 255.
        assertEquals(0f, nearest.dx, 0.01f);
        // Worked numbers: five copies spread over 30 px give 6 px per step (6, 12, …, 30), and
        // alpha drops by 51 per copy (255, 204, 153, 102, 51).
        assertEquals(6f, nearest.dy, 0.01f);
        assertEquals(30f, farthest.dy, 0.01f);
        assertEquals(255, nearest.alpha);
        assertEquals(51, farthest.alpha);
        // The rotation label repeats the bar's progress as plain digits.
        assertEquals("90", motion.rotationText.getText().toString());

        motion.findViewById(R.id.effectSave).performClick();
        assertReturned(motion, motion.motionBitmap);
    }

    @Test
    public void blurAsksBeforeApplyingTheRadiusAndReturnsTheBlurredPhoto() {
        BlurActivity blur = openFromEditor(2, BlurActivity.class);
        // The bar is read from a static field, so it belongs to the BlurActivity opened last.
        SeekBar bar = BlurActivity.blurSeekBar;
        // A drag to the middle of the bar, then let go.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f);
        int radius = bar.getProgress();
        assertTrue(radius > 0);
        // Letting go of the bar opens a confirmation; its button applies the chosen radius.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.button).performClick();
        // The blur runs off the click, so the test waits until lastProgress has caught up with the
        // chosen radius.
        idleUntil(() -> blur.lastProgress == radius);
        assertNotSame(BlurActivity.blurBitmap, shown(blur.blurView));

        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.9f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.9f, bar.getHeight() / 2f);
        // Declining with button1 puts the bar back to the radius applied before, as the next
        // assertion expects.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(radius, bar.getProgress());

        blur.findViewById(R.id.effectSave).performClick();
        assertReturned(blur, shown(blur.blurView));
    }

    @Test
    public void profilePutsTheCutOutOnTheChosenColourAndReturnsIt() {
        ProfileActivity profile = openFromEditor(4, ProfileActivity.class);
        idleUntil(() -> profile.profileBitmap != null);
        Bitmap first = profile.profileBitmap;
        // Moving the hue bar rebuilds profileBitmap as a new object, which is what the save must
        // hand back.
        profile.hueBar.setProgress(200);
        assertNotSame(first, profile.profileBitmap);
        profile.findViewById(R.id.effectSave).performClick();
        assertReturned(profile, profile.profileBitmap);
    }

    @Test
    public void pixlabReturnsTheCutOutOnThePixelatedPhoto() {
        PixlabActivity pixlab = openFromEditor(8, PixlabActivity.class);
        idleUntil(() -> pixlab.pixlabBitmap != null);
        // The pixelated result keeps the source photo's width.
        assertEquals(PixlabActivity.sourceBitmap.getWidth(), pixlab.pixlabBitmap.getWidth());
        pixlab.findViewById(R.id.effectSave).performClick();
        assertReturned(pixlab, pixlab.pixlabBitmap);
    }

    @Test
    public void artLayerGoesThroughTheEraserAndIsReturned() {
        ArtActivity art = openFromEditor(12, ArtActivity.class);
        // ArtActivity fills its static resultBitmap while starting, before any click.
        assertNotNull(ArtActivity.resultBitmap);
        Intent eraser = eraserRoundTrip(art, ArtActivity.resultBitmap, "openFromART");
        Bitmap before = art.artBitmap;
        ArtActivity.resultBitmap = TestTools.photo();
        shadowOf(art).receiveResult(eraser, Activity.RESULT_OK, null);
        // Receiving the eraser result replaces artBitmap with a new bitmap built from
        // resultBitmap, and artView shows it.
        assertNotSame(before, art.artBitmap);
        assertSame(art.artBitmap, shown(art.artView));

        art.findViewById(R.id.effectSave).performClick();
        assertReturned(art, art.artBitmap);
    }
}
