package editor;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity1;

/** Brush size bar: the brush radius in pixels. */
public final class StickerEraseSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity1 activity;

    public StickerEraseSizeSeekListener(StickerEraseActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.editorView != null) {
            activity.editorView.setRadius(progress);
            activity.editorView.invalidate();
            activity.brushSizeText.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
