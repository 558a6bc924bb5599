/*
 * Click handler that cancels the ColorsView's sticker dialog, reading the dialog field at click
 * time rather than at construction.
 */
package app.photoeditor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.ColorsView;

public final class CancelClickListener implements View.OnClickListener {
    public final ColorsView colorsView;

    public CancelClickListener(ColorsView colorsView) {
        this.colorsView = colorsView;
    }

    @Override
    public void onClick(View view) {
        colorsView.stickerDialog.cancel();
    }
}
