package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the colour-picker dialog library that this package names (not served here): a small
 * working replacement, an AlertDialog with a preview swatch and red, green and blue sliders; OK
 * hands the colour to the listener, Cancel or Back calls onCancel. Colours are opaque.
 */
public class ColorPickerDialog {

    public interface OnColorPickedListener {
        void onColorPicked(int color);

        void onCancel();
    }

    public final AlertDialog dialog;
    private int color;

    public ColorPickerDialog(Context context, int initialColor, boolean supportsAlpha, final OnColorPickedListener listener) {
        color = initialColor | 0xFF000000;
        final View preview = new View(context);
        preview.setBackgroundColor(color);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, (int) (60 * context.getResources().getDisplayMetrics().density));
        for (int shift = 16; shift >= 0; shift -= 8) {
            final int channel = shift;
            SeekBar bar = new SeekBar(context);
            bar.setMax(255);
            bar.setProgress((color >> channel) & 255);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    color = (color & ~(255 << channel)) | (progress << channel);
                    preview.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.onColorPicked(color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
