/*
 * Attached to one image sticker on landView. Removing the sticker drops it from landView's static
 * sticker list, and selecting it makes it landView's active sticker.
 */
package com.PeldaTro.Airplane.photoeditor;

import views.StickerView;

/** Keeps landView's sticker list and selection in step with one image sticker. */
public final class DuplicateStickerListener implements StickerView.StickerStackListener {
    public final landView activity;
    public final StickerView sticker;

    public DuplicateStickerListener(landView activity, StickerView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onRemove() {
        // List.remove drops the first equal entry and does nothing if the sticker is absent.
        landView.stickerViews.remove(sticker);
    }

    @Override
    public void onSelect(StickerView stickerView) {
        landView.setActiveSticker(stickerView);
    }
}
