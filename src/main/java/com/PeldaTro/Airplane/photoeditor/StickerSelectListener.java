/*
 * Routes a grid tap either to the photo picker or to a new StickerView decoded from the item's
 * drawable. addSticker then branches on the concrete screen type, because each screen keeps its
 * own container, static sticker list, selection handling and per-sticker listener class. The
 * activity must be one of the four screens: anything that is not ColorsView, ColorsView1 or
 * landView is cast to landframes.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;

import app.photoeditor.listeners.PhotoState;
import app.photoeditor.listeners.StickerEditorListener;
import helpers.StickerItem;
import views.StickerView;

/**
 * A tap in the sticker grid of one of the four sticker screens. Item 0 (getpic) opens the photo
 * picker for a photo sticker (pendingTarget = requestedTarget = the screen's id; landView takes the
 * photo back as result 9000, landframes as 9001, the portrait screens through their helper); any
 * other item becomes a selected image sticker.
 */
public final class StickerSelectListener {
    public final Activity activity;

    public StickerSelectListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(StickerItem item) {
        if (item.position == 0) {
            // Screen ids: ColorsView 1, ColorsView1 2, landframes 3, and anything else 4. From
            // landView, for example, the target is 4 and the request code is 9000.
            int target = activity instanceof ColorsView ? 1 : activity instanceof ColorsView1 ? 2 : activity instanceof landframes ? 3 : 4;
            PhotoState.pendingTarget = target;
            PhotoState.requestedTarget = target;
            // Only target 4 uses request code 9000; the other three screens all use 9001.
            activity.startActivityForResult(new Intent(activity, GalleryActivity.class), target == 4 ? 9000 : 9001);
            return;
        }
        StickerView sticker = new StickerView(activity);
        sticker.setBitmap(BitmapFactory.decodeResource(activity.getResources(), item.drawableRes));
        addSticker(activity, sticker);
    }

    /**
     * Adds the image sticker to the screen's canvas and sticker list, selects it at full opacity
     * and closes the sticker dialog.
     */
    public static void addSticker(Activity activity, StickerView sticker) {
        // Every sticker view fills its container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (activity instanceof ColorsView) {
            ColorsView screen = (ColorsView) activity;
            sticker.setOperationListener(new BitmapStickerOperationListener(screen, sticker));
            screen.canvas_container.addView(sticker, lp);
            ColorsView.mStickerViews.add(sticker);
            ColorsView.showStickerControls(sticker);
            screen.opacity_seek.setProgress(0);
            screen.stickerDialog.cancel();
        } else if (activity instanceof ColorsView1) {
            ColorsView1 screen = (ColorsView1) activity;
            sticker.setOperationListener(new StickerEditorListener(sticker));
            screen.canvasGroup.addView(sticker, lp);
            ColorsView1.stickerViews.add(sticker);
            // Both earlier selections leave edit mode, then the new sticker is stored in
            // ColorsView1.activeText with edit mode on.
            if (ColorsView1.activeSticker != null) {
                ColorsView1.activeSticker.setInEdit(false);
            }
            if (ColorsView1.activeText != null) {
                ColorsView1.activeText.setInEdit(false);
            }
            ColorsView1.activeText = sticker;
            sticker.setInEdit(true);
            screen.stickerDialog.cancel();
        } else if (activity instanceof landView) {
            landView screen = (landView) activity;
            sticker.setOperationListener(new DuplicateStickerListener(screen, sticker));
            screen.canvasContainer.addView(sticker, lp);
            landView.stickerViews.add(sticker);
            landView.setActiveSticker(sticker);
            screen.opacitySeekBar.setProgress(0);
            screen.stickerDialog.cancel();
        } else {
            landframes screen = (landframes) activity;
            sticker.setOperationListener(new StickerEditListener(screen, sticker));
            screen.stickerContainer.addView(sticker, lp);
            landframes.stickerViews.add(sticker);
            landframes.setActiveSticker(sticker);
            screen.stickerDialog.cancel();
        }
    }
}
