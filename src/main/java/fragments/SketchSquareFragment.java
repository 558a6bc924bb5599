/*
 * Picks SquareFragment's inner mode, where the effect covers the photo and a window shows the
 * photo.
 */
package fragments;

/** The sketched photo with a square window that shows the photo as it is. */
public class SketchSquareFragment extends SquareFragment {
    public interface Listener extends SquareFragment.Listener {
    }

    public SketchSquareFragment() {
        super(true);
    }
}
