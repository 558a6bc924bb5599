package editor;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity1;

/** Lasso panel offset bar: the editor offset is the progress less 150. */
public final class StickerEraseExtractSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity1 activity;

    public StickerEraseExtractSeekListener(StickerEraseActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.editorView != null) {
            activity.editorView.setOffset(progress - 150);
            activity.editorView.invalidate();
            activity.extractOffsetText.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
