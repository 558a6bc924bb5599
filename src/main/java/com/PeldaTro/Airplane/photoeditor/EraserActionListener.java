/*
 * Registered as an EraserView action listener. onAction makes previewImage visible when active is
 * true and removes it from layout otherwise.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.view.View;

/** Shows the green preview of the original under the image of StickerEraseActivity1 while a stroke is drawn. */
public final class EraserActionListener implements EraserView.ActionListener {
    public final StickerEraseActivity1 activity;

    public EraserActionListener(StickerEraseActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(boolean active) {
        activity.previewImage.setVisibility(active ? View.VISIBLE : View.GONE);
    }
}
