/*
 * Drives the two landscape sticker screens end to end. Each test opens a screen through the editor
 * with a picked photo, clicks its buttons and reads the static fields the screens publish: sticker
 * lists, the active sticker, lock states in Const and bitmaps in PhotoState. setUp clears those
 * statics first, because otherwise one test's locks and bitmaps would carry into the next. Picking
 * a photo sticker goes through a real GalleryActivity, and its result is passed back to the screen
 * by hand.
 */
package com.PeldaTro.Airplane.photoeditor;

import static com.PeldaTro.Airplane.photoeditor.TestTools.assertReturned;
import static com.PeldaTro.Airplane.photoeditor.TestTools.openFromEditor;
import static com.PeldaTro.Airplane.photoeditor.TestTools.pickSticker;
import static com.PeldaTro.Airplane.photoeditor.TestTools.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import storage.BitmapHandoff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.photoeditor.listeners.GalleryBitmapCallback;
import app.photoeditor.listeners.PhotoState;
import utils.Const;
import views.StickerView;

/** landView (tool 26) and landframes (tool 28). */
@RunWith(RobolectricTestRunner.class)
public class StickersLandscapeTest {

    @Before
    public void setUp() {
        TestTools.resetStickerState();
    }

    /** Picks the grid's photo item, lets the picker hand a photo back and returns it. */
    private static Bitmap pickPhotoSticker(Activity screen, View stickersButton, int requestCode) {
        stickersButton.performClick();
        // Both screens keep the dialog in a field of the same name on different classes, so the
        // instance check picks the cast; any other Activity fails the cast.
        Dialog dialog = screen instanceof landView ? ((landView) screen).stickerDialog : ((landframes) screen).stickerDialog;
        // Item 0 of the grid is the photo item, which makes the screen start the picker.
        pickSticker(dialog.findViewById(R.id.recyclerView1), 0);
        // The picker must have been started for a result with the request code the caller passes,
        // 9000 for landView and 9001 for landframes.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, picker.intent).setup().get();
        Bitmap picked = TestTools.photo();
        // Handing the bitmap to the gallery's load callback makes the gallery set its result and
        // finish, as a finished image load would.
        new GalleryBitmapCallback(gallery).onResourceReady(picked, null);
        // Robolectric does not route results between activities, so the gallery's result code and
        // intent go to the screen's onActivityResult here; the checks after this depend on it.
        shadowOf(screen).receiveResult(picker.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertFalse(dialog.isShowing());
        return picked;
    }

    @Test
    public void duplicateAddsThePhotoAsAStickerThatTheOpacityBarFades() {
        landView screen = openFromEditor(26, landView.class);
        // With no sticker yet, the duplicate button is expected to make the photo the first and
        // active sticker and to point the opacity bar at it.
        screen.duplicateLayout.performClick();
        StickerView sticker = landView.activeStickerView;
        assertSame(sticker, landView.stickerViews.get(0));
        assertEquals("Sticker Opacity", landView.opacityNameText.getText().toString());
        landView.photoOptionsLayout.performClick();
        assertEquals(View.VISIBLE, landView.scrollView2.getVisibility());
        // Progress 30 is expected to give the sticker alpha 0.7, that is 1 - 30/100.
        screen.opacitySeekBar.setProgress(30);
        assertEquals(0.7f, sticker.getAlpha(), 0.001f);
    }

    @Test
    public void pickedPhotoComesBackAsAStickerOnBothLandscapeScreens() {
        landView land = openFromEditor(26, landView.class);
        pickPhotoSticker(land, land.findViewById(R.id.stickers), 9000);
        assertEquals(1, landView.stickerViews.size());
        assertSame(land.canvasContainer, landView.activeStickerView.getParent());

        // landframes keeps its own static sticker list and current sticker, apart from landView's,
        // and also stores the picked bitmap in PhotoState.sourceBitmap.
        landframes frames = openFromEditor(28, landframes.class);
        Bitmap picked = pickPhotoSticker(frames, frames.findViewById(R.id.stickers), 9001);
        assertSame(picked, PhotoState.sourceBitmap);
        assertSame(landframes.currentSticker, landframes.stickerViews.get(0));
        assertSame(frames.stickerContainer, landframes.currentSticker.getParent());
    }

    @Test
    public void textStickerTakesTheTypedText() {
        landframes screen = openFromEditor(28, landframes.class);
        screen.findViewById(R.id.text).performClick();
        assertTrue(screen.editorDialog.isShowing());
        // The confirming view is the edit text's sibling at index 1 in its parent, and it is
        // clicked directly.
        screen.editorDialog.editText.setText("Hi");
        ((ViewGroup) screen.editorDialog.editText.getParent()).getChildAt(1).performClick();
        assertEquals("Hi", landframes.currentTextSticker.text);
        assertSame(screen.stickerContainer, landframes.currentTextSticker.getParent());
    }

    @Test
    public void locksStopBackgroundStickerAndPhotoTouches() {
        landView screen = openFromEditor(26, landView.class);
        // Two clicks turn the lock on and then off; turning it off must put an ImageTouchListener
        // back on the background image.
        screen.findViewById(R.id.lock).performClick();
        assertTrue(Const.lockEnabled);
        screen.findViewById(R.id.lock).performClick();
        assertTrue(shadowOf(landView.effectImage).getOnTouchListener() instanceof ImageTouchListener);

        screen.duplicateLayout.performClick();
        StickerView sticker = landView.activeStickerView;
        // With a sticker active, bglock locks stickers: the state becomes 1 and a tap at the
        // sticker's centre is refused.
        screen.findViewById(R.id.bglock).performClick();
        assertEquals(1, Const.stickerLockState);
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, sticker.getWidth() / 2f, sticker.getHeight() / 2f));

