/*
 * UI-thread step after the neon cut-out is ready: it runs the face detector on the activity's
 * result bitmap, shows a toast when no face is found, and draws the neon effect in either case.
 */
package app.editor.listeners;

import android.widget.Toast;

import com.PeldaTro.Airplane.photoeditor.R;

import detection.FaceDetector;

/**
 * Runs on the UI thread once NeonBitmapCallback has the cut-out: warns when no face is found, then
 * draws the neon outline around the cut-out.
 */
public final class NeonResultRunnable implements Runnable {
    public final NeonBitmapCallback owner;

    public NeonResultRunnable(NeonBitmapCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Detection only warns; showNeon still runs when result is null.
        if (new FaceDetector.Builder(owner.activity.resultBitmap).build().result == null) {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.txt_not_detect_human), Toast.LENGTH_SHORT).show();
        }
        owner.activity.showNeon();
    }
}
