/*
 * Connects StickerEraseActivity1's brush size bar to its eraser view through EraserSeekListener.
 */
package editor;

import com.PeldaTro.Airplane.photoeditor.EraserView;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity1;

import helpers.EraserSeekListener;

/** Brush size bar: the brush radius in pixels. */
public final class StickerEraseSizeSeekListener extends EraserSeekListener {
    public StickerEraseSizeSeekListener(StickerEraseActivity1 activity) {
        // Progress goes to setRadius unchanged, so the text view shows the radius itself.
        super(() -> activity.editorView, activity.brushSizeText, EraserView::setRadius);
    }
}
