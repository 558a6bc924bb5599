/*
 * Connects StickerEraseActivity's eraser offset bar to its eraser view through EraserSeekListener.
 */
package helpers;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;

/** Eraser panel offset bar: the editor offset is the progress less 150. */
public final class BrushOffsetListener extends EraserSeekListener {
    public BrushOffsetListener(StickerEraseActivity activity) {
        // Progress 150 gives offset 0; the text view shows the raw progress.
        super(() -> activity.editorView, activity.brushOffsetText, (editor, progress) -> editor.setOffset(progress - 150));
    }
}
