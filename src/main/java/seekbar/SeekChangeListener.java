package seekbar;

/** Listener of an IndicatorSeekBar: tracking start and stop, and each change of its value. */
public interface SeekChangeListener {
    void onTrackingStarted();

    void onTrackingStopped();

    void onSeekChanged();
}
