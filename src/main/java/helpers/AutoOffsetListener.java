/*
 * Connects StickerEraseActivity's auto offset bar to its eraser view through EraserSeekListener.
 */
package helpers;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;

/** Auto panel offset bar: the editor offset is the progress less 150. */
public final class AutoOffsetListener extends EraserSeekListener {
    public AutoOffsetListener(StickerEraseActivity activity) {
        // Progress 150 gives offset 0; the text view shows the raw progress.
        super(() -> activity.editorView, activity.offsetText, (editor, progress) -> editor.setOffset(progress - 150));
    }
}
