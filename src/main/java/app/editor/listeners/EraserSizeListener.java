/*
 * Drives the photo editor's eraser from a seek bar. Each progress change passes the value to the
 * brush view as the eraser size and mirrors it in a text label. When dragging stops, the brush
 * view switches into erase mode with a CLEAR transfer mode. Both steps skip the brush view when it
 * is null.
 */
package app.editor.listeners;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

import drawing.BrushDrawingView;
import drawing.BrushHolder;

public final class EraserSizeListener
implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;

    public EraserSizeListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PhotoEditorActivity activity = this.activity;
        BrushHolder paintView = activity.paintView;
        float size = progress;
        BrushDrawingView brushView = paintView.brushDrawingView;
        // The brush view may not exist yet; the label still updates.
        if (brushView != null) {
            brushView.setBrushEraserSize(size);
        }
        String text = String.valueOf(progress);
        activity.eraserValueText.setText(text);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        BrushDrawingView brushView = this.activity.paintView.brushDrawingView;
        if (brushView != null) {
            brushView.eraserEnabled = true;
            brushView.drawMode = 4;
            // The stroke width comes from brushView.eraserSize, not directly from the seek bar
            // progress.
            brushView.paint.setStrokeWidth(brushView.eraserSize);
            // CLEAR makes strokes wipe pixels to transparent instead of painting over them.
            brushView.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }
}
