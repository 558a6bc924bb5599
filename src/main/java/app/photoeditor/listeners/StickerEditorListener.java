/*
 * Handles remove, bring-to-front and select events from one sticker view by updating static state
 * in ColorsView1. That state is the stickerViews list, the layout holding effectImage, and the
 * activeText and activeSticker selection.
 */
package app.photoeditor.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.PeldaTro.Airplane.photoeditor.ColorsView1;

import java.util.ArrayList;

public final class StickerEditorListener implements views.StickerView.StickerStackListener {
    public final views.StickerView sticker;

    public StickerEditorListener(views.StickerView stickerView) {
        sticker = stickerView;
    }

    @Override
    public final void onRemove() {
        // Removal happens only when the current activeText is marked removable. The sticker leaves
        // both the shared list and the layout.
        if (ColorsView1.activeText.removable) {
            ArrayList<View> stickerViews = ColorsView1.stickerViews;
            views.StickerView view = sticker;
            stickerViews.remove(view);
            ((ViewGroup) ColorsView1.effectImage.getParent()).removeView(view);
        }
    }

    @Override
    public final void onBringToFront(views.StickerView stickerView) {
        // stickerView must be in the list. Example: in [a, b, c], bringing a to the front gives
        // [b, c, a], and bringing c changes nothing. Only the list order changes here.
        int indexOf = ColorsView1.stickerViews.indexOf(stickerView);
        if (indexOf == ColorsView1.stickerViews.size() - 1) {
            return;
        }
        views.StickerView viewRemoved = (views.StickerView) ColorsView1.stickerViews.remove(indexOf);
        ArrayList<View> views = ColorsView1.stickerViews;
        views.add(views.size(), viewRemoved);
    }

    @Override
    public final void onSelect(views.StickerView stickerView) {
        // The previous selections are taken out of edit mode first, and then stickerView becomes
        // activeText in edit mode.
        views.LandView activeColorView = ColorsView1.activeSticker;
        if (activeColorView != null) {
            activeColorView.setInEdit(false);
        }
        ColorsView1.activeText.setInEdit(false);
        ColorsView1.activeText = stickerView;
        stickerView.setInEdit(true);
    }
}
