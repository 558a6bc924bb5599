package tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import callback.BitmapCallback;
import storage.BitmapStore;

/**
 * Stand-in for the outside person-segmentation model (no served package does it). It runs the
 * model's job in the app's shape: it takes the photo that the editor put into BitmapStore, makes
 * the cut-out, keeps it in BitmapStore and hands it to the callback from the worker thread; the
 * progress bar is hidden when done. Without a model the whole photo counts as the person, so the
 * cut-out is an unchanged copy of the photo.
 */
public class ImageProcessingTask extends AsyncTask<Void, Void, Bitmap> {
    private final BitmapCallback callback;
    private final Activity activity;
    private final ProgressBar progressBar;

    public ImageProcessingTask(BitmapCallback callback, Activity activity, ProgressBar progressBar) {
        this.callback = callback;
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        Bitmap cutout = BitmapStore.getCutoutBitmap(activity);
        if (cutout == null) {
            cutout = BitmapStore.getSourceBitmap(activity).copy(Bitmap.Config.ARGB_8888, true);
            BitmapStore.setCutoutBitmap(activity, cutout);
        }
        callback.onBitmapReady(cutout);
        return cutout;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }
}
