/*
 * Shows `bitmap` in a full-screen dialog where a ratio list and rotate and flip buttons shape the
 * crop area of a CropImageView. Picking an entry in the RatioAdapter calls back onRatioSelected,
 * which switches the view between free and fixed-ratio modes. Saving runs SaveCropTask: setLoading
 * blocks touches, the crop is computed off the main thread, and the result goes to the hosting
 * PhotoEditorActivity through `listener` before the dialog closes. onViewCreated reads `bitmap`
 * and onPostExecute reads `listener`, so both need values before then.
 */
package app.beauty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import ui.CropFlipper;
import com.isseiaoki.simplecropview.CropImageView;

import adapters.RatioAdapter;
import model.AspectRatio;
import ui.WindowUtils;

public class CropDialogFragment extends DialogFragment implements RatioAdapter.Listener {
    /**
     * Image to crop. It is read only in onViewCreated, so assigning it later does not reach the
     * view.
     */
    public Bitmap bitmap;
    /**
     * Must be the PhotoEditorActivity that receives the result, because SaveCropTask casts it to
     * that class.
     */
    public CropCallback listener;
    public CropImageView cropView;
    public RelativeLayout loadingLayout;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Sets the window animation style used when the dialog appears and when it is dismissed.
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Feature 1 and flag 1024 are Window.FEATURE_NO_TITLE and FLAG_FULLSCREEN. requestFeature
        // has to run before the window gets content, so it comes before the inflated view is
        // returned.
        requireDialog().getWindow().requestFeature(1);
        requireDialog().getWindow().setFlags(1024, 1024);
        View inflate = layoutInflater.inflate(R.layout.fragment_cropper, viewGroup, false);
        RatioAdapter ratioAdapter = new RatioAdapter();
        ratioAdapter.listener = this;
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view_ratio);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(ratioAdapter);
        cropView = inflate.findViewById(R.id.crop_image_view);
        // Starts in free mode, so the crop box can take any shape until a ratio is picked.
        cropView.setCropMode(CropImageView.CropMode.FREE);
        inflate.findViewById(R.id.imageViewRotateLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
            }
        });
        inflate.findViewById(R.id.imageViewRotateRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });
        inflate.findViewById(R.id.imageViewFlipV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropFlipper.flip(cropView, 1);
            }
        });
        inflate.findViewById(R.id.imageViewFlipH).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropFlipper.flip(cropView, 2);
            }
        });
        inflate.findViewById(R.id.imageViewSaveCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SaveCropTask().execute(new Void[0]);
            }
        });
        loadingLayout = inflate.findViewById(R.id.relative_layout_loading);
        // Stays hidden until SaveCropTask turns it on through setLoading.
        loadingLayout.setVisibility(View.GONE);
        inflate.findViewById(R.id.imageViewCloseCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropDialogFragment.this.dismiss();
            }
        });
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 by -1 is MATCH_PARENT on both axes, so the dialog fills the screen. -16777216 is
            // 0xFF000000, which is opaque black.
            dialog.getWindow().setLayout(-1, -1);
            WindowUtils.setWindowColor(-16777216, dialog.getWindow());
        }
    }

    @Override
    public final void onRatioSelected(AspectRatio ratio) {
        int width = ratio.width, height = ratio.height;
        // A 10:10 entry stands for free cropping
        if (width == 10 && height == 10) {
            cropView.setCropMode(CropImageView.CropMode.FREE);
            return;
        }
        // An entry with a zero side is ignored and the current mode stays. Otherwise, for example
        // with 16 and 9, setCustomRatio locks the box to 16:9.
        if (!(width == 0 || height == 0)) {
            final CropImageView cropImageView = cropView;
            cropImageView.setCustomRatio(width, height);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance, and so its public fields such as `bitmap`, across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        CropImageView cropImageView = view.findViewById(R.id.crop_image_view);
        cropView = cropImageView;
        // Loads the image once the view exists, which is why `bitmap` must already be set here.
        cropImageView.setImageBitmap(bitmap);
    }

    /**
     * Only getCroppedBitmap runs on the background thread. onPreExecute and onPostExecute run on
     * the main thread, so all UI changes stay there.
     */
    public final class SaveCropTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public final void onPreExecute() {
            setLoading(true);
        }

        @Override
        public final Bitmap doInBackground(Void[] voidArr) {
            return cropView.getCroppedBitmap();
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            setLoading(false);

            // Makes the cropped image the editor source, sets editMode to 1 and refreshes the
            // editor before closing.
            PhotoEditorActivity activity = (PhotoEditorActivity) listener;
            activity.photoEditorView.setImageSource(bitmap);
            PhotoEditorActivity fea = activity;
            fea.editMode = 1;
            fea.refreshEditor();
            CropDialogFragment.this.dismiss();
        }
    }

    /**
     * Declares no methods. It only gives `listener` a type, and the task casts that value to
     * PhotoEditorActivity.
     */
    public interface CropCallback {

    }


    /**
     * Blocks touches on the hosting activity's window and shows the loading layout while a crop
     * runs, then undoes both afterwards. It is called only from the task's main-thread callbacks.
     */
    public final void setLoading(boolean enable) {
        if (enable) {
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

}
