/*
 * Checks the editor's GL preview panels: filter, overlay and adjust, each opened by its tool id
 * through openEditor. Tapping a list item writes a config string and an intensity into the
 * ImageSurfaceView, and the panel's seek bar rescales that intensity. A compare button hides the
 * preview while it is held. Apply renders the preview into a new history entry, while back closes
 * the panel and drops the preview.
 */
package com.PeldaTro.Airplane.photoeditor;

import static com.PeldaTro.Airplane.photoeditor.TestTools.idle;
import static com.PeldaTro.Airplane.photoeditor.TestTools.idleFor;
import static com.PeldaTro.Airplane.photoeditor.TestTools.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import filters.FilterConfigs;
import filters.OverlayConfigs;
import glview.ImageSurfaceView;

/** The editor's filter, overlay and adjust panels, opened from the home cards' tool ids. */
@RunWith(RobolectricTestRunner.class)
public class EditorFilterPanelsTest {
    private Bitmap photo;

    @Before
    public void pickedPhoto() {
        photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
    }

    /**
     * The GL view the panels write their config and intensity into; every assertion reads state
     * from it.
     */
    private static ImageSurfaceView gl(PhotoEditorActivity activity) {
        return activity.photoEditorView.getGLSurfaceView();
    }

    @Test
    public void aFilterTapPreviewsItsConfigAndTheBarSetsItsIntensity() {
        PhotoEditorActivity activity = openEditor(photo, 21);
        assertEquals(View.VISIBLE, activity.filterLayout.getVisibility());
        // One list item per entry in FilterConfigs.filters.
        assertEquals(FilterConfigs.filters.length, activity.filterRecycler.getAdapter().getItemCount());
        activity.filterRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(FilterConfigs.filters[2].config, gl(activity).filterConfig);
        // A newly tapped filter starts at 0.5 intensity.
        assertEquals(0.5f, gl(activity).filterIntensity, 0f);
        activity.filterSeekBar.setProgress(80);
        // The bar maps progress 0–100 onto intensity 0–1, so 80 gives 0.8.
        assertEquals(0.8f, gl(activity).filterIntensity, 1e-6f);
    }

    @Test
    public void anOverlayTapPreviewsItsConfigAndTheBarSetsItsOpacity() {
        PhotoEditorActivity activity = openEditor(photo, 22);
        assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
        assertEquals(OverlayConfigs.overlays.length, activity.overlayRecycler.getAdapter().getItemCount());
        activity.overlayRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(OverlayConfigs.overlays[1].config, gl(activity).filterConfig);
        // Overlays start at 0.7 rather than the filter's 0.5; progress 40 then gives 0.4.
        assertEquals(0.7f, gl(activity).filterIntensity, 0f);
        activity.overlaySeekBar.setProgress(40);
        assertEquals(0.4f, gl(activity).filterIntensity, 1e-6f);
    }

    @Test
    public void theAdjustBarChangesTheSelectedAdjustmentInTheChain() {
        PhotoEditorActivity activity = openEditor(photo, 20);
        // Waits long enough for the panel's delayed setup to run before its visibility and bar are
        // read.
        idleFor(1700);
        assertEquals(View.VISIBLE, activity.adjustLayout.getVisibility());
        // The bar opens at its midpoint, 50.
        assertEquals(50, activity.adjustSeekBar.getProgress());
        // item_tool's word is dark on the adjust list's light items and white on the black tool bar
        TextView adjustLabel = (TextView) activity.adjustRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Color.luminance(adjustLabel.getCurrentTextColor()) < 0.2f);
        TextView toolLabel = (TextView) activity.toolsRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Color.WHITE, toolLabel.getCurrentTextColor());
        activity.adjustSeekBar.setProgress(75);
        // Moving the bar rebuilds a whole chain of adjust entries in one config string, not just
        // the selected one.
        assertTrue(gl(activity).filterConfig.startsWith("@adjust brightness 0.5 @adjust contrast "));
        activity.adjustRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Selecting another adjustment moves the bar to that adjustment's stored value instead of
        // keeping 75.
        assertEquals(31, activity.adjustSeekBar.getProgress());
    }

    @Test
    public void holdingCompareHidesThePreview() {
        PhotoEditorActivity activity = openEditor(photo, 21);
        // Dispatched straight to the view, so the view's own touch handler runs with no layout hit
        // testing.
        activity.compareFilterView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Alpha, not visibility, hides the preview, leaving the GL surface alive under the finger.
        assertEquals(0f, gl(activity).getAlpha(), 0f);
        activity.compareFilterView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1f, gl(activity).getAlpha(), 0f);
    }

    @Test
    public void applyMakesTheRenderedImageTheNewPhoto() {
        PhotoEditorActivity activity = openEditor(photo, 21);
        activity.filterRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.image_view_save_filter).performClick();
        idle();
        assertNotSame(photo, activity.photoEditorView.getCurrentBitmap());
        // History holds two entries, the opened photo and the rendered one, so undo can return to
        // the photo.
        assertEquals(2, activity.photoEditorView.bitmapHistory.size());
        // The preview config is cleared after apply, so the filter is not drawn a second time over
        // the baked image.
        assertEquals("", gl(activity).filterConfig);
        assertEquals(View.GONE, activity.filterLayout.getVisibility());
    }

    @Test
    public void backClosesThePanelDropsThePreviewAndKeepsTheEditor() {
        PhotoEditorActivity activity = openEditor(photo, 22);
        activity.overlayRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.overlayLayout.getVisibility());
        assertEquals("", gl(activity).filterConfig);
        assertEquals(1, activity.editMode);
        // Back closes only the panel; no exit dialog is shown and the history keeps its single
        // entry.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, activity.photoEditorView.bitmapHistory.size());
    }
}
