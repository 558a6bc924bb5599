package app.photoeditor.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Same span scan as GridScrollListener; it also runs on every scroll event.
 */
public final class GridScrollListener2 extends RecyclerView.OnScrollListener {
    public final StaggeredGridLayoutManager layoutManager;
    public final RecyclerView.Adapter adapter;

    public GridScrollListener2(RecyclerView.Adapter adapter, StaggeredGridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int[] positions = layoutManager.findLastVisibleItemPositions(null);
        adapter.getClass();
        // Assumes a non-empty array. An empty one throws ArrayIndexOutOfBoundsException here.
        int max = positions[0];

        // Largest of the span positions; the result is not used.
        for (int i : positions) {
            if (max < i) {
                max = i;
            }
        }
    }
}
