/*
 * Connects StickerEraseActivity1's threshold bar to its eraser view through EraserSeekListener.
 */
package editor;

import com.PeldaTro.Airplane.photoeditor.EraserView;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity1;

import helpers.EraserSeekListener;

/** Auto panel threshold bar: how far a colour may differ from the touched one and still be erased. */
public final class StickerEraseThresholdSeekListener extends EraserSeekListener {
    public StickerEraseThresholdSeekListener(StickerEraseActivity1 activity) {
        // No text view is passed, so this bar shows no number beside it.
        super(() -> activity.editorView, null, EraserView::setThreshold);
    }
}
