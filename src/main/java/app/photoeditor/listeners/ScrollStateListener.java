/*
 * Scroll-state listener holding an adapter; on state 0 or 1 it only calls getClass on it, and
 * changes no view or data.
 */
package app.photoeditor.listeners;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final RecyclerView.Adapter adapter;

    public ScrollStateListener(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == 1 || newState == 0) {
            adapter.getClass();
        }
    }
}
