/*
 * Turns one seek bar's progress into a colour filter on the background-change screen's background
 * image. The first visible indicator selects the adjustment, checked in the order brightness,
 * contrast, saturation, exposure, hue. Progress is centred on 100 to give a signed value, and each
 * branch builds a fresh ColorMatrix from it, so adjustments replace one another rather than stack.
 * If no indicator is visible, nothing changes.
 */
package app.editor.listeners;

import android.annotation.SuppressLint;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.PeldaTro.Airplane.photoeditor.activities.BgChangeActivity;

import math.Interpolator;
import utils.DimensionUtils;

public final class BgFilterListener
implements SeekBar.OnSeekBarChangeListener {
    public final BgChangeActivity activity;

    public BgFilterListener(BgChangeActivity bgChangeActivity) {
        this.activity = bgChangeActivity;
    }

    @Override
    @SuppressLint(value={"WrongConstant"})
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BgChangeActivity activity = this.activity;
        ImageView imageView;
        ColorMatrixColorFilter filter;
        if (activity.brightnessIndicator.getVisibility() == 0) {
            // Progress 100 is neutral: 150 gives +50 and 30 gives -70.
            int value = progress != 100 ? progress - 100 : 0;
            imageView = activity.backgroundImage;
            ColorMatrix matrix = new ColorMatrix();
            // Clamped to [-100, 100]; the offset is added to red, green and blue on the 0-255
            // scale, so +50 lifts each channel by 50 and alpha is untouched.
            float offset = Math.min(100.0f, Math.max(-100.0f, value));
            // A zero offset leaves the matrix as identity, so the filter changes nothing.
            if (offset != 0.0f) {
                // Shift every colour channel by the offset
                matrix.postConcat(new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, offset, 0.0f, 1.0f, 0.0f, 0.0f, offset,
                        0.0f, 0.0f, 1.0f, 0.0f, offset, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
            }
            filter = new ColorMatrixColorFilter(matrix);
        } else if (activity.contrastIndicator.getVisibility() == 0) {
            int value = progress != 100 ? progress - 100 : 0;
            imageView = activity.backgroundImage;
            ColorMatrix matrix = new ColorMatrix();
            // Clamped to [-90, 90] and cast to int, so contrast holds a whole number.
            float contrast = (int) Math.min(90.0f, Math.max(-90.0f, value));
            if (contrast != 0.0f) {
                float factor;
                if (contrast < 0.0f) {
                    // Negative contrast maps linearly, e.g. -50 gives a factor of -0.5.
                    factor = contrast / 100.0f;
                } else {
                    // Positive contrast is looked up in a table, interpolating between entries
                    float fraction = contrast % 1.0f;
                    double[] levels = DimensionUtils.contrastLevels;
                    // Positive whole values index the table directly, e.g. 40 reads
                    // contrastLevels[40].
                    int index = (int) contrast;
                    if (fraction == 0.0f) {
                        factor = (float) levels[index];
                    } else {
                        int base = index << 0;
                        float next = (float) levels[base + 1] * fraction;
                        factor = Interpolator.interpolate(1.0f, fraction, (float) levels[base], next);
                    }
                }
                // The factor becomes a scale of 1 + factor and an offset that keeps mid-grey
                // fixed. E.g. factor -0.5 gives scaled 127.5, scale 0.5 and translate 63.75, so 0
                // maps to 63.75, 255 maps to 191.25 and 127.5 stays put.
                float scaled = factor * 255.0f + 255.0f;
                float scale = scaled / 255.0f;
                float translate = (255.0f - scaled) * 0.5f;
                matrix.postConcat(new ColorMatrix(new float[]{scale, 0.0f, 0.0f, 0.0f, translate, 0.0f, scale, 0.0f, 0.0f, translate, 0.0f,
                        0.0f, scale, 0.0f, translate, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
            }
            filter = new ColorMatrixColorFilter(matrix);
        } else if (activity.saturationIndicator.getVisibility() == 0) {
            int value = progress != 100 ? progress - 100 : 0;
            imageView = activity.backgroundImage;
            ColorMatrix matrix = new ColorMatrix();
            float saturation = Math.min(100.0f, Math.max(-100.0f, value));
            if (saturation != 0.0f) {
                // Positive values are tripled before normalising, so amount runs from 0 at -100,
                // through 1 at neutral, to 4 at +100; e.g. +50 gives 2.5.
                float amount = (saturation > 0.0f ? saturation * 3.0f : saturation) / 100.0f + 1.0f;
                float inverse = 1.0f - amount;
                // The weights are scaled by 1 - amount and shared by all three rows, so amount 0
                // gives every channel the same grey and amount 1 gives identity.
                float red = 0.3086f * inverse;
                float green = 0.6094f * inverse;
                float blue = inverse * 0.082f;
                matrix.postConcat(new ColorMatrix(new float[]{red + amount, green, blue, 0.0f, 0.0f, red, green + amount, blue, 0.0f, 0.0f,
                        red, green, blue + amount, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
            }
            filter = new ColorMatrixColorFilter(matrix);
        } else if (activity.exposureIndicator.getVisibility() == 0) {
            int value = progress != 100 ? progress - 100 : 0;
            imageView = activity.backgroundImage;
            // Exposure is not clamped. The +120 offset over 120 keeps a neutral value of 0 at a
            // scale of 1, and -100 scales the channels by 1/6.
            float exposure = value;
            ColorMatrix matrix = new ColorMatrix();
            Log.v("asd", "value: " + exposure);
            float shifted = exposure + 120.0f;
            Log.v("asd", "value: " + shifted);
            if (shifted != 0.0f) {
                float scale = shifted / 120.0f;
                // ColorMatrix reads only the first 20 values of an array, so this 20-entry form
                // matches the 25-entry ones above; here alpha passes through and no offset is
                // added.
                matrix.postConcat(new ColorMatrix(new float[]{scale, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, scale, 0.0f, 0.0f, 0.0f,
                        0.0f, 0.0f, scale, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
            }
            filter = new ColorMatrixColorFilter(matrix);
        } else {
            // Returns without touching the image, leaving whatever filter it already has.
            if (activity.hueIndicator.getVisibility() != 0) {
                return;
            }
            int value = progress != 100 ? progress - 100 : 0;
            imageView = activity.backgroundImage;
            ColorMatrix matrix = new ColorMatrix();
            // Clamped to [-120, 120] and mapped linearly onto -π..π radians, e.g. +60 gives π/2.
            float angle = Math.min(120.0f, Math.max(-120.0f, value)) / 120.0f * (float) Math.PI;
            if (angle != 0.0f) {
                double radians = angle;
                float cos = (float) Math.cos(radians);
                float sin = (float) Math.sin(radians);
                // The cos and sin terms rotate hue about the grey axis, using luminance weights
                // 0.213, 0.715 and 0.072.
                float greenBase = cos * -0.715f + 0.715f;
                float blueBase = -0.072f * cos + 0.072f;
                float redBase = cos * -0.213f + 0.213f;
                matrix.postConcat(new ColorMatrix(new float[]{-0.213f * sin + (0.787f * cos + 0.213f), -0.715f * sin + greenBase,
                        sin * 0.928f + blueBase, 0.0f, 0.0f, 0.143f * sin + redBase, 0.14f * sin + (0.28500003f * cos + 0.715f),
                        -0.283f * sin + blueBase, 0.0f, 0.0f, -0.787f * sin + redBase, 0.715f * sin + greenBase,
                        sin * 0.072f + (cos * 0.928f + 0.072f), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                        0.0f, 0.0f, 1.0f}));
            }
            filter = new ColorMatrixColorFilter(matrix);
        }
        imageView.setColorFilter(filter);
    }

    /**
     * Nothing to do on touch start or stop; each progress change applies its filter at once.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
