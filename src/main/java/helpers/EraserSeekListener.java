/*
 * Sends seek bar progress to the screen's eraser view through a setting function that each
 * subclass supplies, then redraws the view and updates its label. All the eraser bars share this
 * path; subclasses differ only in the view getter, the label and the setting.
 */
package helpers;

import android.widget.SeekBar;
import android.widget.TextView;

import com.PeldaTro.Airplane.photoeditor.EraserView;

import java.util.function.ObjIntConsumer;
import java.util.function.Supplier;

/**
 * A seek bar of the eraser screens (StickerEraseActivity, StickerEraseActivity1). Progress that
 * arrives before the screen's eraser exists is dropped; after that it goes to the eraser, which is
 * redrawn, and the bar's text view (if any) shows the raw progress.
 */
public class EraserSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Read on every change, not once, so the listener can be built before the eraser view exists.
     */
    private final Supplier<EraserView> editor;
    private final TextView valueText;
    /**
     * Applies progress to the view, for example setRadius, or setOffset of the progress less 150.
     */
    private final ObjIntConsumer<EraserView> setting;

    public EraserSeekListener(Supplier<EraserView> editor, TextView valueText, ObjIntConsumer<EraserView> setting) {
        this.editor = editor;
        this.valueText = valueText;
        this.setting = setting;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EraserView view = editor.get();
        if (view != null) {
            setting.accept(view, progress);
            // The view is redrawn so the new setting shows at once.
            view.invalidate();
            if (valueText != null) {
                // The label shows the raw progress, not the value given to the view; an offset bar
                // at 100 shows 100 while the offset is -50.
                valueText.setText(String.valueOf(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
