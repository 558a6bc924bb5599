/*
 * Full-screen dialog that lets the user reshape regions of a photo with a GPU mesh deform and then
 * hands the result to the editor activity. show() stores the bitmap and callback, and onCreateView
 * loads the bitmap into the GL surface and wires three region buttons, a two-way seek bar, drag
 * deforms, a compare button, save and close. Each region button first bakes the current render
 * back into the source through RenderBitmapTask, then places marker stickers and records
 * selectedMode. Seek-bar moves queue a deform runnable for that mode on the GL thread, which reads
 * the stickers and deformFilter from this dialog. Saving captures the render, pushes it into
 * PhotoEditorActivity and dismisses.
 */
package app.beauty;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.PeldaTro.Airplane.photoeditor.Editor.PhotoEditorView;
import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import com.PeldaTro.Airplane.photoeditor.views.DegreeSeekBar;

import java.util.Arrays;
import java.util.List;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

import base.BaseActivity;
import gl.Viewport;
import glview.CaptureRunnable;
import glview.FilterRunnable;
import glview.ImageSurfaceView;
import glview.ReleaseRunnable;
import icons.ZoomIconEvent;
import model.BitmapCallbackWrapper;
import sticker.BeautySticker;
import sticker.Sticker;
import sticker.StickerIcon;
import sticker.StickerView;
import ui.WindowUtils;

