/*
 * On click, puts the activity's saved lastProgress back on the blur seek bar and then dismisses
 * the dialog it was given.
 */
package app.editor.listeners;

import android.app.Dialog;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.BlurActivity;

public final class BlurPresetListener implements View.OnClickListener {
    public final BlurActivity activity;
    public final Dialog dialog;

    public BlurPresetListener(BlurActivity blurActivity, Dialog dialog) {
        this.activity = blurActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The seek bar is a static field, so it is shared by every BlurActivity and is not tied to
        // this instance.
        BlurActivity.blurSeekBar.setProgress(this.activity.lastProgress);
        this.dialog.dismiss();
    }
}
