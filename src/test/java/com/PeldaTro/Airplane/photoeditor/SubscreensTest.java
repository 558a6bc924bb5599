/*
 * Opens each sub-screen the way its sticker screen does and checks what it hands back. Every test
 * first puts a two-colour photo in BitmapHandoff and starts the calling screen without an intent.
 * It then clicks one of the caller's buttons and builds the sub-screen from the intent Robolectric
 * recorded. Results travel through shared statics such as PhotoState.currentBitmap and the
 * callers' static image views, so the assertions read the caller's fields after the sub-screen has
 * finished.
 */
package com.PeldaTro.Airplane.photoeditor;

import static com.PeldaTro.Airplane.photoeditor.TestTools.shown;
import static com.PeldaTro.Airplane.photoeditor.TestTools.idle;
import static com.PeldaTro.Airplane.photoeditor.TestTools.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import storage.BitmapHandoff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.photoeditor.listeners.PhotoState;
import utils.Const;

/** The sub-screens of the sticker screens, each started from its caller, handing its result back. */
@RunWith(RobolectricTestRunner.class)
public class SubscreensTest {
    /**
     * A new photo for each test; the sticker screens read it from BitmapHandoff.bitmap when they
     * start.
     */
    private Bitmap photo;

    @Before
    public void handPhotoToTheStickerScreens() {
        // Left half red, right half blue.
        photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Erasing to blue and then painting x 0..19 red gives a 40 by 30 photo split down the
        // middle, so the tests can tell the halves apart.
        photo.eraseColor(Color.BLUE);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 20; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        BitmapHandoff.bitmap = photo;
    }

    private static <T extends Activity> T start(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        // Lets the screen finish work it posted while starting, within idle's 400 ms of looper
        // time.
        idle();
        return activity;
    }

    /** Clicks the caller's button and starts the screen it asks for. */
    private static <T extends Activity> T open(Activity caller, int button, Class<T> cls) {
        caller.findViewById(button).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each click is
        // followed by exactly one open.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return screen;
    }

    @Test
    public void bgRemoverStrokesUndoRedoAndCutOutBecomesColorsViewsPhoto() {
        ColorsView caller = start(ColorsView.class);
        BGRemoverActivity screen = open(caller, R.id.erase, BGRemoverActivity.class);
        // The tools toggle shows the toolbar that holds undo and redo and their counts.
        screen.findViewById(R.id.bgr_tools).performClick();
        assertEquals(View.VISIBLE, screen.toolbarLayout.getVisibility());
        // One stroke from (2,2) to (8,8) makes one undo entry, so the count reads 1.
        touch(screen.drawingView, MotionEvent.ACTION_DOWN, 2, 2);
        touch(screen.drawingView, MotionEvent.ACTION_MOVE, 8, 8);
        touch(screen.drawingView, MotionEvent.ACTION_UP, 8, 8);
        assertEquals("1", screen.undoCountText.getText().toString());
        // Undo moves the stroke to the redo list along with the mode it was drawn in; redo moves
        // it back, leaving one undo path and no redo.
        screen.undoButton.performClick();
        assertEquals("0", screen.undoCountText.getText().toString());
        assertEquals("1", screen.redoCountText.getText().toString());
        assertEquals(2, (int) screen.redoModes.get(0));
        screen.redoButton.performClick();
        assertEquals(1, screen.undoPaths.size());
        assertTrue(screen.redoPaths.isEmpty());

        // Done must finish the screen and publish its cut-out as PhotoState.currentBitmap, which
        // ColorsView's static back_img then shows.
        screen.findViewById(R.id.bgr_done).performClick();
        assertTrue(screen.isFinishing());
        assertNotNull(screen.resultBitmap);
        assertSame(screen.resultBitmap, PhotoState.currentBitmap);
        assertSame(screen.resultBitmap, shown(ColorsView.back_img));
    }

    @Test
    public void bgRemoverAutoToolClearsTheTappedColourOnly() {
        landView caller = start(landView.class);
        BGRemoverActivity screen = open(caller, R.id.erase, BGRemoverActivity.class);
        screen.findViewById(R.id.bgr_tools).performClick();
        screen.findViewById(R.id.bgr_auto).performClick();
        assertEquals(View.VISIBLE, screen.thresholdPanel.getVisibility());
        // work is the eraser's own bitmap and may be scaled from the 40-pixel-wide photo, so scale
        // maps photo pixels onto it.
        Bitmap work = screen.drawingView.work;
        float scale = work.getWidth() / 40f;
        // Example: if work is 80 wide, scale is 2 and the tap lands at (10,10), inside the red
        // half.
        touch(screen.drawingView, MotionEvent.ACTION_DOWN, 5 * scale, 5 * scale);
        touch(screen.drawingView, MotionEvent.ACTION_UP, 5 * scale, 5 * scale);
        // A red pixel away from the tap, (5,20) in photo terms, becomes transparent while the blue
        // half at (30,20) stays blue, so the tool clears by colour and not only under the finger.
        assertEquals(0, Color.alpha(work.getPixel((int) (5 * scale), (int) (20 * scale))));
        assertEquals(Color.BLUE, work.getPixel((int) (30 * scale), (int) (20 * scale)));
        // Undo replays the photo without the auto stroke.
        screen.undoButton.performClick();
        // work is the same bitmap object read before the undo, so undo redraws into it rather than
        // replacing it.
        assertEquals(Color.RED, work.getPixel((int) (5 * scale), (int) (20 * scale)));
    }

