/*
 * Surface-created hook of the body dialog's GL view: once the surface exists it loads the dialog's
 * source bitmap into it and creates the deform filter sized to that bitmap, storing the filter on
 * the dialog for later deform steps.
 */
package app.beauty;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

import glview.ImageSurfaceView;

/**
 * Runs when the body dialog's GL surface exists: puts the photo on it and creates the deform filter
 * for the photo's size.
 */
public final class BeautySurfaceCallback implements ImageSurfaceView.OnSurfaceCreatedCallback {
    private final BeautyDialog dialog;

    public BeautySurfaceCallback(BeautyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void surfaceCreated() {
        // Image and filter both come from the same mSourceBitmap, so their sizes agree.
        dialog.mGLSurfaceView.setImageBitmap(dialog.mSourceBitmap);
        dialog.deformFilter = CGEDeformFilterWrapper.create(dialog.mSourceBitmap.getWidth(), dialog.mSourceBitmap.getHeight(), 10.0f);
    }
}
