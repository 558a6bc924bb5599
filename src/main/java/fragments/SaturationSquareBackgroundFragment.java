/*
 * Picks SquareFragment's outer mode, where the effect bitmap fills the square and the photo sits
 * on it.
 */
package fragments;

/** The photo on a square filled with its grey copy. */
public class SaturationSquareBackgroundFragment extends SquareFragment {
    public interface Listener extends SquareFragment.Listener {
    }

    public SaturationSquareBackgroundFragment() {
        super(false);
    }
}
