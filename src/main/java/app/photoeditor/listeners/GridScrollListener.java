/*
 * On every scroll event, asks the staggered grid for the last visible item position in each span
 * and scans them for the largest.
 */
package app.photoeditor.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class GridScrollListener extends RecyclerView.OnScrollListener {
    public final StaggeredGridLayoutManager layoutManager;
    public final RecyclerView.Adapter adapter;

    public GridScrollListener(RecyclerView.Adapter adapter, StaggeredGridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With null, the layout manager allocates a new array with one entry per span; reading
        // positions[0] needs at least one span.
        int[] positions = layoutManager.findLastVisibleItemPositions(null);
        adapter.getClass();
        int max = positions[0];

        // Largest of the span positions; the result is not used.
        for (int i : positions) {
            if (max < i) {
                max = i;
            }
        }
    }
}
