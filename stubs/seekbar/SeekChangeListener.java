package seekbar;

/**
 * Stand-in for the IndicatorSeekBar library's listener (not served), beside the IndicatorSeekBar
 * stand-in: tracking start and stop, and each change of its value.
 */
public interface SeekChangeListener {
    void onTrackingStarted();

    void onTrackingStopped();

    void onSeekChanged();
}
