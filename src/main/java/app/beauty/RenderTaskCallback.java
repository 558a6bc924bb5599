/*
 * Runnable tied to a render task that resets the dialog's deform filter: an existing filter is
 * restored through its native handle, otherwise a new one is created at the size of the editor
 * view's source bitmap.
 */
package app.beauty;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

/**
 * Runs on the GL thread after a render became the dialog's new photo: the deform filter starts over
 * from that photo (reset, or created if the surface had none).
 */
public final class RenderTaskCallback implements Runnable {
    private final BeautyDialog.RenderBitmapTask task;

    public RenderTaskCallback(BeautyDialog.RenderBitmapTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BeautyDialog dialog = task.dialog;
        CGEDeformFilterWrapper filter = dialog.deformFilter;
        // When no filter exists yet, one is made here, sized from photoEditorView.sourceBitmap
        // rather than from mSourceBitmap.
        if (filter != null) {
            filter.nativeRestore(filter.nativeAddress);
        } else {
            dialog.deformFilter = CGEDeformFilterWrapper.create(dialog.photoEditorView.sourceBitmap.getWidth(), dialog.photoEditorView.sourceBitmap.getHeight(), 10.0f);
        }
    }
}
