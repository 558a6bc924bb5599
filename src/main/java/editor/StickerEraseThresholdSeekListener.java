package editor;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity1;

/** Auto panel threshold bar: how far a colour may differ from the touched one and still be erased. */
public final class StickerEraseThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity1 activity;

    public StickerEraseThresholdSeekListener(StickerEraseActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.editorView != null) {
            activity.editorView.setThreshold(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