public class BeautyDialog extends DialogFragment {
    public static final int DEFAULT_MODE = 0;
    public RelativeLayout boobsButton;
    /**
     * Read on the GL thread by every deform runnable and by the drag action, which skip their work
     * while it is null; onDestroy releases it and sets it to null.
     */
    public CGEDeformFilterWrapper deformFilter;
    public DialogCallback editorCallback;
    public RelativeLayout faceButton;
    public RelativeLayout hipsButton;
    public DegreeSeekBar intensitySeekBar;
    public RelativeLayout loadingLayout;
    public ImageSurfaceView mGLSurfaceView;
    public Bitmap mSourceBitmap;
    public PhotoEditorView photoEditorView;
    /**
     * Chooses the seek bar's deform: 7 for the relativeLayoutBoobs button, 9 for hips, 4 for face.
     * onScroll maps these to FaceDeformRunnable, EdgeDeformRunnable and CheekDeformRunnable.
     */
    public int selectedMode = 7;
    /**
     * Start of the next drag segment in view coordinates; onTouchDown seeds it and each
     * onTouchMove advances it.
     */
    public float touchX;
    public float touchY;
    public ViewGroup container;
    /**
     * Any view id other than the three region buttons returns with no effect. Each branch bakes
     * the current render into the source, shows the seek bar reset to 0 with its own range, clears
     * the stickers and adds that region's markers. An earlier deform stays in the image, and the
     * new seek value starts from it.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            int id = view.getId();
            if (id != R.id.relativeLayoutBoobs) {
                if (id != R.id.relativeLayoutFace) {
                    if (id != R.id.relativeLayoutHips) {
                        return;
                    }
                    // Hips: range -30..30, mode 9, one hip marker with id 2. The tapped button
                    // gets background_item and the other two get background_item_selected.
                    new RenderBitmapTask().execute(new Void[0]);
                    BeautyDialog.this.intensitySeekBar.setVisibility(0);
                    BeautyDialog.this.intensitySeekBar.setDegreeRange(-30, 30);
                    BeautyDialog.this.photoEditorView.setDrawCirclePoint(false);
                    BeautyDialog.this.intensitySeekBar.setCurrentDegrees(0);
                    BeautyDialog.this.selectedMode = 9;
                    BeautyDialog.this.photoEditorView.getStickers().clear();
                    StickerView stickerView = BeautyDialog.this.photoEditorView;
                    BeautySticker stickerViewHip1 = new BeautySticker(BeautyDialog.this.requireContext(), 2, ContextCompat.getDrawable(BeautyDialog.this.requireContext(), R.drawable.hip_1));
                    stickerView.addSticker(stickerViewHip1);
                    BeautyDialog.this.boobsButton.setBackgroundResource(R.drawable.background_item_selected);
                    BeautyDialog.this.hipsButton.setBackgroundResource(R.drawable.background_item);
                    BeautyDialog.this.faceButton.setBackgroundResource(R.drawable.background_item_selected);
                    return;
                }
                // Face: a narrower range of -15..15, mode 4, and one chin marker with id 4.
                new RenderBitmapTask().execute(new Void[0]);
                BeautyDialog.this.intensitySeekBar.setVisibility(0);
                BeautyDialog.this.intensitySeekBar.setDegreeRange(-15, 15);
                BeautyDialog.this.photoEditorView.setDrawCirclePoint(false);
                BeautyDialog.this.selectedMode = 4;
                BeautyDialog.this.intensitySeekBar.setCurrentDegrees(0);
                BeautyDialog.this.photoEditorView.getStickers().clear();
                StickerView stickerView = BeautyDialog.this.photoEditorView;
                BeautySticker stickerViewFaceChin = new BeautySticker(BeautyDialog.this.requireContext(), 4, ContextCompat.getDrawable(BeautyDialog.this.requireContext(), R.drawable.chin));
                stickerView.addSticker(stickerViewFaceChin);
                BeautyDialog.this.boobsButton.setBackgroundResource(R.drawable.background_item_selected);
                BeautyDialog.this.hipsButton.setBackgroundResource(R.drawable.background_item_selected);
                BeautyDialog.this.faceButton.setBackgroundResource(R.drawable.background_item);
            } else {
                // Reached only for relativeLayoutBoobs: range -30..30, mode 7, and two circle
                // markers with ids 0 and 1, each one a bloat or wrinkle centre in
                // FaceDeformRunnable.
                new RenderBitmapTask().execute(new Void[0]);
                BeautyDialog.this.intensitySeekBar.setVisibility(0);
                BeautyDialog.this.intensitySeekBar.setDegreeRange(-30, 30);
                BeautyDialog.this.photoEditorView.setDrawCirclePoint(false);
                BeautyDialog.this.selectedMode = 7;
                BeautyDialog.this.intensitySeekBar.setCurrentDegrees(0);
                BeautyDialog.this.photoEditorView.getStickers().clear();
                StickerView stickerView = BeautyDialog.this.photoEditorView;
                BeautySticker stickerViewBody1 = new BeautySticker(BeautyDialog.this.requireContext(), 0, ContextCompat.getDrawable(BeautyDialog.this.requireContext(), R.drawable.circle));
                stickerView.addSticker(stickerViewBody1);
                StickerView secondStickerView = BeautyDialog.this.photoEditorView;
                BeautySticker stickerViewBody2 = new BeautySticker(BeautyDialog.this.requireContext(), 1, ContextCompat.getDrawable(BeautyDialog.this.requireContext(), R.drawable.circle));
                secondStickerView.addSticker(stickerViewBody2);
                BeautyDialog.this.boobsButton.setBackgroundResource(R.drawable.background_item);
                BeautyDialog.this.hipsButton.setBackgroundResource(R.drawable.background_item_selected);
                BeautyDialog.this.faceButton.setBackgroundResource(R.drawable.background_item_selected);
            }
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Release runs only while filter.nativeAddress is nonzero, and it is then set to 0, so a second
        // call cannot release again. Nulling deformFilter makes any deform runnable or drag action
        // that runs later skip its work.
        CGEDeformFilterWrapper filter = this.deformFilter;
        if (filter != null) {
            long address = filter.nativeAddress;
            if (address != 0) {
                filter.nativeRelease(address);
                filter.nativeAddress = 0;
            }
            this.deformFilter = null;
        }
        // The surface release is queued onto the GL thread only when renderHandler exists; onPause
        // runs either way.
        ImageSurfaceView surfaceView = this.mGLSurfaceView;
        if (surfaceView.renderHandler != null) {
            surfaceView.queueEvent(new ReleaseRunnable(surfaceView));
        }
        this.mGLSurfaceView.onPause();
    }

    /**
     * Fields are set directly instead of through arguments. setRetainInstance in onCreate keeps
     * this instance, and with it the bitmap and callback, across configuration changes.
     */
    public static void show(BaseActivity activity, Bitmap bitmap, DialogCallback dialogCallback) {
        BeautyDialog beautyDialog = new BeautyDialog();
        beautyDialog.mSourceBitmap = bitmap;
        beautyDialog.editorCallback = dialogCallback;
        beautyDialog.show(activity.getHostFragmentManager(), "BeautyDialog");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN. requestFeature
        // must run before the dialog's content is set, so it comes before the view is returned.
        requireDialog().getWindow().requestFeature(1);
        requireDialog().getWindow().setFlags(1024, 1024);
        View inflate = layoutInflater.inflate(R.layout.fragment_body, viewGroup, false);
        this.intensitySeekBar = (DegreeSeekBar) inflate.findViewById(R.id.intensityTwoDirection);
        this.intensitySeekBar.setCenterTextColor(getResources().getColor(R.color.black));
        this.intensitySeekBar.setTextColor(getResources().getColor(R.color.text_color));
        this.intensitySeekBar.setPointColor(getResources().getColor(R.color.text_color));
        // This is only the initial range; each region button sets its own.
        this.intensitySeekBar.setDegreeRange(-20, 20);
        this.photoEditorView = (PhotoEditorView) inflate.findViewById(R.id.photoEditorView);
        this.mGLSurfaceView = this.photoEditorView.getGLSurfaceView();
        this.loadingLayout = (RelativeLayout) inflate.findViewById(R.id.relative_layout_loading);
        this.boobsButton = (RelativeLayout) inflate.findViewById(R.id.relativeLayoutBoobs);
        this.boobsButton.setOnClickListener(this.clickListener);
        this.hipsButton = (RelativeLayout) inflate.findViewById(R.id.relativeLayoutHips);
        this.hipsButton.setOnClickListener(this.clickListener);
        this.faceButton = (RelativeLayout) inflate.findViewById(R.id.relativeLayoutFace);
        this.faceButton.setOnClickListener(this.clickListener);
        this.container = viewGroup;
        this.intensitySeekBar.setScrollingListener(new IntensityScrollListener());
        Drawable scaleDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_outline_scale);
        // Both icons use ZoomIconEvent and differ only in the int passed to StickerIcon.
        StickerIcon zoomIcon = new StickerIcon(scaleDrawable, 3, "ZOOM");
        zoomIcon.iconEvent = new ZoomIconEvent();
        Drawable secondScaleDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_outline_scale);
        StickerIcon secondZoomIcon = new StickerIcon(secondScaleDrawable, 2, "ZOOM");
        secondZoomIcon.iconEvent = new ZoomIconEvent();
        List<StickerIcon> iconList = Arrays.asList(new StickerIcon[]{zoomIcon, secondZoomIcon});
        this.photoEditorView.setIcons(iconList);
        // Opaque black (0xFF000000), the same colour onStart gives the window.
        this.photoEditorView.setBackgroundColor(-16777216);
        this.photoEditorView.setLocked(false);
        PhotoEditorView editorView = this.photoEditorView;
        editorView.constrained = true;
        editorView.postInvalidate();
        // Only onTouchDown, onTouchMove and onImageLoaded do any work; the other callbacks are
        // empty.
        this.photoEditorView.onStickerOperationListener = new StickerView.OperationListener() {
            @Override
            public final void onStickerMoved() {
            }

            @Override
            public final void onDoubleTapped() {
            }

            @Override
            public final void onTouchMove(final float x, final float y) {
                // The viewport and the segment's start point are read on the UI thread and
                // captured. The deform itself runs later on the GL thread with a fixed radius of
                // 200 and strength 0.02.
                final Viewport renderViewport = BeautyDialog.this.mGLSurfaceView.getRenderViewport();
                final float viewportHeight = renderViewport.height;
                final float startX = BeautyDialog.this.touchX;
                final float startY = BeautyDialog.this.touchY;
                BeautyDialog.this.mGLSurfaceView.queueRenderAction(new Runnable() {
                    @Override
                    public void run() {
                        CGEDeformFilterWrapper filter = BeautyDialog.this.deformFilter;
                        if (filter != null) {
                            filter.forwardDeform(startX, startY, x, y, renderViewport.width, viewportHeight, 200.0f, 0.02f);
                        }
                    }
                });

                // Advancing the start point makes each move deform only the newest segment. For
                // example, a touch down at (100,100) and a move to (110,100) queue 100→110, and a
                // further move to (120,100) queues 110→120 rather than 100→120.
                BeautyDialog.this.touchX = x;
                BeautyDialog.this.touchY = y;
            }

            @Override
            public final void onTouchUp() {
            }

            @Override
            public final void onStickerTouchedDown() {
            }

            @Override
            public final void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public final void onStickerFlipped() {
            }

            @Override
            public final void onStickerClicked(Sticker sticker) {
            }

            @Override
            public final void onStickerZoomFinished() {
            }

            @Override
            public final void onStickerAdded(Sticker sticker) {
            }

            @Override
            public final void onStickerDragFinished() {
            }

            @Override
            public final void onImageLoaded() {
                BeautyDialog.this.loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public final void onTouchDown(float x, float y) {
                // Seeds the first segment's start so that the first move does not deform from a
                // stale point.
                BeautyDialog.this.touchX = x;
                BeautyDialog.this.touchY = y;
            }
        };
        ((ImageView) inflate.findViewById(R.id.image_view_compare_filter)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 0 is ACTION_DOWN, which hides the GL surface so the image view beneath
                // shows the unedited bitmap. Action 1 (ACTION_UP) and 3 (ACTION_CANCEL) show the
                // surface again. Other actions are consumed with no change.
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked != 1 && actionMasked != 3) {
                        return true;
                    }
                    BeautyDialog.this.photoEditorView.getGLSurfaceView().setAlpha(1.0f);
                    // Returning false leaves the up or cancel event unconsumed.
                    return false;
                }
                BeautyDialog.this.photoEditorView.getGLSurfaceView().setAlpha(0.0f);
                return true;
            }
        });
        inflate.findViewById(R.id.image_view_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Any int selects the saving constructor; the value itself is ignored.
                new RenderBitmapTask(0).execute(new Void[0]);
            }
        });
        inflate.findViewById(R.id.image_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BeautyDialog.this.dismiss();
            }
        });
        PhotoEditorView previewView = this.photoEditorView;
        Bitmap bitmap = this.mSourceBitmap;
        BeautySurfaceCallback surfaceCallback = new BeautySurfaceCallback(this);
        previewView.imageView.setImageBitmap(bitmap);
        // If the GL surface already has its image handler, the bitmap is set now; otherwise a
        // BeautySurfaceCallback holding this dialog is registered for when the surface is created.
        // The plain image view always gets the bitmap, and this is what the compare button
        // reveals.
        if (previewView.glSurfaceView.getImageHandler() != null) {
            previewView.glSurfaceView.setImageBitmap(bitmap);
        } else {
            previewView.glSurfaceView.setSurfaceCreatedCallback(surfaceCallback);
        }
        previewView.sourceBitmap = bitmap;
        // Posted so that it runs on the UI thread after this method returns. It resizes the editor
        // view to the render viewport's width and height and centres it in its parent.
        this.photoEditorView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BeautyDialog.this.mGLSurfaceView.getRenderViewport().width, BeautyDialog.this.mGLSurfaceView.getRenderViewport().height);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                BeautyDialog.this.photoEditorView.setLayoutParams(layoutParams);
            }
        });
        // The seek bar stays hidden until a region button picks a mode and range.
        this.intensitySeekBar.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen.
            dialog.getWindow().setLayout(-1, -1);
            WindowUtils.setWindowColor(-16777216, dialog.getWindow());
        }
    }

    /**
     * Captures the GL surface's current render into a bitmap off the UI thread, then makes it the
     * editor's new source. onPreExecute blocks touches and shows the loading layout, and
     * onPostExecute undoes both.
     */
    public final class RenderBitmapTask extends AsyncTask {
        public final BeautyDialog dialog = BeautyDialog.this;
        /**
         * Set only by the int constructor. When true, onPostExecute hands the bitmap to the host
         * activity and dismisses the dialog.
         */
        public boolean saveToGallery;

        public RenderBitmapTask() {
        }

        public RenderBitmapTask(int flag) {
            this.saveToGallery = true;
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            // One-slot array so the callback, which the GL thread delivers, can hand the bitmap
            // back to this thread.
            Bitmap[] bitmapArr = {null};
            PhotoEditorView editorView = BeautyDialog.this.photoEditorView;
            BitmapResultCallback resultCallback = new BitmapResultCallback(bitmapArr);
            // The capture is queued on the GL thread only while the surface is visible.
            if (editorView.glSurfaceView.getVisibility() == View.VISIBLE) {
                ImageSurfaceView surfaceView = editorView.glSurfaceView;
                BitmapCallbackWrapper callbackWrapper = new BitmapCallbackWrapper(resultCallback);
                surfaceView.queueEvent(new CaptureRunnable(surfaceView, callbackWrapper));
            }
            // Wait until the GL thread has delivered the rendered bitmap.
            while (true) {
                Bitmap bitmap = bitmapArr[0];
                if (bitmap != null) {
                    return bitmap;
                }
                try {
                    // Polls every 100 ms; an interrupt is printed and the wait continues.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            // The captured render becomes the new source, so the deforms made so far are baked in
            // before the next mode starts.
            BeautyDialog.this.photoEditorView.setImageSource(bitmap);
            BeautyDialog.this.loadingLayout.setVisibility(View.GONE);
            try {
                // Flag 16 is FLAG_NOT_TOUCHABLE, set in onPreExecute. requireDialog throws
                // IllegalStateException if the dialog is gone by now, and the catch swallows it.
                BeautyDialog.this.requireDialog().getWindow().clearFlags(16);
            } catch (Exception unused) {
            }
            ImageSurfaceView surfaceView = BeautyDialog.this.mGLSurfaceView;
            RenderTaskCallback taskCallback = new RenderTaskCallback(this);
            // FilterRunnable is queued only when renderHandler exists.
            if (surfaceView.renderHandler != null) {
                surfaceView.queueEvent(new FilterRunnable(taskCallback, surfaceView));
            }
            if (this.saveToGallery) {
                // editorCallback must be a PhotoEditorActivity; any other DialogCallback throws
                // ClassCastException here.
                PhotoEditorActivity activity = (PhotoEditorActivity) BeautyDialog.this.editorCallback;
                activity.photoEditorView.setImageSource(bitmap);
                activity.editMode = 1;
                BeautyDialog.this.dismiss();
            }
        }

        @Override
        public final void onPreExecute() {
            // Blocks touches on the dialog window so that no button or drag starts while the
            // capture runs.
            BeautyDialog.this.requireDialog().getWindow().setFlags(16, 16);
            BeautyDialog.this.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public final class IntensityScrollListener implements DegreeSeekBar.ScrollingListener {
        // Outer dialog, read by the deform runnables.
        public final BeautyDialog dialog = BeautyDialog.this;

        @Override
        public void onScrollStart() {
        }

        /**
         * Queues the deform of the chosen region with the bar's value on the GL thread. Each deform
         * restores the mesh first, so the value is absolute, not added to the last one.
         */
        @Override
        public void onScroll(int value) {
            // The viewport size is read here on the UI thread and captured in the runnable.
            Viewport viewport = dialog.mGLSurfaceView.getRenderViewport();
            // Modes other than 7, 9 and 4 queue nothing.
            if (dialog.selectedMode == 7) {
                dialog.mGLSurfaceView.queueRenderAction(new FaceDeformRunnable(this, value, viewport.width, viewport.height));
            } else if (dialog.selectedMode == 9) {
                dialog.mGLSurfaceView.queueRenderAction(new EdgeDeformRunnable(this, value, viewport.width, viewport.height));
            } else if (dialog.selectedMode == 4) {
                // The cheek runnable takes the viewport height first and passes it on second.
                dialog.mGLSurfaceView.queueRenderAction(new CheekDeformRunnable(this, value, viewport.height, viewport.width));
            }
        }

        @Override
        public void onScrollEnd() {
        }
    }

    /**
     * Marker interface with no methods; the saving path casts it to PhotoEditorActivity.
     */
    public interface DialogCallback {
    }
}
