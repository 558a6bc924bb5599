/*
 * On every scroll it asks the staggered grid for the last visible position in each span and keeps
 * the largest; for example, spans [7, 9, 8] give 9. The adapter is only touched through
 * getClass().
 */
package app.photoeditor.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;


public final class StaggeredMaxScrollListener extends RecyclerView.OnScrollListener {
    public final StaggeredGridLayoutManager layoutManager;
    public final RecyclerView.Adapter adapter;

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        int[] itemPositions = layoutManager.findLastVisibleItemPositions(null);
        adapter.getClass();

        // Starts from the first span, so the grid must report at least one span or this index
        // throws.
        int max = itemPositions[0];
        for (int value : itemPositions) {
            if (max < value) {
                max = value;
            }
        }
    }

    public StaggeredMaxScrollListener(RecyclerView.Adapter adapter, StaggeredGridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;

    }
}
