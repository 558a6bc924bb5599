/*
 * Shows a full-screen dialog that combines a photo with an effect copy of it and lets the user
 * place and size a square or the photo. The caller fills the public fields; onCreateView wires a
 * drag on the preview, a size bar and close and save buttons. Every change updates the shared size
 * and centre fields and calls compose, which rebuilds result from scratch and shows it. Save hands
 * result to the editor only when fromEditor is set.
 */
package fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import imaging.BitmapEffects;

import ui.WindowUtils;

/**
 * Base of the editor's square-effect dialogs. The photo and an effect copy of it (blurred, grey or
 * sketched by the editor) are composed. With insideSquare the effect covers the photo and a square
 * window shows the photo; otherwise the photo sits on a square canvas that the effect fills. A drag
 * moves the window (or the photo), the bar sets its size, and save hands the result to the editor.
 */
public abstract class SquareFragment extends DialogFragment {
    /**
     * Empty marker type; each subclass narrows it with its own Listener.
     */
    public interface Listener {
    }

    /**
     * The photo; it must be set before the view is created, because onCreateView composes at once.
     */
    public Bitmap sourceBitmap;
    /**
     * The effect copy. In the inner mode it must be at least the photo's size, since the window's
     * pixels are written into a copy of it at the photo's coordinates.
     */
    public Bitmap effectBitmap;
    /**
     * When fromEditor is set, this must be a PhotoEditorActivity, because save casts it.
     */
    public Listener listener;
    public boolean fromEditor;
    /**
     * The last composed image. It is replaced on every compose and is what a drag is measured
     * against.
     */
    private Bitmap result;
    private final boolean insideSquare;
    private ImageView preview;
    /** Size (share of the canvas) and centre (shares of its width and height) of the window or photo. */
    private float size = 0.8f, centerX = 0.5f, centerY = 0.5f;
    /**
     * The previous touch point, so each move is applied as a change rather than an absolute
     * position.
     */
    private float lastX, lastY;

    SquareFragment(boolean insideSquare) {
        this.insideSquare = insideSquare;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        preview = view.findViewById(R.id.imageViewSquare);
        preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // shown is the scale at which result fits inside the view. Dividing the
                    // finger's move by the displayed size turns it into a share of the canvas. For
                    // example, in a view 1000 px wide, a result 2000 px wide gives shown 0.5, and
                    // a 100 px drag moves centerX by 0.1.
                    float shown = Math.min(v.getWidth() / (float) result.getWidth(), v.getHeight() / (float) result.getHeight());
                    // The centre is not clamped here; compose clamps only where things are drawn.
                    // After a drag past an edge, the square stays at that edge until the finger
                    // comes back the same distance.
                    centerX += (event.getX() - lastX) / (shown * result.getWidth());
                    centerY += (event.getY() - lastY) / (shown * result.getHeight());
                    compose();
                }
                // This runs on every event, including the first down, so the first move is
                // measured from where the finger landed.
                lastX = event.getX();
                lastY = event.getY();
                // Returning true claims the gesture, so the view keeps receiving its move events.
                return true;
            }
        });
        SeekBar seekBar = view.findViewById(R.id.seekbarSquare);
        // This is set before the listener is attached, so it does not trigger compose; 80 matches
        // size's starting value of 0.8.
        seekBar.setProgress(80);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The size never falls below 0.1: progress 5 gives 0.1, while progress 80 gives
                // 0.8.
                size = Math.max(10, progress) / 100f;
                compose();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        view.findViewById(R.id.imageViewCloseSquare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.imageViewSaveSquare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without fromEditor, save only closes the dialog, just as close does, and the
                // result is dropped.
                if (fromEditor) {
                    PhotoEditorActivity activity = (PhotoEditorActivity) listener;
                    activity.photoEditorView.setImageSource(result);
                    // The editor's editMode is set here alongside its new image.
                    activity.editMode = 1;
                }
                dismiss();
            }
        });
        // The first image is built here, using the default size and centre.
        compose();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog; the layout is then left as
        // it is.
        if (dialog != null) {
            // The dialog fills the screen on a black window.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowUtils.setWindowColor(Color.BLACK, dialog.getWindow());
        }
    }

    /** Builds the result from the current size and place, and shows it. */
    final void compose() {
        int width = sourceBitmap.getWidth(), height = sourceBitmap.getHeight();
        if (insideSquare) {
            // Starting from a fresh copy of the effect each time means an earlier window position
            // leaves no trace.
            result = BitmapEffects.copy(effectBitmap);
            // The side is a share of the photo's shorter edge, at least 1 px. For a 1200x800 photo
            // at size 0.8, side = round(0.8 * 800) = 640.
            int side = Math.max(1, Math.round(size * Math.min(width, height)));
            // The window is kept inside the photo. With the example above and centerX 0.5, left =
            // round(600 - 320) = 280, which lies within 0 to 560; in the same way top = 80, within
            // 0 to 160.
            int left = Math.max(0, Math.min(width - side, Math.round(centerX * width - side / 2f)));
            int top = Math.max(0, Math.min(height - side, Math.round(centerY * height - side / 2f)));
            int[] pixels = new int[side * side];
            // The window's pixels are copied from the photo into the same place in the effect
            // copy.
            sourceBitmap.getPixels(pixels, 0, side, left, top, side, side);
            result.setPixels(pixels, 0, side, left, top, side, side);
        } else {
            // The canvas is a square on the photo's longer edge, so a 1200x800 photo gives a
            // 1200x1200 result.
            int side = Math.max(width, height);
            result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // The effect covers the square, cut evenly on its longer side.
            int cut = Math.abs(effectBitmap.getWidth() - effectBitmap.getHeight()) / 2;
            // For an effect 1200x800, cut = 200 and cover = (200,0)-(1000,800), a centred square
            // that is scaled to fill the canvas.
            Rect cover = effectBitmap.getWidth() > effectBitmap.getHeight()
                    ? new Rect(cut, 0, cut + effectBitmap.getHeight(), effectBitmap.getHeight())
                    : new Rect(0, cut, effectBitmap.getWidth(), cut + effectBitmap.getWidth());
            canvas.drawBitmap(effectBitmap, cover, new Rect(0, 0, side, side), null);
            // The photo keeps its aspect ratio: at size 0.8 a 1200x800 photo is drawn at 960x640.
            float photoWidth = size * width, photoHeight = size * height;
            // The photo is kept inside the square. With centre 0.5 in the example, left = 600 -
            // 480 = 120, within 0 to 240, and top = 600 - 320 = 280, within 0 to 560.
            float left = Math.max(0, Math.min(side - photoWidth, centerX * side - photoWidth / 2));
            float top = Math.max(0, Math.min(side - photoHeight, centerY * side - photoHeight / 2));
            canvas.drawBitmap(sourceBitmap, null, new RectF(left, top, left + photoWidth, top + photoHeight), null);
        }
        // The preview always shows the newly built result, and the next drag measures against it.
        preview.setImageBitmap(result);
    }
}
