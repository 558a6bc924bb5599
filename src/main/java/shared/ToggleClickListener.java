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
        PhotoEditorActivity a = activity;
        a.brushColorRecycler.setVisibility(View.GONE);
        a.sizeLayout.setVisibility(View.GONE);
        a.eraserLayout.setVisibility(View.VISIBLE);
        a.paintButton.setBackgroundResource(R.drawable.background_unslelected);
        a.neonButton.setBackgroundResource(R.drawable.background_selected_color);
        a.neonButton.setColorFilter(ContextCompat.getColor(a, R.color.text_color));
        a.paintView.brushDrawingView.setBrushEraserSize(a.eraserSizeSeekBar.getProgress());
        a.paintView.brushDrawingView.setDrawMode(4);
        a.paintView.setBrushDrawingMode(true);
    }
}
