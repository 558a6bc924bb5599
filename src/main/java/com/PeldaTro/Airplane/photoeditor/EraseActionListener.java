/*
 * Registered as an EraserView action listener. onAction makes previewImage visible when active is
 * true and removes it from layout otherwise.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.view.View;

/** Shows the green preview of the original under the image of StickerEraseActivity while a stroke is drawn. */
public final class EraseActionListener implements EraserView.ActionListener {
    public final StickerEraseActivity activity;

    public EraseActionListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(boolean active) {
        activity.previewImage.setVisibility(active ? View.VISIBLE : View.GONE);
    }
}
