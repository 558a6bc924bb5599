/*
 * Connects StickerEraseActivity's lasso offset bar to its eraser view through EraserSeekListener.
 */
package helpers;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;

/** Lasso panel offset bar: the editor offset is the progress less 150. */
public final class ExtractOffsetListener extends EraserSeekListener {
    public ExtractOffsetListener(StickerEraseActivity activity) {
        // Progress 150 gives offset 0; the text view shows the raw progress.
        super(() -> activity.editorView, activity.extractOffsetText, (editor, progress) -> editor.setOffset(progress - 150));
    }
}
