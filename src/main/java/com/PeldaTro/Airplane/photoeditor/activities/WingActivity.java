/*
 * Builds a photo, a wings layer and a cut-out layer stacked inside one content view. onCreate
 * wires the bar and buttons, then posts WingUpdateRunnable to resultView so that it runs after
 * layout. prepareWing needs that layout: it fits the photo to resultView's size, sizes the content
 * view to match, and starts a progress timer and an ImageProcessingTask that share one progress
 * bar. The task's callback and the eraser screen both deliver the cut-out, the eraser through the
 * static resultBitmap. save flattens the whole content view into one bitmap.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.R;
import storage.BitmapHandoff;

import app.editor.listeners.WingAlphaSeekListener;
import app.editor.listeners.WingBackClickListener;
import app.editor.listeners.WingBitmapCallback;
import app.editor.listeners.WingEraseClickListener;
import app.editor.listeners.WingProgressTimer;
import app.editor.listeners.WingUpdateRunnable;
import app.photoeditor.listeners.BitmapUtils;
import base.BaseActivity;
import tasks.ImageProcessingTask;

/**
 * Wings (tool 11), on BgChangeActivity's pattern: the person is cut out of the photo and shown
 * over a wings picture that lies over the photo, so the wings sit behind the person. The alpha
 * bar fades the wings, the eraser (request 1024) mends the cut-out, and save hands the picture
 * back to the editor in BitmapHandoff.bitmap with MESSAGE=done.
 */
public class WingActivity extends BaseActivity {
    /** Set by the editor before the start; replaced by its copy fitted to the screen. */
    public static Bitmap sourceBitmap;
    /** The cut-out; the eraser screen writes its result here. */
    public static Bitmap resultBitmap;
    /**
     * Public so the listener classes, which hold only this activity, can reach it.
     */
    public View overlayView;
    public ImageView resultView;
    /**
     * Public, so the listener classes can read and change it.
     */
    public int progressTicks;
    private ImageView photoView;
    private View contentView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wing);
        contentView = findViewById(R.id.wingContentView);
        photoView = findViewById(R.id.wingPhoto);
        overlayView = findViewById(R.id.wingOverlay);
        resultView = findViewById(R.id.wingResult);
        ((SeekBar) findViewById(R.id.wingAlphaBar)).setOnSeekBarChangeListener(new WingAlphaSeekListener(this));
        findViewById(R.id.imageViewCloseWings).setOnClickListener(new WingBackClickListener(this));
        findViewById(R.id.imageViewEraser).setOnClickListener(new WingEraseClickListener(this));
        findViewById(R.id.imageViewSaveWings).setOnClickListener(view -> save());
        resultView.post(new WingUpdateRunnable(this));
    }

    /** Once laid out: fits the photo and the picture area to the screen and starts the cut-out. */
    public static void prepareWing(WingActivity activity) {
        // Reads resultView's laid-out size. Before layout both are 0, which is why this runs from
        // the posted runnable and not from onCreate.
        sourceBitmap = BitmapUtils.resizeBitmap(sourceBitmap, activity.resultView.getWidth(), activity.resultView.getHeight());
        activity.photoView.setImageBitmap(sourceBitmap);
        // The content view takes exactly the fitted bitmap's size, so all layers share its bounds
        // and save captures only the picture.
        ViewGroup.LayoutParams params = activity.contentView.getLayoutParams();
        params.width = sourceBitmap.getWidth();
        params.height = sourceBitmap.getHeight();
        activity.contentView.setLayoutParams(params);
        ProgressBar progressBar = activity.findViewById(R.id.crop_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        // The timer and the task are handed the same bar, so either of them can drive or hide it.
        new WingProgressTimer(activity, progressBar).start();
        new ImageProcessingTask(new WingBitmapCallback(activity), activity, progressBar).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the eraser that left a bitmap replaces the shown cut-out.
        // A cancel keeps the current one.
        if (requestCode == 1024 && resultCode == RESULT_OK && resultBitmap != null) {
            resultView.setImageBitmap(resultBitmap);
        }
    }

    private void save() {
        // Drawing the content view into a bitmap of its own size flattens photo, wings (at their
        // alpha) and cut-out in their stacking order. The view must be laid out, because a 0 size
        // cannot make a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
        contentView.draw(new Canvas(bitmap));
        BitmapHandoff.bitmap = bitmap;
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        setResult(RESULT_OK, intent);
        finish();
    }
}
