package helpers;

import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;

/** Auto panel threshold bar: how far a colour may differ from the touched one and still be erased. */
public final class ThresholdListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity activity;

    public ThresholdListener(StickerEraseActivity activity) {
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
