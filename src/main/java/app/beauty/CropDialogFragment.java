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
import com.google.android.gms.internal.ads.q5_2;
import com.isseiaoki.simplecropview.CropImageView;

import adapters.RatioAdapter;
import models.AspectRatio;
import ui.WindowUtils;

/**
 * Full-screen dialog that crops `bitmap` with free or fixed-ratio modes, rotation and flips, then
 * hands the result to the editor through `listener`.
 */
public class CropDialogFragment extends DialogFragment implements RatioAdapter.Listener {
    public Bitmap bitmap;
    public CropCallback listener;
    public CropImageView cropView;
    public RelativeLayout loadingLayout;

    @Override
    public final void G() {
        L = true;
        l0.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final View K(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // requestFeature(1) asks for no title bar and must run before the view is inflated and
        // attached; 1024 is the full-screen window flag.
        this.l0.getWindow().requestFeature(1);
        this.l0.getWindow().setFlags(1024, 1024);
        View inflate = layoutInflater.inflate(R.layout.fragment_cropper, viewGroup, false);
        RatioAdapter ratioAdapter = new RatioAdapter();
        ratioAdapter.listener = this;
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view_ratio);
        y();
        recyclerView.setLayoutManager(new LinearLayoutManager(0));
        recyclerView.setAdapter(ratioAdapter);
        cropView = inflate.findViewById(R.id.crop_image_view);
        // Starts in free mode, which is the same state the 10:10 ratio entry selects.
        cropView.setCropMode(CropImageView.CropMode.FREE);
        inflate.findViewById(R.id.imageViewRotateLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.l(4);
            }
        });
        inflate.findViewById(R.id.imageViewRotateRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.l(1);
            }
        });
        inflate.findViewById(R.id.imageViewFlipV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q5_2.i(cropView, 1);
            }
        });
        inflate.findViewById(R.id.imageViewFlipH).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q5_2.i(cropView, 2);
            }
        });
        inflate.findViewById(R.id.imageViewSaveCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cropping runs off the main thread while the loading overlay is shown.
                new SaveCropTask().execute(new Void[0]);
            }
        });
        loadingLayout = inflate.findViewById(R.id.relative_layout_loading);
        loadingLayout.setVisibility(View.GONE);
        inflate.findViewById(R.id.imageViewCloseCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropDialogFragment.this.i0(false, false);
            }
        });
        return inflate;
    }

    @Override
    public final void R() {
        super.R();
        Dialog dialog = this.l0;
        if (dialog != null) {
            // -1 for both sides is MATCH_PARENT; -16777216 is 0xFF000000, opaque black.
            this.l0.getWindow().setLayout(-1, -1);
            WindowUtils.applyColor(-16777216, this.l0.getWindow());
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
        int cropValue = cropView.s0;
        // A ratio with a zero side would make an empty aspect, so it leaves the current mode
        // unchanged.
        if (!(width == 0 || height == 0)) {
            cropView.V = CropImageView.CropMode.CUSTOM;
            final CropImageView cropImageView = cropView;
            // The raw entry values become the ratio, e.g. 16 and 9 give PointF(16, 9).
            cropImageView.i0 = new PointF((float) width, (float) height);
            cropImageView.j(cropValue);
        }
    }

    @Override
    public final void J(Bundle bundle) {
        super.J(bundle);
        this.f0();
    }

    @Override
    public final void T(View view) {
        // `bitmap` must already be set when the view is created, since it is only pushed to the
        // crop view here.
        CropImageView cropImageView = view.findViewById(R.id.crop_image_view);
        cropView = cropImageView;
        cropImageView.setImageBitmap(bitmap);
    }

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

            // The listener is cast directly, so anything passed as CropCallback must be a
            // PhotoEditorActivity or this throws ClassCastException.
            PhotoEditorActivity activity = (PhotoEditorActivity) listener;
            activity.photoEditorView.setImageSource(bitmap);
            PhotoEditorActivity fea = activity;
            fea.mode = 1;
            fea.refreshEditor();
            CropDialogFragment.this.i0(false, false);
        }
    }

    /**
     * Has no methods; the only use is the cast in SaveCropTask.
     */
    public interface CropCallback {

    }


    public final void setLoading(boolean enable) {
        // Touch blocking and the overlay are switched together, so every true call needs a
        // matching false call.
        if (enable) {
            v().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            v().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

}
