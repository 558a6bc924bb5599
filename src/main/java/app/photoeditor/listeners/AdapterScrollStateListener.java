/*
 * Scroll listener bound to one RecyclerView adapter. When scrolling enters the dragging or idle
 * state, it only calls getClass() on that adapter, so a null adapter throws there.
 */
package app.photoeditor.listeners;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterScrollStateListener extends RecyclerView.OnScrollListener {

    public final RecyclerView.Adapter adapter;

    public AdapterScrollStateListener(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.adapter.getClass();
        }

    }
}
