/*
 * Connects StickerEraseActivity1's lasso offset bar to its eraser view through
 * EraserSeekListener's shared handling.
 */
package editor;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity1;

import helpers.EraserSeekListener;

/** Lasso panel offset bar: the editor offset is the progress less 150. */
public final class StickerEraseExtractSeekListener extends EraserSeekListener {
    public StickerEraseExtractSeekListener(StickerEraseActivity1 activity) {
        // Progress 150 gives offset 0, 100 gives -50 and 200 gives +50.
        super(() -> activity.editorView, activity.extractOffsetText, (editor, progress) -> editor.setOffset(progress - 150));
    }
}
