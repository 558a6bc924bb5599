/*
 * Covers the two portrait sticker screens. The tests add grid, photo and text stickers, move and
 * delete a sticker by touch, and try the sticker, photo and background locks. They also save back
 * to the editor and leave without a photo. Results are read from the screens' static fields and
 * PhotoState, which setUp resets before each test. Touches are real dispatched MotionEvents, so
 * the sticker view's own hit tests decide what is taken.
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

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;

import storage.BitmapHandoff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.photoeditor.listeners.GalleryBitmapCallback;
import app.photoeditor.listeners.PhotoState;
import views.StickerView;

/** ColorsView (tool 25) and ColorsView1 (tool 27). */
@RunWith(RobolectricTestRunner.class)
public class StickersPortraitTest {

    @Before
    public void setUp() {
        TestTools.resetStickerState();
    }

    @Test
    public void gridStickerIsAddedSelectedMovedAndDeleted() {
        ColorsView screen = openFromEditor(25, ColorsView.class);
        // The photo button alone adds one sticker and switches the lock label to the sticker lock.
        screen.photoStickerButton.performClick();
        assertEquals(1, ColorsView.mStickerViews.size());
        assertEquals("Stick Lock", ColorsView.locktxt.getText().toString());

        screen.stickers.performClick();
        assertTrue(screen.stickerDialog.isShowing());
        // The grid must hold 51 items; position 5 is an ordinary sticker and goes in at index 1,
        // after the photo sticker.
        assertEquals(51, screen.stickerAdapter.getItemCount());
        pickSticker(screen.stickerRecyclerView, 5);
        assertFalse(screen.stickerDialog.isShowing());
        assertEquals(2, ColorsView.mStickerViews.size());
        StickerView sticker = ColorsView.currentBitmapSticker;
        assertSame(sticker, ColorsView.mStickerViews.get(1));
        assertSame(screen.canvas_container, sticker.getParent());

        // The square sticker shows at half the view's smaller side, centred; a drag moves it right.
        float w = sticker.getWidth(), h = sticker.getHeight(), size = Math.min(w, h) / 2;
        // A tap near the top-left corner misses the centred sticker, so the view does not take it.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, 2, 2));
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, w / 2, h / 2));
        // Example for a 480 by 800 view: size is 240, the sticker spans x 120..360, and the drag
        // moves its centre from 240 to 480, so it then spans 360..600.
        touch(sticker, MotionEvent.ACTION_MOVE, w / 2 + size, h / 2);
        touch(sticker, MotionEvent.ACTION_UP, w / 2 + size, h / 2);
        // x = w/2 - size/4 (180 in the example) was inside the old bounds but lies outside the new
        // ones, which shows the sticker itself moved.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, w / 2 - size / 4, h / 2));
        // The new centre (480 in the example) now takes the touch.
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, w / 2 + size, h / 2));
        touch(sticker, MotionEvent.ACTION_UP, w / 2 + size, h / 2);

        // Its delete handle sits at the moved top-left corner.
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, w / 2 + size / 2, h / 2 - size / 2));
        assertNull(sticker.getParent());
        assertEquals(1, ColorsView.mStickerViews.size());
    }

    @Test
    public void textStickerTakesTheTypedText() {
        ColorsView1 screen = openFromEditor(27, ColorsView1.class);
        // The text button adds the text sticker before any text is typed and opens the editor
        // panel for it.
        screen.textButton.performClick();
        assertTrue(screen.editorPanel.isShowing());
        assertSame(screen.canvasGroup, ColorsView1.activeSticker.getParent());
        assertEquals(1, ColorsView1.stickerViews.size());

        // The view at index 1 beside the edit text confirms the text and closes the panel.
        screen.editorPanel.editText.setText("Hello");
        ((ViewGroup) screen.editorPanel.editText.getParent()).getChildAt(1).performClick();
        assertFalse(screen.editorPanel.isShowing());
        assertEquals("Hello", ColorsView1.activeSticker.text);
    }

    @Test
    public void gridPhotoItemAddsThePickedPhotoAsASticker() {
        ColorsView1 screen = openFromEditor(27, ColorsView1.class);
        screen.stickersButton.performClick();
        pickSticker(screen.stickerRecycler, 0);
        // Item 0 starts GalleryActivity for a result; only its class is checked.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), picker.getComponent().getClassName());

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, picker).setup().get();
        Bitmap picked = TestTools.photo();
        // Unlike the landscape helper, no result is passed back here; the picked photo must still
        // reach ColorsView1 as the sticker held in activeText once the gallery finishes.
        new GalleryBitmapCallback(gallery).onResourceReady(picked, null);
        assertTrue(gallery.isFinishing());
        assertFalse(screen.stickerDialog.isShowing());
        assertEquals(1, ColorsView1.stickerViews.size());
        assertSame(ColorsView1.activeText, ColorsView1.stickerViews.get(0));
        assertSame(screen.canvasGroup, ColorsView1.activeText.getParent());
    }

    @Test
    public void locksStopStickerPhotoAndBackgroundTouches() {
        ColorsView screen = openFromEditor(25, ColorsView.class);
        screen.photoStickerButton.performClick();
        StickerView sticker = ColorsView.currentBitmapSticker;
        // With a sticker selected, photolock toggles the shared StickerView.stickerLocked flag,
        // and a locked sticker refuses a tap at its centre.
        screen.photolock.performClick();
        assertTrue(StickerView.stickerLocked);
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, sticker.getWidth() / 2f, sticker.getHeight() / 2f));
        screen.photolock.performClick();
        assertFalse(StickerView.stickerLocked);

        // Tapping the photo points the same button at the photo lock, which the label shows.
        ColorsView.back_img.performClick();
        assertEquals("Photo Lock", ColorsView.locktxt.getText().toString());
        screen.photolock.performClick();
        assertEquals(1, PhotoState.photoLockState);
        assertNull(shadowOf(ColorsView.back_img).getOnTouchListener());

        // The background starts without a touch listener; after two clicks of block an
        // ImageTouchListener must be installed.
        assertNull(shadowOf(ColorsView.background_view).getOnTouchListener());
        screen.block.performClick();
        screen.block.performClick();
        assertTrue(shadowOf(ColorsView.background_view).getOnTouchListener() instanceof ImageTouchListener);
    }

    @Test
    public void saveReturnsTheComposedImageToTheEditor() {
        // filterBitmap is seeded before the screen opens and must be cleared once the composed
        // image is handed back.
        PhotoState.filterBitmap = TestTools.photo();
        ColorsView1 screen = openFromEditor(27, ColorsView1.class);
        // Cleared after opening, so the check below sees only what the save click left there.
        BitmapHandoff.bitmap = null;
        screen.saveButton.performClick();
        assertReturned(screen);
        assertNotNull(BitmapHandoff.bitmap);
        assertSame(PhotoState.croppedBitmap, BitmapHandoff.bitmap);
        assertNull(PhotoState.filterBitmap);
    }

    @Test
    public void backWithoutAPhotoLeavesTheScreen() {
        // With no handoff or current photo, each screen is built without an intent and must still
        // finish: ColorsView1 through closeButton, ColorsView through the back key.
        BitmapHandoff.bitmap = null;
        PhotoState.currentBitmap = null;
        ColorsView1 screen = Robolectric.buildActivity(ColorsView1.class).setup().get();
        screen.closeButton.performClick();
        assertTrue(screen.isFinishing());
        ColorsView colors = Robolectric.buildActivity(ColorsView.class).setup().get();
        colors.onBackPressed();
        assertTrue(colors.isFinishing());
    }
}
