/*
 * On the UI thread, runs FaceDetector on the activity's currentBitmap and shows a short toast when
 * it finds no result. Either way, it then shows the bitmap in backgroundImage.
 */
package app.editor.listeners;

import android.widget.Toast;

import detection.FaceDetector;
import com.PeldaTro.Airplane.photoeditor.R;

public final class BgChangeHumanCheckRunnable implements Runnable {
    public final BgChangeBitmapCallback owner;

    public BgChangeHumanCheckRunnable(BgChangeBitmapCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (new FaceDetector.Builder(owner.activity.currentBitmap).build().result == null) {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.txt_not_detect_human), 0).show();
        }
        owner.activity.backgroundImage.setImageBitmap(owner.activity.currentBitmap);
    }
}
