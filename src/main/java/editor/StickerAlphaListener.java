/*
 * Sets the opacity (0..255) of the sticker the editor has selected and redraws; with no sticker
 * selected the bar does nothing.
 */
package editor;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

import sticker.StickerView;

/** Opacity (0..255) of the selected sticker. */
public final class StickerAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;

    public StickerAlphaListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        StickerView stickerView = activity.photoEditorView;
        // Only the selected sticker changes; the value is read later by the sticker's draw, for
        // example by TextSticker to scale its text and background opacity.
        if (stickerView.handlingSticker != null) {
            stickerView.handlingSticker.alpha = progress;
            // The explicit invalidate is needed because changing alpha alone does not redraw the
            // view.
            stickerView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
