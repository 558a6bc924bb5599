/*
 * Attached to one image sticker on ColorsView. Removing the sticker drops it from ColorsView's
 * static sticker list, and selecting it hands it to ColorsView's sticker controls.
 */
package com.PeldaTro.Airplane.photoeditor;

import views.StickerView;

/** Keeps ColorsView's sticker list and selection in step with one image sticker. */
public final class BitmapStickerOperationListener implements StickerView.StickerStackListener {
    public final ColorsView activity;
    public final StickerView sticker;

    public BitmapStickerOperationListener(ColorsView activity, StickerView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onRemove() {
        // List.remove drops the first equal entry and does nothing if the sticker is absent.
        ColorsView.mStickerViews.remove(sticker);
    }

    @Override
    public void onSelect(StickerView stickerView) {
        ColorsView.showStickerControls(stickerView);
    }
}
