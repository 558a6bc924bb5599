/*
 * Picks SquareFragment's inner mode, where the effect covers the photo and a square window shows
 * the original.
 */
package fragments;

/** The grey photo with a square window that shows the photo as it is. */
public class SaturationSquareFragment extends SquareFragment {
    public interface Listener extends SquareFragment.Listener {
    }

    public SaturationSquareFragment() {
        super(true);
    }
}
