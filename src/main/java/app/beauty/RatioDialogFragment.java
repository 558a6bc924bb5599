/*
 * Shows a full-screen preview where a photo sits inside a resizable frame over a blurred, gradient
 * or solid backdrop, and writes the result back to the editor. The caller must set sourceBitmap
 * and blurredBitmap before the view is created, because onCreateView reads them only once. Four
 * tab buttons switch which picker RecyclerView is visible, and the adapters call back into this
 * fragment to resize the frame, swap the backdrop or add a border. Save draws frameLayoutWrapper
 * into a new bitmap, and SaveTask copies it off the UI thread, puts it on the host
 * PhotoEditorActivity and dismisses the dialog.
 */
package app.beauty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AspectRatioAdapter;
import adapters.BackgroundAdapter;
import adapters.BorderAdapter;
import adapters.ColorAdapter;
import model.AspectRatio;
import ui.WindowUtils;
import utils.DimensionUtils;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import imaging.BitmapEffects;

// A DialogFragment where the user picks a crop ratio, a background, a border
// and a color for the image. When the user presses Save the whole preview
// frame is rendered into a bitmap and handed to the PhotoEditorActivity.

public class RatioDialogFragment extends DialogFragment
        implements AspectRatioAdapter.OnAspectRatioClickListener, BackgroundAdapter.OnBackgroundClickListener,
        ColorAdapter.ColorSelectionListener, BorderAdapter.OnBorderClickListener {

    // The fullscreen loading layout shown while the save task runs.
    public RelativeLayout loadingLayout;

    // Host of this dialog, expected to be a PhotoEditorActivity.
    public RatioListener listener;

    // Views
    public ImageView ratioImageView, blurImageView;
    /**
     * Only one of these pickers is visible at a time; each tab listener below shows one and sets
     * the other three to GONE.
     */
    public RecyclerView ratioRecycler, backgroundRecycler, colorRecycler, borderRecycler;
    /**
     * The four tab buttons. The active one gets background_selected_color with a black tint, and
     * the rest get background_unslelected with the text_color tint.
     */
    public ImageView cropImageView, gradientImageView, borderImageView, colorImageView;

    /**
     * The original image.
     */
    public Bitmap sourceBitmap;

    /**
     * The blur background bitmap.
     */
    public Bitmap blurredBitmap;

    // The crop tools
    public FrameLayout frameLayoutWrapper;
    /**
     * Parent of frameLayoutWrapper; its measured height is the vertical limit used by
     * updateFrameSize.
     */
    public ConstraintLayout rootLayout;
    /**
     * Shows the raw seekbar progress, in dp, not the pixel margin that is applied.
     */
    public TextView textViewValue;

    /**
     * Processes the rendered frame off the UI thread and hands it to the editor.
     */
    public final class SaveTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        public final void onPreExecute() {
            // onPreExecute runs on the UI thread inside execute(), so touches are blocked before
            // any second tap on Save can start another task.
            setLoadingVisible(true);
        }

        @Override
        public final Bitmap doInBackground(Bitmap[] bmps) {
            // The input was created only for this task by the Save handler, so after the copy
            // nothing else needs it and it can be recycled here. Clearing the array slot drops the
            // last reference.
            Bitmap processedBitmap = BitmapEffects.copy(bmps[0]);
            bmps[0].recycle();
            bmps[0] = null;
            return processedBitmap;
        }

        @Override
        public final void onPostExecute(Bitmap result) {
            // Closed while saving: the editor keeps its image.
            if (!isAdded()) {
                return;
            }
            // Touches are restored before the dialog closes, so the overlay never stays up on a
            // live window.
            setLoadingVisible(false);
            // Refresh the editor image with the processed one. After a rotation the host is the
            // new editor, not the one that opened the dialog.
            PhotoEditorActivity activity = (PhotoEditorActivity) requireActivity();
            // The image is set first and editMode changed next, so refreshEditor sees both new
            // values.
            activity.photoEditorView.setImageSource(result);
            activity.editMode = 1;
            activity.refreshEditor();
            dismiss();
        }
    }

    // Button Click Listeners

    /**
     * Crop button click handler.
     */
    private View.OnClickListener cropButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Crop tab: shows the aspect-ratio picker.
            ratioRecycler.setVisibility(View.VISIBLE);
            backgroundRecycler.setVisibility(View.GONE);
            borderRecycler.setVisibility(View.GONE);
            colorRecycler.setVisibility(View.GONE);

            cropImageView.setBackgroundResource(R.drawable.background_selected_color);
            cropImageView.setColorFilter(getResources().getColor(R.color.black));

            gradientImageView.setBackgroundResource(R.drawable.background_unslelected);
            gradientImageView.setColorFilter(getResources().getColor(R.color.text_color));

            borderImageView.setBackgroundResource(R.drawable.background_unslelected);
            borderImageView.setColorFilter(getResources().getColor(R.color.text_color));

            colorImageView.setBackgroundResource(R.drawable.background_unslelected);
            colorImageView.setColorFilter(getResources().getColor(R.color.text_color));
        }
    };

    /**
     * Gradient(Background) button click handler.
     */
    private View.OnClickListener gradientButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Background tab: shows the gradient picker; the button styling follows the same
            // pattern as the crop tab.
            ratioRecycler.setVisibility(View.GONE);
            backgroundRecycler.setVisibility(View.VISIBLE);
            borderRecycler.setVisibility(View.GONE);
            colorRecycler.setVisibility(View.GONE);

            cropImageView.setBackgroundResource(R.drawable.background_unslelected);
            cropImageView.setColorFilter(getResources().getColor(R.color.text_color));

            gradientImageView.setBackgroundResource(R.drawable.background_selected_color);
            gradientImageView.setColorFilter(getResources().getColor(R.color.black));

            borderImageView.setBackgroundResource(R.drawable.background_unslelected);
            borderImageView.setColorFilter(getResources().getColor(R.color.text_color));

            colorImageView.setBackgroundResource(R.drawable.background_unslelected);
            colorImageView.setColorFilter(getResources().getColor(R.color.text_color));
        }
    };

    /**
     * Border button click handler.
     */
    private View.OnClickListener borderButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Border tab: shows the border-width picker.
            ratioRecycler.setVisibility(View.GONE);
            backgroundRecycler.setVisibility(View.GONE);
            borderRecycler.setVisibility(View.VISIBLE);
            colorRecycler.setVisibility(View.GONE);

            cropImageView.setBackgroundResource(R.drawable.background_unslelected);
            cropImageView.setColorFilter(getResources().getColor(R.color.text_color));

            gradientImageView.setBackgroundResource(R.drawable.background_unslelected);
            gradientImageView.setColorFilter(getResources().getColor(R.color.text_color));

            borderImageView.setBackgroundResource(R.drawable.background_selected_color);
            borderImageView.setColorFilter(getResources().getColor(R.color.black));

            colorImageView.setBackgroundResource(R.drawable.background_unslelected);
            colorImageView.setColorFilter(getResources().getColor(R.color.text_color));
        }
    };

    /**
     * Color button click handler.
     */
    private View.OnClickListener colorButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Color tab: the visibility calls come in a different order than in the other tabs,
            // but the end state has the same shape, with only colorRecycler visible.
            colorRecycler.setVisibility(View.VISIBLE);
            borderRecycler.setVisibility(View.GONE);
            ratioRecycler.setVisibility(View.GONE);
            backgroundRecycler.setVisibility(View.GONE);


            cropImageView.setBackgroundResource(R.drawable.background_unslelected);
            cropImageView.setColorFilter(getResources().getColor(R.color.text_color));

            gradientImageView.setBackgroundResource(R.drawable.background_unslelected);
            gradientImageView.setColorFilter(getResources().getColor(R.color.text_color));

            borderImageView.setBackgroundResource(R.drawable.background_unslelected);
            borderImageView.setColorFilter(getResources().getColor(R.color.text_color));

            colorImageView.setBackgroundResource(R.drawable.background_selected_color);
            colorImageView.setColorFilter(getResources().getColor(R.color.black));
        }
    };

    /**
     * Host of this dialog; the save task casts the host activity to PhotoEditorActivity.
     */
    public interface RatioListener {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onStop() {
        // Adds nothing to the default behaviour.
        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window setup is
        // skipped in that case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog window exists by onStart, and MATCH_PARENT on both axes makes it cover
            // the whole screen instead of wrapping its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowUtils.setWindowColor(Color.BLACK, dialog.getWindow());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // The fragment instance, its bitmap fields and any running SaveTask survive recreation of
        // the host, such as a rotation; the view is still destroyed and rebuilt, so onCreateView
        // runs again.
        setRetainInstance(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDestroyView() {
        // Only the blurred bitmap is recycled here; sourceBitmap just loses its reference.
        super.onDestroyView();
        // Clear image resources
        if (null != blurredBitmap) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        sourceBitmap = null;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The dialog exists at this point, so its window attributes can take the enter and exit
        // animation style.
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @SuppressWarnings("all")
    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // requestFeature must come before the dialog's content view is set, and onCreateView runs
        // before DialogFragment sets it, so this is where the title bar can still be removed.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Inflate layout
        View rootView = inflater.inflate(R.layout.fragment_ratio, container, false);

        // Unlike the other three adapters, this one gets its listener through a field after
        // construction rather than through the constructor.
        AspectRatioAdapter ratioAdapter = new AspectRatioAdapter(0);
        ratioAdapter.clickListener = this;
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout_loading);
        // Starts hidden; only setLoadingVisible shows it, during a save.
        loadingLayout.setVisibility(View.GONE);

        // Recyclers
        ratioRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_view_ratio);
        ratioRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        ratioRecycler.setAdapter(ratioAdapter);

        backgroundRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_view_background);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        backgroundRecycler.setAdapter(new BackgroundAdapter(this));

        colorRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_view_color);
        colorRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(new ColorAdapter(this));

        // TextViews
        textViewValue = (TextView) rootView.findViewById(R.id.textViewValue);

        // ImageViews
        cropImageView = (ImageView) rootView.findViewById(R.id.imageViewCrop);
        gradientImageView = (ImageView) rootView.findViewById(R.id.imageViewGradient);
        borderRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_vew_border);
        borderImageView = (ImageView) rootView.findViewById(R.id.imageViewBorder);
        colorImageView = (ImageView) rootView.findViewById(R.id.imageViewColor);

        cropImageView.setOnClickListener(cropButtonListener);
        gradientImageView.setOnClickListener(gradientButtonListener);
        borderImageView.setOnClickListener(borderButtonListener);
        colorImageView.setOnClickListener(colorButtonListener);

        // RecyclerView
        borderRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // The border list's item sizes do not depend on its content, so the RecyclerView can skip
        // relayout of itself when items change.
        borderRecycler.setHasFixedSize(true);
        borderRecycler.setAdapter(new BorderAdapter(this));

        // SeekBar
        SeekBar seekBar = rootView.findViewById(R.id.seekbarPadding);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider value is read as dp and converted to pixels. ratioImageView is
                // assigned further down, but this callback only runs on later progress changes,
                // after it is set.
                int progressPx = DimensionUtils.dpToPx(requireContext(), progress);
                // Apply the padding as margins around the image.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ratioImageView.getLayoutParams();
                layoutParams.setMargins(progressPx, progressPx, progressPx, progressPx);
                ratioImageView.setLayoutParams(layoutParams);
                textViewValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Cropped Image View
        ratioImageView = (ImageView) rootView.findViewById(R.id.image_view_ratio);
        // sourceBitmap and blurredBitmap must be set before the view is created. A null bitmap just
        // leaves the ImageView empty.
        ratioImageView.setImageBitmap(sourceBitmap);
        // Lets the ImageView size itself to the bitmap's proportions inside its margins.
        ratioImageView.setAdjustViewBounds(true);

        // Only the screen width (x) is used, as the horizontal limit for the frame.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        Point lastScreenSize = new Point();
        display.getSize(lastScreenSize);

        rootLayout = (ConstraintLayout) rootView.findViewById(R.id.constraint_layout_ratio);

        // Blurred background image view
        blurImageView = (ImageView) rootView.findViewById(R.id.image_view_blur);
        blurImageView.setImageBitmap(blurredBitmap);

        frameLayoutWrapper = (FrameLayout) rootView.findViewById(R.id.frame_layout_wrapper);
        // The first frame is a square of screen width on both sides; for example, a
        // 1080-pixel-wide screen gives a 1080 by 1080 frame until a ratio is picked.
        frameLayoutWrapper.setLayoutParams(new ConstraintLayout.LayoutParams(lastScreenSize.x, lastScreenSize.x));
        // New LayoutParams carry no constraints, so they are added again. Tying all four edges to
        // the parent centres the frame in rootLayout.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP);
        constraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.BOTTOM, rootLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.RIGHT, rootLayout.getId(), ConstraintSet.RIGHT);
        constraintSet.applyTo(rootLayout);

        // Cancel button click
        rootView.findViewById(R.id.image_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without touching the editor's image.
                dismiss();
            }
        });

        // Done button click
        rootView.findViewById(R.id.image_view_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SaveTask saveTask = new SaveTask();

                // Render the frame wrapper into a bitmap for final image processing.
                Bitmap bmp = Bitmap.createBitmap(frameLayoutWrapper.getWidth(), frameLayoutWrapper.getHeight(), Bitmap.Config.ARGB_8888);
                // Drawing the wrapper renders its whole subtree: backdrop, photo with margins, and
                // white border padding, exactly as previewed.
                frameLayoutWrapper.draw(new Canvas(bmp));

                // Run async task.
                saveTask.execute(bmp);
            }
        });

        return rootView;
    }


    /*
     * Shows or hides the loading overlay and blocks touches while it is shown.
     */
    public final void setLoadingVisible(boolean visible) {
        // FLAG_NOT_TOUCHABLE makes the dialog window ignore all touches, the close button
        // included, so the dialog cannot be closed by tapping while the copy runs.
        if (visible) {
            requireDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            // Clearing the flag makes the dialog take touches again after the save finishes.
            requireDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Fits the picked ratio into a box of screen width by rootLayout height. Example with a 1080
     * screen and rootHeight 1500: for 9:16, percentage 0.5625 gives width 843, which is under
     * 1080, so the frame is 843 by 1500. For 16:9, height 1080/1.777 is 607, which fits, so the
     * frame is 1080 by 607.
     */
    private void updateFrameSize(AspectRatio tempSize) {

        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        Point lastScreenSize = new Point();
        display.getSize(lastScreenSize);
        int[] arr;

        int rootHeight = rootLayout.getHeight();
        // Casting before dividing keeps the fraction; integer division would turn 9/16 into 0.
        float percentage = (float) tempSize.width / tempSize.height;

        // Portrait ratios are fitted to the full height first, and fall back to the full width if
        // that is too wide.
        if (tempSize.height > tempSize.width) {
            int width = (int) (percentage * rootHeight);
            if (width < lastScreenSize.x) {
                arr = new int[]{width, rootHeight};
            } else {
                arr = new int[]{lastScreenSize.x, (int) (lastScreenSize.x / percentage)};
            }
        } else {
            // Landscape and square ratios are fitted to the full width first. For 1:1 with
            // rootHeight 900, height 1080 is too tall, so the frame becomes 900 by 900.
            int height = (int) (lastScreenSize.x / percentage);
            if (height > rootHeight) {
                arr = new int[]{(int) (percentage * rootHeight), rootHeight};
            } else {
                arr = new int[]{lastScreenSize.x, height};
            }
        }

        // Replacing the LayoutParams drops the centring constraints, so they are rebuilt exactly
        // as in onCreateView.
        frameLayoutWrapper.setLayoutParams(new ConstraintLayout.LayoutParams(arr[0], arr[1]));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP);
        constraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.BOTTOM, rootLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.RIGHT, rootLayout.getId(), ConstraintSet.RIGHT);
        constraintSet.applyTo(rootLayout);

    }

    @Override
    public final void onPickAspectRatio(AspectRatio aspectRatio) {
        // Each ratio pick recomputes the frame size from the current screen and root sizes.
        updateFrameSize(aspectRatio);
    }

    /** A gradient behind the photo, or the blurred photo again (null). */
    @Override
    public final void onBackgroundSelected(GradientDrawable gradient) {
        // A null gradient means "blurred photo", so the bitmap set up in onCreateView is shown
        // again.
        if (gradient == null) {
            blurImageView.setImageBitmap(blurredBitmap);
        } else {
            blurImageView.setImageDrawable(gradient);
        }
    }

    @Override
    public final void applyColorItem(ColorAdapter.ColorItem colorItem) {
        // A solid color replaces any gradient or blur behind the photo, until a background item is
        // picked again.
        blurImageView.setImageDrawable(new ColorDrawable(colorItem.color));
    }

    /** A white border of that width around the canvas. */
    @Override
    public final void onBorderSelected(int widthDp) {
        // Padding pulls the frame's children inward, and the white background fills the strip left
        // around them. This stacks with the seekbar margins, which act one level deeper on the
        // photo itself.
        int width = DimensionUtils.dpToPx(requireContext(), widthDp);
        frameLayoutWrapper.setPadding(width, width, width, width);
        frameLayoutWrapper.setBackgroundColor(Color.WHITE);
    }
}
