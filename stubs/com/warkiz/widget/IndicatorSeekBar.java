package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import seekbar.SeekChangeListener;

/**
 * Stand-in for the IndicatorSeekBar library (not served): a plain SeekBar (range from
 * android:min / android:max) that reports to a SeekChangeListener.
 */
public class IndicatorSeekBar extends SeekBar {
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whole-number progress widened to float; the library's bar can report fractions in its
     * float-progress mode.
     */
    public float getProgressFloat() {
        return getProgress();
    }

    public void setOnSeekChangeListener(final SeekChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onSeekChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onTrackingStarted();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onTrackingStopped();
            }
        });
    }
}
