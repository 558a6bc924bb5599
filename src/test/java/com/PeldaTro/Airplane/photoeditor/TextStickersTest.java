/*
 * Drives the photo editor activity under Robolectric. Each test opens it on a fresh 80x60 bitmap,
 * picks a tool with onToolSelected, clicks and touches its views, and then checks the editor
 * view's sticker list and current bitmap. Text goes in through typeAndSave. Comparing that bitmap
 * with the original photo by identity tells whether a save drew into a new image.
 */
package com.PeldaTro.Airplane.photoeditor;

import static com.PeldaTro.Airplane.photoeditor.TestTools.idle;
import static com.PeldaTro.Airplane.photoeditor.TestTools.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import icons.EditIconEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adapter.EditingToolsAdapter;
import app.beauty.TextEditorFragment;
import drawing.TextSticker;
import sticker.Sticker;

/** Stickers and text in the editor. */
@RunWith(RobolectricTestRunner.class)
public class TextStickersTest {
    private Bitmap photo;
    private PhotoEditorActivity activity;

    @Before
    public void openEditor() {
        // 80 by 60 and ARGB_8888; the sticker test checks that the saved image keeps exactly these
        // dimensions.
        photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        activity = TestTools.openEditor(photo, 0);
    }

    /** Types into the text editor that the editor opened and saves it. */
    private TextEditorFragment typeAndSave(String text) {
        // Reads activity.textFragment, so the text tool must already be selected; every caller
        // runs onToolSelected(TEXT) and idle() first. Returning the fragment lets a caller check
        // it after the save.
        TextEditorFragment editor = activity.textFragment;
        editor.editText.setText(text);
        editor.imageViewSaveChange.performClick();
        idle();
        return editor;
    }

    @Test
    public void aStickerIsAddedMovedAndFlattenedIntoTheImage() {
        activity.onToolSelected(EditingToolsAdapter.STICKER);
        idle();
        ViewPager pager = activity.findViewById(R.id.sticker_viewpaper);
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.recycler_view_sticker);
        // Clicks the first sticker on the pager's first page; findViewHolderForAdapterPosition
        // gives null when no holder is bound there, so the grid must be laid out by now.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Sticker sticker = activity.photoEditorView.getStickers().get(0);
        assertEquals(View.GONE, activity.stickerListWrapper.getVisibility());
        assertEquals(View.VISIBLE, activity.stickerAlphaSeekBar.getVisibility());

        // Drags by (20, 10) from the sticker's mapped centre; a centre at (40, 30) must end within
        // half a pixel of (60, 40).
        PointF start = sticker.getMappedCenter();
        touch(activity.photoEditorView, MotionEvent.ACTION_DOWN, start.x, start.y);
        touch(activity.photoEditorView, MotionEvent.ACTION_MOVE, start.x + 20, start.y + 10);
        touch(activity.photoEditorView, MotionEvent.ACTION_UP, start.x + 20, start.y + 10);
        assertEquals(start.x + 20, sticker.getMappedCenter().x, 0.5f);
        assertEquals(start.y + 10, sticker.getMappedCenter().y, 0.5f);

        // Progress goes into alpha unchanged, so 100 reads back as 100.
        activity.stickerAlphaSeekBar.setProgress(100);
        assertEquals(100, sticker.alpha);

        activity.addStickerView.performClick();
        idle();
        activity.findViewById(R.id.saveSticker).performClick();
        idle();
        Bitmap image = activity.photoEditorView.getCurrentBitmap();
        assertNotSame(photo, image);
        assertEquals(photo.getWidth(), image.getWidth());
        assertEquals(photo.getHeight(), image.getHeight());
        // the list shrinks the photo's area; the sticker is still drawn at one scale both ways
        String drawn = shadowOf(image).getDescription();
        // Takes the text between the last "scaled by (" (11 characters) and the last ')' and
        // splits it at the comma, so "scaled by (0.5,0.5)" gives x 0.5 and y 0.5.
        String[] scale = drawn.substring(drawn.lastIndexOf("scaled by (") + 11, drawn.lastIndexOf(')')).split(",");
        assertEquals(Float.parseFloat(scale[0]), Float.parseFloat(scale[1]), 1e-4f);
        assertTrue(activity.photoEditorView.getStickers().isEmpty());
        assertEquals(1, activity.editMode);
    }

    @Test
    public void aTextIsAddedAndFlattenedIntoTheImage() {
        activity.onToolSelected(EditingToolsAdapter.TEXT);
        idle();
        typeAndSave("Hello");
        TextSticker sticker = (TextSticker) activity.photoEditorView.getStickers().get(0);
        assertEquals("Hello", sticker.textStyle.text);
        assertTrue(sticker.getWidth() > 0);

        // Saving the text panel draws the sticker into a new bitmap and empties the list.
        activity.findViewById(R.id.image_view_save_text).performClick();
        idle();
        assertNotSame(photo, activity.photoEditorView.getCurrentBitmap());
        assertTrue(activity.photoEditorView.getStickers().isEmpty());
    }

    @Test
    public void anEmptyTextClosesTheTextPanelWhenNoStickerIsLeft() {
        activity.onToolSelected(EditingToolsAdapter.TEXT);
        idle();
        TextEditorFragment editor = typeAndSave("");
        // An empty text removes the fragment and places no sticker. It also hides the panel and
        // leaves the very same photo object, so nothing was drawn.
        assertFalse(editor.isAdded());
        assertTrue(activity.photoEditorView.getStickers().isEmpty());
        assertEquals(View.GONE, activity.textLayout.getVisibility());
        assertEquals(1, activity.editMode);
        assertSame(photo, activity.photoEditorView.getCurrentBitmap());
    }

    @Test
    public void thePlacedTextIsEditedWithItsStyle() {
        activity.onToolSelected(EditingToolsAdapter.TEXT);
        idle();
        // Alignment is set before typing so the placed sticker carries it into the later edit.
        activity.textFragment.imageViewAlignLeft.performClick();
        typeAndSave("Hi");
        TextSticker placed = (TextSticker) activity.photoEditorView.getStickers().get(0);

        // Calls the edit icon's action-up handler directly with a null event; the editor must
        // reopen filled from the placed sticker's text and style.
        new EditIconEvent().onActionUp(activity.photoEditorView, null);
        idle();
        TextEditorFragment editor = activity.textFragment;
        assertEquals("Hi", editor.editText.getText().toString());
        // The left-align button must show its selected drawable, read back through Robolectric's
        // getCreatedFromResId.
        assertEquals(R.drawable.ic_format_align_left_select,
                shadowOf(((ImageView) editor.imageViewAlignLeft).getDrawable()).getCreatedFromResId());
        typeAndSave("Hi there");
        // Editing replaces the sticker: the list still holds one, but it is a new object that
        // keeps left alignment as TEXT_ALIGNMENT_TEXT_START.
        assertEquals(1, activity.photoEditorView.getStickers().size());
        TextSticker edited = (TextSticker) activity.photoEditorView.getStickers().get(0);
        assertNotSame(placed, edited);
        assertEquals("Hi there", edited.textStyle.text);
        assertEquals(View.TEXT_ALIGNMENT_TEXT_START, edited.textStyle.alignment);
    }
}