    @Test
    public void suitBlurHandsTheBlurredPhotoToLandView() {
        landView caller = start(landView.class);
        SuitBlur screen = open(caller, R.id.fblur, SuitBlur.class);
        // blurView is static, so its result can still be read after the screen has finished.
        assertNotNull(SuitBlur.blurView);
        assertEquals(View.VISIBLE, screen.toolbarLayout.getVisibility());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        screen.findViewById(R.id.blur_done).performClick();
        assertTrue(screen.isFinishing());
        // Done publishes the blurred result as the current photo, and landView's static backImage
        // shows it.
        assertSame(SuitBlur.blurView.result, PhotoState.currentBitmap);
        assertSame(SuitBlur.blurView.result, shown(landView.backImage));
    }

    @Test
    public void suitBlurClosesWhenItsCropFileIsMissing() {
        // Built directly with a cropfile extra that names no file; once the looper runs, the
        // screen must finish on its own.
        SuitBlur screen = Robolectric.buildActivity(SuitBlur.class, new Intent().putExtra("cropfile", "missing")).setup().get();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adjustPreviewsComparesAndHandsThePhotoToColorsView1() {
        ColorsView1 caller = start(ColorsView1.class);
        Adjust screen = open(caller, R.id.adjust, Adjust.class);
        assertEquals(View.VISIBLE, screen.glView.getVisibility());
        SeekBar seek = screen.findViewById(R.id.adjust_seek);
        // Progress 100 must put brightness 1.0 at the start of the filter configuration string.
        seek.setProgress(100);
        assertTrue(screen.glView.getGLSurfaceView().filterConfig.startsWith("@adjust brightness 1.0"));
        // The editor's list: contrast puts its neutral value (1 in 0.1..3) on the bar.
        ((RecyclerView) screen.findViewById(R.id.adjust_list)).getChildAt(1).performClick();
        // Contrast is the list's second child; its neutral 1 in the range 0.1..3 maps to (1 - 0.1)
        // / (3 - 0.1) * 100 = 31.03, so the bar reads 31.
        assertEquals(31, seek.getProgress());
        View compare = screen.findViewById(R.id.adjust_compare);
        // Holding compare hides the filtered surface (alpha 0), and lifting the finger brings it
        // back to 1.
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(0f, screen.glView.getGLSurfaceView().getAlpha(), 0f);
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(1f, screen.glView.getGLSurfaceView().getAlpha(), 0f);
        screen.findViewById(R.id.adjust_done).performClick();
        // Runs anything that done posted before the finish and the hand-back to ColorsView1 are
        // checked.
        idle();
        assertTrue(screen.isFinishing());
        assertSame(PhotoState.currentBitmap, shown(ColorsView1.backImage));
    }

    /** Taps the chooser's second thumbnail. */
    private static void pickSecond(Activity chooser) {
        ((LinearLayout) chooser.findViewById(R.id.chooser_list)).getChildAt(1).performClick();
        // Choosing a thumbnail must also close the chooser.
        assertTrue(chooser.isFinishing());
    }

    /** Picks a colour background through the caller's colour button. */
    private static void pickColour(View button) {
        button.performClick();
        // Accepts the colour dialog with its positive button; the latest AlertDialog is the one
        // the click just opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void backgroundChooserSetsColorsViewsBackground() {
        ColorsView caller = start(ColorsView.class);
        pickColour(caller.colorButton);
        // The colour is set first, so the image chosen next is seen replacing it.
        pickSecond(open(caller, R.id.backgrounds, inneroffbgActivity.class));
        assertSame(PhotoState.backgroudImage, shown(ColorsView.background_view));
        // The image background brings back the mirror and blur that the colour turned off.
        assertTrue(ColorsView.flipButton.isEnabled());
        // With blur enabled again, its panel opens and the opacity bar becomes visible.
        ColorsView.bgblur.performClick();
        assertEquals(View.VISIBLE, ColorsView.stickeropacity.getVisibility());
    }

    @Test
    public void backgroundChooserSetsLandViewsBackground() {
        landView caller = start(landView.class);
        pickColour(caller.colorBgLayout);
        pickSecond(open(caller, R.id.bgs, landoffbgActivity.class));
        // landView keeps its background in Const.background_view rather than PhotoState, and
        // effectImage shows it.
        assertSame(Const.background_view, shown(landView.effectImage));
        assertTrue(landView.flipLayout.isEnabled());
        landView.bgBlurLayout.performClick();
        assertEquals(View.VISIBLE, landView.scrollView3.getVisibility());
    }

    @Test
    public void frameChooserSetsColorsView1sFrame() {
        ColorsView1 caller = start(ColorsView1.class);
        pickSecond(open(caller, R.id.backgrounds, inneroffframeActivity.class));
        // ColorsView1 keeps the chosen frame in PhotoState.filterBitmap, shown by its static
        // effectImage.
        assertSame(PhotoState.filterBitmap, shown(ColorsView1.effectImage));
    }

    @Test
    public void frameChooserSetsLandframesFrame() {
        landframes caller = start(landframes.class);
        pickSecond(open(caller, R.id.frames, landframeActivity.class));
        // landframes keeps its frame in PhotoState.previewBitmap, shown by effectImageView.
        assertSame(PhotoState.previewBitmap, shown(landframes.effectImageView));
    }
}
