/*
 * Receives the photo that Glide decoded for GalleryActivity and routes it to the screen that asked
 * for it, using static PhotoState fields as the hand-off. pendingTarget picks the destination: 1
 * for ColorsView, 2 for ColorsView1, 3 for landframes, 4 for landView, and anything else for a new
 * editor activity. When requestedTarget equals pendingTarget, the photo is treated as an overlay
 * or a result rather than the base image. Every branch stores decodedBitmap and ends by finishing
 * the gallery activity, so callers set these fields before starting the load.
 */
package app.photoeditor.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import stickers.PhotoEditorHelper;
import stickers.StickerManager;

import com.PeldaTro.Airplane.photoeditor.ColorsView;
import com.PeldaTro.Airplane.photoeditor.ColorsView1;
import com.PeldaTro.Airplane.photoeditor.GalleryActivity;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity1;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import com.PeldaTro.Airplane.photoeditor.landView;
import com.PeldaTro.Airplane.photoeditor.landframes;

public final class GalleryBitmapCallback extends CustomTarget<Bitmap> {
    /**
     * The gallery screen that started the load; it is finished once the bitmap has been routed.
     */
    public final GalleryActivity activity;

    public GalleryBitmapCallback(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Called by Glide with the picked photo.
     */
    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Stored first so every branch below reads the same bitmap from PhotoState.
        PhotoState.decodedBitmap = bitmap;
        Intent intent;
        int pendingTarget = PhotoState.pendingTarget;

        if (pendingTarget == 1) {
            // A matching requestedTarget means the photo is an overlay for the sticker manager,
            // not a new background. Both targets are then reset to 0 so a later pick starts clean.
            if (PhotoState.requestedTarget == 1) {
                // Apply background in Sticker Editor
                Bitmap overlay = PhotoState.decodedBitmap;
                PhotoState.overlayBitmap = overlay;

                StickerManager touchHelper = ColorsView.stickerManager;
                // The overlay is handed over before prepare() and show() run, in that order.
                touchHelper.previewBitmap = overlay;
                touchHelper.prepare();
                ColorsView.stickerManager.show();

                PhotoState.requestedTarget = 0;
                PhotoState.pendingTarget = 0;
            } else {
                // Set as base image
                PhotoState.pendingTarget = 0;
                // With no matching request, the photo replaces the base image and the camera
                // prompt layout is hidden.
                PhotoState.currentBitmap = PhotoState.decodedBitmap;
                ColorsView.back_img.setImageBitmap(PhotoState.currentBitmap);
                ColorsView.camphoto.setVisibility(View.GONE);
            }
        } else if (pendingTarget == 2) {
            if (PhotoState.requestedTarget == 2) {
                Bitmap overlay = PhotoState.decodedBitmap;
                PhotoState.overlayBitmap = overlay;

                // Here previewBitmap is a static field of PhotoEditorHelper, unlike the
                // stickerManager instance field used for target 1.
                PhotoEditorHelper.previewBitmap = overlay;
                ColorsView1.editorHelper.prepare();
                ColorsView1.editorHelper.show();

                PhotoState.requestedTarget = 0;
                PhotoState.pendingTarget = 0;
            } else {
                PhotoState.pendingTarget = 0;
                PhotoState.currentBitmap = PhotoState.decodedBitmap;
                ColorsView1.backImage.setImageBitmap(PhotoState.currentBitmap);
                ColorsView1.camPhotoLayout.setVisibility(View.GONE);
            }
        } else if (pendingTarget == 3) {
            if (PhotoState.requestedTarget == 3) {
                // Sets RESULT_OK (-1) with MESSAGE "done". The intent carries no bitmap, so the
                // photo is reachable only through PhotoState.decodedBitmap.
                intent = new Intent(activity, landframes.class);
                intent.putExtra("MESSAGE", "done");
                activity.setResult(-1, intent);
                PhotoState.requestedTarget = 0;
                PhotoState.pendingTarget = 0;
            } else {
                // Without a request, the landframes views are updated directly and the method
                // returns without setting a result.
                PhotoState.currentBitmap = PhotoState.decodedBitmap;
                PhotoState.pendingTarget = 0;
                landframes.camPhotoLayout.setVisibility(View.GONE);
                landframes.backImageView.setImageBitmap(PhotoState.currentBitmap);
                activity.finish();
                activity.finish();
                return;
            }
        } else if (pendingTarget == 4) {
            if (PhotoState.requestedTarget == 4) {
                // Same as target 3, but the result intent names landView.
                intent = new Intent(activity, landView.class);
                intent.putExtra("MESSAGE", "done");
                activity.setResult(-1, intent);
                PhotoState.requestedTarget = 0;
                PhotoState.pendingTarget = 0;
            } else {
                PhotoState.pendingTarget = 0;
                PhotoState.currentBitmap = PhotoState.decodedBitmap;
                landView.backImage.setImageBitmap(PhotoState.currentBitmap);
                landView.cameraPhotoLayout.setVisibility(View.GONE);
                activity.finish();
                activity.finish();
                return;
            }
        } else {
            PhotoState.currentBitmap = PhotoState.decodedBitmap;
            // pendingAction 25 to 28 inclusive routes through StickerEraseActivity1 instead of
            // PhotoEditorActivity. For example, 26 goes to the eraser, while 24 or 29 go straight
            // to the editor.
            if (PhotoState.pendingAction >= 25 && PhotoState.pendingAction <= 28) {
                // The sticker screens take the person without the photo's background: it is
                // erased first, then the eraser opens the editor with the result.
                StickerEraseActivity1.cachedBitmap = PhotoState.currentBitmap;
                intent = new Intent(activity.getApplicationContext(), StickerEraseActivity1.class);
            } else
            intent = new Intent(activity.getApplicationContext(), PhotoEditorActivity.class);
            // The intent carries no extras, so the photo travels only through the static fields
            // set above.
            activity.startActivity(intent);
            activity.finish();
            return;
        }

        // Reached only from targets 1 and 2, which update their views in place and then close the
        // gallery.
        activity.finish();
        activity.finish();
    }

    /**
     * Nothing is done when Glide clears the load; the bitmap stays referenced through PhotoState.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
