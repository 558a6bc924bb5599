/*
 * Keeps a RecyclerView adapter and reacts to scroll-state changes. On dragging or idle it calls
 * getClass() on the adapter, which throws NullPointerException if none was given; other states do
 * nothing.
 */
package app.photoeditor.listeners;

import androidx.recyclerview.widget.RecyclerView;


public final class RecyclerStateListener extends RecyclerView.OnScrollListener {

    public final RecyclerView.Adapter adapter;

    public RecyclerStateListener(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.adapter.getClass();
        }

    }
}
