/*
 * Builds a framed version of the editor image. `sourceBitmap` sits inside `frameWrapper`, whose
 * background starts as `blurredBitmap` and is then swapped by the color or gradient adapters
 * through the two listener callbacks. Two tabs toggle which adapter list is visible, and the
 * DegreeSeekBar sets equal margins around the image. Saving draws `frameWrapper` into a new bitmap
 * on the main thread, SaveFrameTask copies it in the background, and the copy goes to the hosting
 * PhotoEditorActivity. onCreateView reads `sourceBitmap` and `blurredBitmap`, and onPostExecute
 * reads `listener`, so all three need values before then.
 */
package app.beauty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import com.PeldaTro.Airplane.photoeditor.views.DegreeSeekBar;
import imaging.BitmapEffects;

import adapters.ColorAdapter;
import adapters.GradientAdapter;
import ui.WindowUtils;
import utils.DimensionUtils;

/**
 * Full-screen dialog that shows `sourceBitmap` over a chosen color or gradient, sets its inset with
 * a slider and saves the composed wrapper as the new editor image.
 */
public class FrameDialogFragment extends DialogFragment implements GradientAdapter.Listener, ColorAdapter.ColorSelectionListener {
    /**
     * Shown in frameImage. This class sets it to null on view destruction but never recycles it.
     */
    public Bitmap sourceBitmap;
    /**
     * Must be the PhotoEditorActivity, because SaveFrameTask casts it to that class.
     */
    public FrameListener listener;
    public ImageView frameImage;
    public RecyclerView colorRecycler, gradientRecycler;
    public TextView colorTab, gradientTab;
    public View colorIndicator, gradientIndicator;
    public DegreeSeekBar seekBar;
    public ConstraintLayout constraintLayout;
    public FrameLayout frameWrapper;
    /**
     * The initial backdrop of frameWrapper. This fragment owns it and recycles it in
     * onDestroyView.
     */
    public Bitmap blurredBitmap;
    public RelativeLayout loadingLayout;


    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Feature 1 and flag 1024 are Window.FEATURE_NO_TITLE and FLAG_FULLSCREEN. requestFeature
        // has to run before the window gets content.
        requireDialog().getWindow().requestFeature(1);
        requireDialog().getWindow().setFlags(1024, 1024);
        View inflate = layoutInflater.inflate(R.layout.fragment_frame, viewGroup, false);
        loadingLayout = inflate.findViewById(R.id.relative_layout_loading);
        loadingLayout.setVisibility(View.GONE);
        RelativeLayout rlColor = inflate.findViewById(R.id.relativeLayoutColor);
        RelativeLayout rlGradient = inflate.findViewById(R.id.relativeLayoutGradient);
        colorIndicator = inflate.findViewById(R.id.ViewColor);
        gradientIndicator = inflate.findViewById(R.id.ViewGradient);
        colorTab = inflate.findViewById(R.id.textViewColor);
        gradientTab = inflate.findViewById(R.id.textViewGradient);
        gradientRecycler = inflate.findViewById(R.id.recyclerViewGradient);
        gradientRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        gradientRecycler.setAdapter(new GradientAdapter(this));
        // The color tab is the initial one, so the gradient list starts hidden and the color list
        // visible, which matches the state the color tab's click handler sets.
        gradientRecycler.setVisibility(View.GONE);
        colorRecycler = inflate.findViewById(R.id.recyclerViewColor);
        colorRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(new ColorAdapter(this));
        colorRecycler.setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.relativeLayoutColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the color tab: shows its list, its dark label and its indicator, and
                // does the opposite for the gradient tab. INVISIBLE keeps the hidden indicator's
                // space, so the tab layout does not shift.
                colorRecycler.setVisibility(View.VISIBLE);
                gradientRecycler.setVisibility(View.GONE);
                colorTab.setTextColor(getResources().getColor(R.color.black));
                gradientTab.setTextColor(getResources().getColor(R.color.text_color));
                colorIndicator.setVisibility(View.VISIBLE);
                gradientIndicator.setVisibility(View.INVISIBLE);

            }
        });
        inflate.findViewById(R.id.relativeLayoutGradient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the color tab handler, selecting the gradient list, label and
                // indicator instead.
                colorRecycler.setVisibility(View.GONE);
                colorTab.setTextColor(getResources().getColor(R.color.text_color));
                gradientTab.setTextColor(getResources().getColor(R.color.black));
                gradientRecycler.setVisibility(View.VISIBLE);
                colorIndicator.setVisibility(View.INVISIBLE);
                gradientIndicator.setVisibility(View.VISIBLE);
            }
        });
        seekBar = (DegreeSeekBar) inflate.findViewById(R.id.seekbarOverlay);
        seekBar.setCenterTextColor(getResources().getColor(R.color.black));
        seekBar.setTextColor(getResources().getColor(R.color.text_color));
        seekBar.setPointColor(getResources().getColor(R.color.text_color));
        // Starts the slider at 50. The listener attached below turns later positions into margins.
        seekBar.setProgress(50);
        seekBar.setScrollingListener(new DegreeSeekBar.ScrollListener() {
            @Override
            public final void onScroll(int i) {
                // The position i is taken as dp and converted with DimensionUtils.dpToPx, then
                // applied equally to all four sides. A larger value shrinks the image inside the
                // wrapper and shows more of the backdrop.
                int margin = DimensionUtils.dpToPx(requireContext(), i);
                // The cast requires frameImage's layout params to be FrameLayout.LayoutParams and
                // throws otherwise.
                ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) frameImage.getLayoutParams();
                params.setMargins(margin, margin, margin, margin);
                frameImage.setLayoutParams(params);
            }

            @Override
            public final void onScrollStart() {
            }

            @Override
            public final void onScrollEnd() {
            }
        });
        frameImage = (ImageView) inflate.findViewById(R.id.imageViewFrame);
        frameImage.setImageBitmap(this.sourceBitmap);
        // Lets the ImageView fit its bounds to the bitmap's aspect ratio, so the wrapper can
        // follow the image plus its margins.
        frameImage.setAdjustViewBounds(true);
        Point point = new Point();
        requireActivity().getWindowManager().getDefaultDisplay().getSize(point);

        constraintLayout = inflate.findViewById(R.id.constraintLayoutFrame);

        frameWrapper = inflate.findViewById(R.id.frameLayoutWrapper);
        // The blurred photo is the backdrop until a colour or gradient is picked.
        frameWrapper.setBackground(new BitmapDrawable(getResources(), blurredBitmap));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // ConstraintSet sides 3, 1, 4 and 2 are TOP, LEFT, BOTTOM and RIGHT. Pinning all four to
        // the parent centres the wrapper at the default bias.
        constraintSet.connect(frameWrapper.getId(), 3, constraintLayout.getId(), 3);
        constraintSet.connect(frameWrapper.getId(), 1, constraintLayout.getId(), 1);
        constraintSet.connect(frameWrapper.getId(), 4, constraintLayout.getId(), 4);
        constraintSet.connect(frameWrapper.getId(), 2, constraintLayout.getId(), 2);
        constraintSet.applyTo(constraintLayout);

        inflate.findViewById(R.id.imageViewCloseFrame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        inflate.findViewById(R.id.imageViewSaveFrame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The snapshot is drawn on the main thread because it draws views. The wrapper
                // must already be laid out, since a zero width or height makes createBitmap throw.
                // The task takes the snapshot over and recycles it.
                SaveFrameTask task = new SaveFrameTask();
                // Render the framed preview into a bitmap
                Bitmap createBitmap = Bitmap.createBitmap(frameWrapper.getWidth(), frameWrapper.getHeight(), Bitmap.Config.ARGB_8888);
                frameWrapper.draw(new Canvas(createBitmap));
                task.execute(createBitmap);
            }
        });
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT on both axes fills the screen. -16777216 is 0xFF000000, which is opaque
            // black.
            dialog.getWindow().setLayout(-1, -1);
            WindowUtils.setWindowColor(-16777216, dialog.getWindow());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance and its bitmap fields across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final void onDestroyView() {
        // `blurredBitmap` is recycled, while `sourceBitmap` is only dropped and not recycled,
        // because this class never creates it.
        super.onDestroyView();
        if (this.blurredBitmap != null) {
            this.blurredBitmap.recycle();
            this.blurredBitmap = null;
        }
        this.sourceBitmap = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public final class SaveFrameTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        public final void onPreExecute() {
            setLoading(true);
        }

        @Override
        public final Bitmap doInBackground(Bitmap[] bitmaps) {
            // Works on the result of BitmapEffects.copy, then recycles the snapshot and clears the
            // array slot. Nothing else holds the snapshot after the click handler.
            Bitmap addMarginBitmap = BitmapEffects.copy(bitmaps[0]);
            bitmaps[0].recycle();
            bitmaps[0] = null;
            return addMarginBitmap;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            setLoading(false);
            // Hands the copy to the editor as its new source, sets editMode to 1, refreshes the
            // editor and closes the dialog.
            PhotoEditorActivity activity = (PhotoEditorActivity) listener;
            activity.photoEditorView.setImageSource(bitmap);
            PhotoEditorActivity fea = activity;
            fea.editMode = 1;
            fea.refreshEditor();
            FrameDialogFragment.this.dismiss();
        }
    }


    /**
     * Declares no methods. It only gives `listener` a type, and the task casts that value to
     * PhotoEditorActivity.
     */
    public interface FrameListener {
    }

    @Override
    public final void applyColorItem(ColorAdapter.ColorItem colorItem) {
        // Replaces the current backdrop, whether blurred or gradient, with a solid color. The
        // blurred bitmap stays allocated until onDestroyView.
        frameWrapper.setBackgroundColor(colorItem.color);
    }

    @Override
    public final void onGradientSelected(GradientDrawable gradient) {
        // Swaps in the gradient drawable. Only the backdrop changes, and the image margins stay as
        // they are.
        frameWrapper.setBackground(gradient);
    }


    /**
     * Blocks touches on the hosting activity's window and shows the loading layout while the save
     * runs, then undoes both. It is called only from the task's main-thread callbacks.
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
