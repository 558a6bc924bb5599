/*
 * Turns the EraserView history counts into postImage calls: a count above zero passes 255 and
 * true, and zero passes 80 and false.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Enables the undo and redo buttons of StickerEraseActivity while there is something to undo or redo. */
public final class EraseUndoRedoListener implements EraserView.UndoRedoListener {
    public final StickerEraseActivity activity;

    public EraseUndoRedoListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHistoryChanged(int undoCount, int redoCount) {
        // Example: undoCount 3 and redoCount 0 pass 255 and true for undo, and 80 and false for
        // redo.
        activity.postImage(activity.undoButton, undoCount > 0 ? 255 : 80, undoCount > 0);
        activity.postImage(activity.redoButton, redoCount > 0 ? 255 : 80, redoCount > 0);
    }
}
