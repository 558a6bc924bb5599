/*
 * Picks SquareFragment's outer mode, where the effect fills the square canvas and the photo sits
 * on it.
 */
package fragments;

/** The photo on a square filled with its sketched copy. */
public class SketchSquareBackgroundFragment extends SquareFragment {
    public interface Listener extends SquareFragment.Listener {
    }

    public SketchSquareBackgroundFragment() {
        super(false);
    }
}
