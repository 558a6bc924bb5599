/*
 * Lets the user shift hue, saturation and lightness for one chosen color range of a bitmap in a
 * full-screen dialog, previewing each change and handing the result to the editor on save. The
 * caller sets sourceBitmap and host before the view is created, and onCreateView shows the bitmap
 * and wires three seek bars, a color radio group and close and save buttons. Each seek change
 * builds a selective-color filter string from all three bars and the checked color, and applies it
 * with CGENativeLibrary to cachedBitmap. Changing the color clears cachedBitmap, and Save pushes
 * whatever bitmap the preview holds into PhotoEditorActivity.
 */
package app.beauty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import com.warkiz.widget.IndicatorSeekBar;

import org.wysaid.nativePort.CGENativeLibrary;

import ui.WindowUtils;

public class HslFragment extends DialogFragment {
    /**
     * Input image: it has to be non-null before the first seek change or Save, because both cast
     * the preview's drawable and read its bitmap. It is cleared in onDestroyView, so a retained
     * instance needs it set again before its view is rebuilt.
     */
    public Bitmap sourceBitmap = null;
    public ImageView ratioImageView;
    /**
     * Each bar's progress is divided by 100 when the filter string is built, so a progress of 50
     * becomes 0.5 in the string.
     */
    public IndicatorSeekBar hueBar, saturationBar, lightnessBar;
    /**
     * Its checked id picks which color range the filter targets; when none of the listed ids is
     * checked, the filter string stays empty.
     */
    public RadioGroup colorSelectionGroup;
    /**
     * The bitmap ratioImageView shows at the first seek change for the current color. Every
     * filter call starts from it, so moving a slider replaces the last result instead of stacking
     * on it. Null means the next change takes it again.
     */
    public Bitmap cachedBitmap;
    /**
     * Must be the PhotoEditorActivity by the time Save is tapped, because the save handler casts
     * it to that class.
     */
    public EditorHost host;

    /**
     * Declares no methods, so it only types the host field; the save handler relies on the
     * concrete PhotoEditorActivity instead.
     */
    public interface EditorHost {
    }

