/*
 * Turns EraserView's undo and redo counts into button states on StickerEraseActivity1 through its
 * postImageUpdate.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Enables the undo and redo buttons of StickerEraseActivity1 while there is something to undo or redo. */
public final class EraserUndoListener implements EraserView.UndoRedoListener {
    public final StickerEraseActivity1 activity;

    public EraserUndoListener(StickerEraseActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onHistoryChanged(int undoCount, int redoCount) {
        // A button is fully opaque (alpha 255) and enabled while its count is above zero, and
        // dimmed to 80 and disabled at zero.
        activity.postImageUpdate(activity.undoButton, undoCount > 0 ? 255 : 80, undoCount > 0);
        activity.postImageUpdate(activity.redoButton, redoCount > 0 ? 255 : 80, redoCount > 0);
    }
}
