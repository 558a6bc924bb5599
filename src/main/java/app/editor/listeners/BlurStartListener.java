/*
 * On click, starts a new blur task belonging to the stored activity and then dismisses the dialog.
 */
package app.editor.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.BlurActivity;

public final class BlurStartListener implements View.OnClickListener {
    public final BlurActivity activity;
    public final Dialog dialog;

    public BlurStartListener(BlurActivity blurActivity, Dialog dialog) {
        this.activity = blurActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Bitmap bitmap = BlurActivity.blurBitmap;
        // A new BlurTask is created on every click because it is an inner class bound to this
        // activity; the dialog is dismissed right after execute() without waiting for the task to
        // finish.
        this.activity.new BlurTask().execute();
        this.dialog.dismiss();
    }
}
