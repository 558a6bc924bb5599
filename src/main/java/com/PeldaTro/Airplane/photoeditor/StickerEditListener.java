/*
 * Registered as one sticker's operation listener by StickerSelectListener.addSticker. Removal
 * drops that sticker from the static landframes list, and selection passes the tapped view to
 * landframes.setActiveSticker.
 */
package com.PeldaTro.Airplane.photoeditor;

import views.StickerView;

/** Keeps landframes' sticker list and selection in step with one image sticker. */
public final class StickerEditListener implements StickerView.StickerStackListener {
    public final landframes activity;
    public final StickerView sticker;

    public StickerEditListener(landframes activity, StickerView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onRemove() {
        landframes.stickerViews.remove(sticker);
    }

    @Override
    public void onSelect(StickerView stickerView) {
        landframes.setActiveSticker(stickerView);
    }
}
