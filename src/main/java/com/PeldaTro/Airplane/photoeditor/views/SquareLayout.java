/*
 * Forces a square: both measure specs become EXACTLY the chosen side, so the children are laid out
 * in a square too.
 */
package com.PeldaTro.Airplane.photoeditor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout that is always square: its side is the smaller of the sizes it is offered. */
public class SquareLayout extends FrameLayout {
    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        // The width is used when the height is 0 or unconstrained; otherwise the smaller side is
        // used. Example: 1080 wide with at most 800 high gives an 800x800 square.
        int side = height == 0 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        int spec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }
}
