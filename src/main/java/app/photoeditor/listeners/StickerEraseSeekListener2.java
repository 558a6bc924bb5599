package app.photoeditor.listeners;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity1;

/**
 * ✅ StickerEraseSeekListener2
 * Applies the progress, shifted by 150, as the editorView offset
 * and shows the progress in offsetText.
 */
public final class StickerEraseSeekListener2 implements SeekBar.OnSeekBarChangeListener {

    public final StickerEraseActivity1 activity;

    public StickerEraseSeekListener2(StickerEraseActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // --- Update offset in EraserView, refresh and show the value ---
        if (activity.editorView != null) {
            activity.editorView.setOffset(progress - 150);
            activity.editorView.invalidate();

            String text = String.valueOf(progress);
            activity.offsetText.setText(text);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
