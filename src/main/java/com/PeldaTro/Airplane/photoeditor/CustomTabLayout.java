/*
 * A TabLayout whose setViewPager simply calls setupWithViewPager, so tab selection and pager
 * swipes follow each other.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** The tab strip above the home and share pagers. */
public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab per page, titled by the adapter's page titles. */
    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }
}
