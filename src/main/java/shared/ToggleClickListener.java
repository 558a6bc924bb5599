package shared;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

/**
 * The paint panel's second button (id 1, imageViewNeon): the counterpart of showBrushControls. It
 * switches the brush to the eraser, highlights this button and shows the eraser size row instead
 * of the colours and the brush size.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public ToggleClickListener(PhotoEditorActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.brushColorRecycler.setVisibility(View.GONE);
        activity.sizeLayout.setVisibility(View.GONE);
        activity.eraserLayout.setVisibility(View.VISIBLE);
        activity.paintButton.setBackgroundResource(R.drawable.background_unslelected);
        activity.neonButton.setBackgroundResource(R.drawable.background_selected_color);
        activity.neonButton.setColorFilter(ContextCompat.getColor(activity, R.color.text_color));
        activity.paintView.brushDrawingView.setBrushEraserSize(activity.eraserSizeSeekBar.getProgress());
        activity.paintView.brushDrawingView.setDrawMode(4);
        activity.paintView.setBrushDrawingMode(true);
    }
}
