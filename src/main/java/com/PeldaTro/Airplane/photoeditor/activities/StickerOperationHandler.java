/*
 * Receives StickerView's operation callbacks and drives the editor's views through the activity
 * reference. Adding or selecting a sticker decides whether the opacity bar shows, and deleting one
 * hides it. A double tap takes the handled text sticker off the canvas and opens the text editor
 * on its style. The remaining callbacks are deliberately empty.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.view.View;

import drawing.TextSticker;
import sticker.BitmapSticker;
import sticker.Sticker;
import sticker.StickerView;

/**
 * The editor's reaction to its stickers: an added image sticker closes the sticker list (the add
 * button opens it again); a selected image sticker shows the opacity bar; the edit icon reopens
 * the text editor on a text sticker's style (the sticker is replaced when the text is saved).
 */
public final class StickerOperationHandler implements StickerView.OperationListener {
    /**
     * The editor whose sticker bar, sticker list and sticker view these callbacks change.
     */
    public final PhotoEditorActivity activity;

    public StickerOperationHandler(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    private void showAlphaBar(Sticker sticker) {
        // Only image stickers get the opacity bar. Text stickers hide it, so the bar never acts on
        // them.
        boolean image = sticker instanceof BitmapSticker;
        activity.stickerAlphaSeekBar.setVisibility(image ? View.VISIBLE : View.GONE);
        if (image) {
            // The bar starts at the selected sticker's own alpha, so moving it continues from the
            // sticker's current look.
            activity.stickerAlphaSeekBar.setProgress(sticker.alpha);
        }
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        if (sticker instanceof BitmapSticker) {
            // The list is slid away and the add button is shown, so the user has a way to reopen
            // the list.
            activity.slideDown(activity.stickerListWrapper);
            activity.addStickerView.setVisibility(View.VISIBLE);
        }
        showAlphaBar(sticker);
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        showAlphaBar(sticker);
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        // Hidden for any deletion, since no sticker stays selected to act on.
        activity.stickerAlphaSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void onDoubleTapped() {
        // Only the sticker being handled counts, so a double tap with nothing selected, or with an
        // image sticker, does nothing.
        Sticker sticker = activity.photoEditorView.handlingSticker;
        if (sticker instanceof TextSticker) {
            // The sticker is removed and the handled sticker is cleared before the editor opens.
            // Without this, the old text would stay drawn, and stay selectable, while it is being
            // edited.
            activity.photoEditorView.getStickers().remove(sticker);
            activity.photoEditorView.setHandlingSticker(null);
            activity.showTextEditor();
            // The editor fragment gets the removed sticker's style, so the edit starts from how
            // the text looked.
            activity.textFragment.textStyle = ((TextSticker) sticker).textStyle;
        }
    }

    /**
     * This and the callbacks below need no reaction from the editor.
     */
    @Override
    public void onStickerDragFinished() {
    }

    @Override
    public void onStickerTouchedDown() {
    }

    @Override
    public void onStickerZoomFinished() {
    }

    @Override
    public void onStickerFlipped() {
    }

    @Override
    public void onStickerMoved() {
    }

    @Override
    public void onTouchDown(float x, float y) {
    }

    @Override
    public void onTouchMove(float x, float y) {
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void onImageLoaded() {
    }
}
