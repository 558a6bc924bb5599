package drawing;

/** Told when a stroke (or a redone stroke group) is added to the brush layer. */
public interface BrushViewChangeListener {
    void onViewAdd(BrushDrawingView brushDrawingView);
}
