/*
 * Picks SquareFragment's outer mode: the effect copy fills a square and the photo is placed on it.
 */
package fragments;

/** The photo on a square filled with its blurred copy. */
public class SplashFragment extends SquareFragment {
    public interface Listener extends SquareFragment.Listener {
    }

    public SplashFragment() {
        super(false);
    }
}
