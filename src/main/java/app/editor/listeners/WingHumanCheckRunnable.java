/*
 * On the UI thread, runs FaceDetector on the activity's resultBitmap and shows a short toast when
 * it finds no result. Either way, it then shows the bitmap in resultView.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import detection.FaceDetector;
import com.PeldaTro.Airplane.photoeditor.R;

public final class WingHumanCheckRunnable implements Runnable {
    public final WingBitmapCallback owner;

    public WingHumanCheckRunnable(WingBitmapCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Bitmap bitmap = owner.activity.resultBitmap;
        if (new FaceDetector.Builder(bitmap).build().result == null) {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.txt_not_detect_human), 0).show();
        }
        owner.activity.resultView.setImageBitmap(owner.activity.resultBitmap);
    }
}
