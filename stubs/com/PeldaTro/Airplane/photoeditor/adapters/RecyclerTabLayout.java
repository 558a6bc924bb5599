package com.PeldaTro.Airplane.photoeditor.adapters;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the RecyclerTabLayout library (not served): a horizontal RecyclerView of tabs kept
 * in step with a ViewPager. The adapter marks the tab at currentIndicatorPosition; a page scrolled
 * past positionThreshold already selects the next tab.
 */
public class RecyclerTabLayout extends RecyclerView {
    public float positionThreshold = 0.5f;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setPositionThreshold(float threshold) {
        positionThreshold = threshold;
    }

    public void setUpWithAdapter(final Adapter<?> adapter) {
        setAdapter(adapter);
        adapter.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                select(adapter, positionOffset > positionThreshold ? position + 1 : position);
            }

            @Override
            public void onPageSelected(int position) {
                select(adapter, position);
            }
        });
    }

    private void select(Adapter<?> adapter, int position) {
        if (adapter.currentIndicatorPosition != position) {
            adapter.currentIndicatorPosition = position;
            adapter.notifyDataSetChanged();
            scrollToPosition(position);
        }
    }

    /** Tab adapter bound to the pager it switches. */
    public abstract static class Adapter<T extends ViewHolder> extends RecyclerView.Adapter<T> {
        public final ViewPager viewPager;
        public int currentIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }
    }
}
