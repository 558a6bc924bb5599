/*
 * Carries a ColorsView and one LandView text sticker as a LandView listener; it overrides no
 * methods and only holds the two references.
 */
package helpers;

import com.PeldaTro.Airplane.photoeditor.ColorsView;

import views.LandView;

/** Pairs ColorsView with one of its text stickers. */
public final class TextStickerOperationListener implements LandView.LandViewListener {
    public final ColorsView colorsView;
    public final LandView sticker;

    public TextStickerOperationListener(ColorsView colorsView, LandView sticker) {
        this.colorsView = colorsView;
        this.sticker = sticker;
    }
}
