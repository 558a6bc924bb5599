package listeners;

/** Told which entry of a StyleAdapter list was tapped. */
public interface OnStyleSelectedListener {
    void applyWallStyle(int position);
}
