/*
 * Turns seek bar progress into the EraserView offset and shows the raw progress in
 * brushOffsetText. For example, progress 225 gives offset 75, and progress 100 gives −50.
 */
package app.photoeditor.listeners;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity1;

/**
 * ✅ StickerEraseSeekListener
 * Applies the progress, shifted by 150, as the editorView offset
 * and shows the progress in brushOffsetText.
 */
public final class StickerEraseSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final StickerEraseActivity1 activity;

    public StickerEraseSeekListener(StickerEraseActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made before the editor exists are ignored, text included, so the label can lag
        // behind the bar until the next change.
        if (activity.editorView != null) {
            activity.editorView.setOffset(progress - 150);
            activity.editorView.invalidate();
            String text = String.valueOf(progress);
            activity.brushOffsetText.setText(text);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
