/*
 * Connects StickerEraseActivity's brush size bar to its eraser view through EraserSeekListener.
 */
package helpers;

import com.PeldaTro.Airplane.photoeditor.EraserView;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;

/** Brush size bar: the brush radius in pixels. */
public final class BrushSizeListener extends EraserSeekListener {
    public BrushSizeListener(StickerEraseActivity activity) {
        // Progress goes to setRadius unchanged, so the radius and the text match.
        super(() -> activity.editorView, activity.brushSizeText, EraserView::setRadius);
    }
}
