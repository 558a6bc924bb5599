package app.photoeditor.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.photoeditor.helpers.EditorHelper;
import app.photoeditor.helpers.StickerTouchHelper;

import com.PeldaTro.Airplane.photoeditor.ColorsView;
import com.PeldaTro.Airplane.photoeditor.ColorsView1;
import com.PeldaTro.Airplane.photoeditor.GalleryActivity;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import com.PeldaTro.Airplane.photoeditor.landView;
import com.PeldaTro.Airplane.photoeditor.landframes;

/**
 * Routes a decoded bitmap by PhotoState.pendingTarget (1–4, anything else opens the editor). When
 * requestedTarget matches, the bitmap becomes an overlay; otherwise it becomes the base image.
 */
public final class GalleryBitmapCallback extends x4.c_2<Bitmap> {
    public final GalleryActivity activity;

    public GalleryBitmapCallback(GalleryActivity GalleryActivity) {
        this.activity = GalleryActivity;
    }

    /**
     * obj must be a Bitmap, or the cast throws ClassCastException.
     */
    @Override
    public void b(Object obj) {
        PhotoState.decodedBitmap = (Bitmap) obj;
        Intent intent;
        int pendingTarget = PhotoState.pendingTarget;

        if (pendingTarget == 1) {
            // A match clears both targets to 0, so the next load with nothing pending takes the
            // default branch and opens PhotoEditorActivity.
            if (PhotoState.requestedTarget == 1) {
                // Apply background in Sticker Editor
                ImageView imageView = ColorsView.backgroundImage;
                Bitmap overlay = PhotoState.decodedBitmap;
                PhotoState.overlayBitmap = overlay;

                StickerTouchHelper touchHelper = ColorsView.stickerTouchHelper;
                touchHelper.previewBitmap = overlay;
                touchHelper.prepare();
                ColorsView.stickerTouchHelper.show();

                PhotoState.requestedTarget = 0;
                PhotoState.pendingTarget = 0;
            } else {
                // Set as base image
                PhotoState.pendingTarget = 0;
                PhotoState.currentBitmap = PhotoState.decodedBitmap;
                ColorsView.backImage.setImageBitmap(PhotoState.currentBitmap);
                ColorsView.cameraPhotoLayout.setVisibility(View.GONE);
            }
        } else if (pendingTarget == 2) {
            if (PhotoState.requestedTarget == 2) {
                Bitmap overlay = PhotoState.decodedBitmap;
                ImageView imageView = ColorsView1.effectImage;
                PhotoState.overlayBitmap = overlay;

                EditorHelper.previewBitmap = overlay;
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
                intent = new Intent(activity, landframes.class);
                intent.putExtra("MESSAGE", "done");
                // -1 is Activity.RESULT_OK; the caller receives MESSAGE = "done".
                activity.setResult(-1, intent);
                PhotoState.requestedTarget = 0;
                PhotoState.pendingTarget = 0;
            } else {
                // The base image goes straight into landframes' static views. The return skips the
                // shared finish calls at the end.
                PhotoState.currentBitmap = PhotoState.decodedBitmap;
                PhotoState.pendingTarget = 0;
                landframes.camPhotoLayout.setVisibility(View.GONE);
                landframes.backImage.setImageBitmap(PhotoState.currentBitmap);
                activity.finish();
                activity.finish();
                return;
            }
        } else if (pendingTarget == 4) {
            if (PhotoState.requestedTarget == 4) {
                intent = new Intent(activity, landView.class);
                intent.putExtra("MESSAGE", "done");
                activity.setResult(-1, intent);
                PhotoState.requestedTarget = 0;
                PhotoState.pendingTarget = 0;
            } else {
                PhotoState.pendingTarget = 0;
                PhotoState.currentBitmap = PhotoState.decodedBitmap;
                landView.landImage.setImageBitmap(PhotoState.currentBitmap);
                landView.landLayout.setVisibility(View.GONE);
                activity.finish();
                activity.finish();
                return;
            }
        } else {
            // Covers pendingTarget 0 and any unknown value. The bitmap is kept in PhotoState and
            // the targets are left unchanged.
            PhotoState.currentBitmap = PhotoState.decodedBitmap;
            intent = new Intent(activity.getApplicationContext(), PhotoEditorActivity.class);
            activity.startActivity(intent);
            activity.finish();
            return;
        }

        // Reached only from the target 1 and 2 branches and from the result branches of targets 3
        // and 4.
        activity.finish();
        activity.finish();
    }

    @Override
    public void j(Drawable drawable) {
    }
}
