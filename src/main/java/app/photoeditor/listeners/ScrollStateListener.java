package app.photoeditor.listeners;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final RecyclerView.Adapter pager;

    public ScrollStateListener(RecyclerView.Adapter pager) {
        this.pager = pager;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.Adapter profileState = pager;
        // 0 and 1 are RecyclerView's SCROLL_STATE_IDLE and SCROLL_STATE_DRAGGING. SETTLING (2) is
        // ignored.
        if (newState == 1 || newState == 0) {
            profileState.getClass();
        }
    }
}
