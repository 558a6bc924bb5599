/*
 * Runs after DripBitmapCallback has set the merged bitmap: it runs face detection on that bitmap,
 * shows a short toast when no face is found, puts the bitmap in the preview and loads the first
 * configured style asset.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.DripActivity;

import detection.FaceDetector;
import imaging.StyleLoader;

public final class DripPreviewTask implements Runnable {
    public final DripBitmapCallback callback;

    public DripPreviewTask(DripBitmapCallback dripBitamapListener) {
        this.callback = dripBitamapListener;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.callback.activity.mergedBitmap;
        FaceDetector.Result result = new FaceDetector.Builder(bitmap).build().result;
        DripActivity dripActivity = this.callback.activity;
        // A missing face only warns; the preview and style still load.
        if (result == null) {
            Toast.makeText(dripActivity, dripActivity.getString(R.string.txt_not_detect_human), 0).show();
        }
        dripActivity.previewView.setImageBitmap(dripActivity.mergedBitmap);
        // Needs styleNames to hold at least one entry.
        StyleLoader.loadStyle(dripActivity, "drip/style/" + dripActivity.styleConfig.styleNames.get(0) + ".webp");
    }
}
