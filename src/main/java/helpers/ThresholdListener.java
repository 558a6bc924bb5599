package helpers;

import com.PeldaTro.Airplane.photoeditor.EraserView;
import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;

/** Auto panel threshold bar: how far a colour may differ from the touched one and still be erased. */
public final class ThresholdListener extends EraserSeekListener {
    public ThresholdListener(StickerEraseActivity activity) {
        super(() -> activity.editorView, null, EraserView::setThreshold);
    }
}