    /**
     * Runs once the dialog exists, so requireDialog() succeeds here; it sets the animation style
     * on the attributes object the dialog window returned.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.windowAnimations = R.style.DialogAnimation;
    }

    /**
     * The window feature and flags are set before inflating, since requestFeature has to run
     * before the dialog sets its content view, which happens after onCreateView returns.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        requireDialog().getWindow().requestFeature(1);
        requireDialog().getWindow().setFlags(1024, 1024);
        View view = inflater.inflate(R.layout.fragment_hsl, container, false);
        hueBar = view.findViewById(R.id.hue);
        saturationBar = view.findViewById(R.id.sat);
        lightnessBar = view.findViewById(R.id.light);
        colorSelectionGroup = view.findViewById(R.id.colorselection);
        ratioImageView = view.findViewById(R.id.imageViewRatio);
        // sourceBitmap must be set before the view is created: the first seek change filters the
        // bitmap the view shows.
        ratioImageView.setImageBitmap(sourceBitmap);
        // Dismisses without touching the editor, so every preview change is discarded.
        view.findViewById(R.id.imageViewCloseRatio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The editor receives the new image and its mode before the dialog is dismissed.
        view.findViewById(R.id.imageViewSaveRatio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any slider change this is sourceBitmap itself. After a change it is the
                // filtered bitmap, at the source's resolution. The cast needs a BitmapDrawable,
                // which setImageBitmap provides.
                Bitmap bitmap = ((BitmapDrawable) ratioImageView.getDrawable()).getBitmap();
                PhotoEditorActivity activity = (PhotoEditorActivity) host;
                activity.photoEditorView.setImageSource(bitmap);
                activity.editMode = 1;
                dismiss();
            }
        });


        // Only onSeekChanged does work and tracking start and stop are ignored, so the filter
        // reruns on each reported change rather than once when a drag ends.
        hueBar.setOnSeekChangeListener(new seekbar.SeekChangeListener() {
            @Override
            public void onTrackingStarted() {

            }

            @Override
            public void onTrackingStopped() {

            }

            @Override
            public void onSeekChanged() {
                // Stays empty when no listed radio id is checked, which makes the code below skip
                // the native filter.
                String filterConfig = "";
                if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.red) {
                    // With hue at 50, saturation at 20 and lightness at 80 this yields "@selcolor
                    // red(0.5,0.2,0.8,0.8)"; the lightness value fills both the third and the
                    // fourth argument.
                    filterConfig = "@selcolor red(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.green) {
                    filterConfig = "@selcolor green(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.blue) {
                    filterConfig = "@selcolor blue(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.mergenta) {
                    // The mergenta id maps to the magenta keyword in the filter string.
                    filterConfig = "@selcolor magenta(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.yellow) {
                    filterConfig = "@selcolor yellow(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.cyan) {
                    filterConfig = "@selcolor cyan(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.white) {
                    filterConfig = "@selcolor white(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";

                }
                // The shown bitmap is taken as it is, not a capture of the view, so the result
                // keeps the source's resolution and shape.
                if (cachedBitmap == null) {
                    cachedBitmap = ((BitmapDrawable) ratioImageView.getDrawable()).getBitmap();
                }
                // With no color selected the cached bitmap is shown unfiltered
                Bitmap filtered = filterConfig.length() != 0 ? CGENativeLibrary.cgeFilterImage_MultipleEffects(cachedBitmap, filterConfig, 1.0f) : cachedBitmap;
                // Replacing the drawable means the next Save, or the next snapshot after a color
                // change, reads this filtered bitmap.
                ratioImageView.setImageBitmap(filtered);
            }
        });
        // Rebuilds the same filter string as the hue listener, so the result depends only on the
        // three bar values and the checked color.
        saturationBar.setOnSeekChangeListener(new seekbar.SeekChangeListener() {
            @Override
            public void onTrackingStarted() {

            }

            @Override
            public void onTrackingStopped() {

            }

            @Override
            public void onSeekChanged() {
                String filterConfig = "";
                if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.red) {
                    filterConfig = "@selcolor red(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.green) {
                    filterConfig = "@selcolor green(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.blue) {
                    filterConfig = "@selcolor blue(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.mergenta) {
                    filterConfig = "@selcolor magenta(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.yellow) {
                    filterConfig = "@selcolor yellow(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.cyan) {
                    filterConfig = "@selcolor cyan(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.white) {
                    filterConfig = "@selcolor white(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";

                }
                if (cachedBitmap == null) {
                    cachedBitmap = ((BitmapDrawable) ratioImageView.getDrawable()).getBitmap();
                }
                // The slider values are in the filter string, so the filter runs at full
                // intensity whichever bar moved.
                Bitmap filtered = filterConfig.length() != 0 ? CGENativeLibrary.cgeFilterImage_MultipleEffects(cachedBitmap, filterConfig, 1.0f) : cachedBitmap;
                ratioImageView.setImageBitmap(filtered);
            }
        });
        // Applies no filter itself; the newly checked color takes effect at the next bar change.
        colorSelectionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing the snapshot makes the next change take the bitmap as it is currently
                // shown, with the filter for the previous color already in it. Edits to different
                // colors therefore stack, while edits within one color replace each other.
                cachedBitmap = null;
            }
        });
        // This is the third copy of the same handler, so a change to the string format has to be
        // made in all three listeners to keep them matching.
        lightnessBar.setOnSeekChangeListener(new seekbar.SeekChangeListener() {
            @Override
            public void onTrackingStarted() {

            }

            @Override
            public void onTrackingStopped() {

            }

            @Override
            public void onSeekChanged() {
                String filterConfig = "";
                if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.red) {
                    filterConfig = "@selcolor red(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.green) {
                    filterConfig = "@selcolor green(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.blue) {
                    filterConfig = "@selcolor blue(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.mergenta) {
                    filterConfig = "@selcolor magenta(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.yellow) {
                    filterConfig = "@selcolor yellow(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.cyan) {
                    filterConfig = "@selcolor cyan(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";
                } else if (colorSelectionGroup.getCheckedRadioButtonId() == R.id.white) {
                    filterConfig = "@selcolor white(" + hueBar.getProgressFloat() / 100 + "," + saturationBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + "," + lightnessBar.getProgressFloat() / 100 + ")";

                }
                if (cachedBitmap == null) {
                    cachedBitmap = ((BitmapDrawable) ratioImageView.getDrawable()).getBitmap();
                }
                Bitmap filtered = filterConfig.length() != 0 ? CGENativeLibrary.cgeFilterImage_MultipleEffects(cachedBitmap, filterConfig, 1.0f) : cachedBitmap;
                ratioImageView.setImageBitmap(filtered);
            }
        });


        return view;
    }

    /**
     * Resizes the dialog window and sets its color each time the fragment starts; the null check
     * covers getDialog() returning null when the fragment is not shown as a dialog.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(-1, -1);
            WindowUtils.setWindowColor(-16777216, dialog.getWindow());
        }
    }

    /**
     * Retaining the instance keeps fields such as cachedBitmap and host across a configuration
     * change while only the view is rebuilt.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Drops the reference to the input bitmap without recycling it; cachedBitmap is left as it is
     * and keeps its old snapshot.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        sourceBitmap = null;
    }

    /**
     * Adds nothing to the base behavior.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }
}
