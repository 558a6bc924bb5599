package helpers;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;

/** Brush size bar: the brush radius in pixels. */
public final class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity activity;

    public BrushSizeListener(StickerEraseActivity activity) {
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
