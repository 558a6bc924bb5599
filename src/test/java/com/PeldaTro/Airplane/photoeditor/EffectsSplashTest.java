/*
 * Tests the colour-splash screens through Robolectric. SplashActivity is reached from the editor
 * with tool 3 and keeps its view and history in static fields. SplashLayout is started from the
 * ColorsView sticker screen and shares PhotoState.currentBitmap with it. Strokes go into the
 * action history and are drawn into the view's result bitmap. Reset clears both, and save hands
 * the result back to whoever opened the screen.
 */
package com.PeldaTro.Airplane.photoeditor;

import static com.PeldaTro.Airplane.photoeditor.TestTools.assertReturned;
import static com.PeldaTro.Airplane.photoeditor.TestTools.idle;
import static com.PeldaTro.Airplane.photoeditor.TestTools.idleFor;
import static com.PeldaTro.Airplane.photoeditor.TestTools.idleUntil;
import static com.PeldaTro.Airplane.photoeditor.TestTools.openFromEditor;
import static com.PeldaTro.Airplane.photoeditor.TestTools.shown;
import static com.PeldaTro.Airplane.photoeditor.TestTools.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.PeldaTro.Airplane.photoeditor.activities.SplashActivity;
import com.PeldaTro.Airplane.photoeditor.draw.SplashView;
import storage.BitmapHandoff;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import app.photoeditor.listeners.PhotoState;

/** Colour splash: SplashActivity from the editor (tool 3) and SplashLayout from a sticker screen. */
@RunWith(RobolectricTestRunner.class)
public class EffectsSplashTest {
    /**
     * PhotoState fields are static and outlive a test, so they are cleared to keep one test's
     * bitmap or action out of the next.
     */
    @After
    public void reset() {
        PhotoState.pendingAction = 0;
        PhotoState.currentBitmap = null;
    }

    @Test
    public void strokeIsKeptInTheHistoryAndDrawnAndResetEmptiesIt() {
        SplashActivity splash = openFromEditor(3, SplashActivity.class);
        SplashView view = SplashActivity.drawingView;
        stroke(view);
        assertEquals(1, SplashActivity.history.size());
        // visualize lists the drawing calls made on a Robolectric bitmap, so "Path" shows the
        // stroke was drawn.
        assertTrue(ShadowBitmap.visualize(view.resultBitmap).contains("Path"));

        splash.findViewById(R.id.imageViewReset).performClick();
        // Reset finishes asynchronously, so the test idles until the history empties instead of
        // checking at once.
        idleUntil(() -> SplashActivity.history.isEmpty());
        assertFalse(ShadowBitmap.visualize(view.resultBitmap).contains("Path"));
    }

    @Test
    public void saveReturnsTheSplashBitmapToTheEditor() {
        SplashActivity splash = openFromEditor(3, SplashActivity.class);
        stroke(SplashActivity.drawingView);
        splash.findViewById(R.id.imageViewSaveSplash).performClick();
        assertReturned(splash, SplashActivity.drawingView.resultBitmap);
    }

    @Test
    public void aPickedImageBecomesTheSplashPhoto() throws Exception {
        SplashActivity splash = openFromEditor(3, SplashActivity.class);
        File png = new File(splash.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Called directly with request code 3, skipping the picker; the picked 30 px image
        // replaces the splash photo.
        splash.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        assertEquals(30, SplashActivity.drawingView.resultBitmap.getWidth());
    }

    @Test
    public void closingTheScreenEndsItsRepeatingTask() {
        // The screen reads its starting bitmap from the handoff field, so it is set before the
        // activity is built.
        BitmapHandoff.bitmap = TestTools.photo();
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        idleFor(4000);
        // A zero next-task time means nothing is left scheduled on the main looper after the
        // screen was destroyed and 4 seconds passed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void stickerScreenSplashResetsAndSavesIntoTheCallersPhoto() {
        PhotoState.currentBitmap = TestTools.photo();
        ColorsView caller = Robolectric.buildActivity(ColorsView.class).setup().get();
        // Button b7 starts SplashLayout; the started intent is used to build it so it gets the
        // caller's extras.
        caller.findViewById(R.id.b7).performClick();
        SplashLayout splash = Robolectric.buildActivity(SplashLayout.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        splash.findViewById(R.id.repair).performClick();
        stroke(SplashLayout.splashView);
        assertEquals(1, SplashLayout.actionHistory.size());

        splash.findViewById(R.id.splashReset).performClick();
        assertTrue(SplashLayout.actionHistory.isEmpty());
        // Reset also restores the erase button's background to the splashstickers drawable.
        assertEquals(R.drawable.splashstickers, shadowOf(splash.findViewById(R.id.erase).getBackground()).getCreatedFromResId());

        stroke(SplashLayout.splashView);
        splash.findViewById(R.id.splashSave).performClick();
        Bitmap result = SplashLayout.splashView.resultBitmap;
        // Save writes the same result object into the shared state and into the caller's back_img,
        // then finishes the screen.
        assertSame(result, PhotoState.currentBitmap);
        assertSame(result, shown(ColorsView.back_img));
        assertTrue(splash.isFinishing());
    }
}