        // Tapping the photo makes it the lock target, so the same button now sets photoLockState
        // and takes the photo's touch listener away.
        landView.backImage.performClick();
        screen.findViewById(R.id.bglock).performClick();
        assertEquals(1, Const.photoLockState);
        assertNull(shadowOf(landView.backImage).getOnTouchListener());
    }

    @Test
    public void photoIsRotatedAndZoomed() {
        landframes screen = openFromEditor(28, landframes.class);
        Bitmap before = ((BitmapDrawable) landframes.backImageView.getDrawable()).getBitmap();
        // A quarter turn swaps the sides, so the new height equals the old width.
        screen.rotateButton.performClick();
        Bitmap after = ((BitmapDrawable) landframes.backImageView.getDrawable()).getBitmap();
        assertEquals(before.getWidth(), after.getHeight());
        // The steps match 0.5 from the default scale of 1: one zoom in gives 1.5, and two zoom
        // outs give 1.5 - 0.5 - 0.5 = 0.5.
        screen.zoomInButton.performClick();
        assertEquals(1.5f, landframes.backImageView.getScaleX(), 0.001f);
        screen.zoomOutButton.performClick();
        screen.zoomOutButton.performClick();
        assertEquals(0.5f, landframes.backImageView.getScaleY(), 0.001f);
    }

    @Test
    public void saveReturnsTheComposedImageToTheEditor() {
        // previewBitmap is seeded before the screen opens and must be cleared once the save hands
        // the image back.
        PhotoState.previewBitmap = TestTools.photo();
        landframes screen = openFromEditor(28, landframes.class);
        // Cleared after opening, so the check below sees only what the save click left there.
        BitmapHandoff.bitmap = null;
        screen.findViewById(R.id.save).performClick();
        assertReturned(screen);
        assertNotNull(BitmapHandoff.bitmap);
        assertSame(PhotoState.croppedBitmap, BitmapHandoff.bitmap);
        assertNull(PhotoState.previewBitmap);
    }

    @Test
    public void backWithoutAPhotoLeavesTheScreen() {
        // With no handed-off or current photo, both screens are built without an intent; each
        // one's exit button must still finish it.
        BitmapHandoff.bitmap = null;
        PhotoState.currentBitmap = null;
        landView land = Robolectric.buildActivity(landView.class).setup().get();
        land.findViewById(R.id.back).performClick();
        assertTrue(land.isFinishing());
        landframes frames = Robolectric.buildActivity(landframes.class).setup().get();
        frames.findViewById(R.id.close).performClick();
        assertTrue(frames.isFinishing());
    }
}
