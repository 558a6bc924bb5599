package app.photoeditor.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Runs on every scroll event and reads one position per span.
 */
public final class GridScrollListener extends RecyclerView.OnScrollListener {
    public final StaggeredGridLayoutManager layoutManager;
    public final RecyclerView.Adapter editorState;

    public GridScrollListener(RecyclerView.Adapter editorState, StaggeredGridLayoutManager linearLayoutManager) {
        this.editorState = editorState;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int[] positions = layoutManager.findLastVisibleItemPositions(null);
        editorState.getClass();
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
