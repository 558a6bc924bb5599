/*
 * Queued on the GL thread for face mode (4). It restores the deform mesh, then for every marker
 * sticker pushes six points in its upper half sideways, |steps| times. Positive steps move each
 * point toward the sticker's centre line, which narrows the area; negative steps move the points
 * outward. Strength rises from the top corners (0.002) through the quarter points (0.005) to the
 * mid points (0.007).
 */
package app.beauty;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Iterator;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

import sticker.BeautySticker;
import sticker.Sticker;

public final class CheekDeformRunnable implements Runnable {
    public final BeautyDialog.IntensityScrollListener owner;

    public final int steps;

    /**
     * Height comes before width in the constructor, matching the order onScroll passes them; run()
     * hands them to forwardDeform as width, then height.
     */
    public final float viewportHeight;

    public final float viewportWidth;

    public CheekDeformRunnable(BeautyDialog.IntensityScrollListener listener, int steps, float viewportHeight, float viewportWidth) {
        this.owner = listener;
        this.steps = steps;
        this.viewportHeight = viewportHeight;
        this.viewportWidth = viewportWidth;
    }

    @Override
    public final void run() {
        BeautyDialog.IntensityScrollListener listener = this.owner;
        CGEDeformFilterWrapper filter = listener.dialog.deformFilter;
        if (filter != null) {
            // Restoring first makes the seek value absolute; with steps at 0, the restored mesh is
            // left unchanged.
            filter.nativeRestore(filter.nativeAddress);
            BeautyDialog beautyDialog = listener.dialog;
            Iterator<Sticker> it = beautyDialog.photoEditorView.getStickers().iterator();
            while (true) {
                // step is reset to 0 for each sticker.
                int step = 0;
                if (!it.hasNext()) {
                    return;
                }
                // Every sticker must be a BeautySticker, or the cast throws.
                BeautySticker stickerView = (BeautySticker) it.next();
                PointF pointF = stickerView.centerPoint;
                int count = this.steps;
                RectF bounds = new RectF();
                RectF localBounds = new RectF();
                localBounds.set(0.0f, 0.0f, stickerView.getWidth(), stickerView.getHeight());
                // bounds is the sticker's rectangle mapped through its matrix into view
                // coordinates.
                stickerView.matrix.mapRect(bounds, localBounds);
                // Integer halving, so a radius of 81 gives 40. With bounds left 100, right 300,
                // top 50, bottom 250 and centre x 200, the values are midLeftX 150, quarterLeftX
                // 125, midY 150, quarterY 100, midRightX 250 and quarterRightX 275.
                int halfRadius = stickerView.radius / 2;
                float left = bounds.left;
                float midLeftX = (left + pointF.x) / 2.0f;
                float quarterLeftX = left + ((midLeftX - left) / 2.0f);
                float bottom = bounds.bottom;
                float top = bounds.top;
                float midY = (bottom + top) / 2.0f;
                float quarterY = top + ((midY - top) / 2.0f);
                float midRightX = (pointF.x + bounds.right) / 2.0f;
                float quarterRightX = bounds.right - ((bounds.right - midRightX) / 2.0f);
                while (true) {
                    int current = count;
                    if (step >= Math.abs(current)) {
                        break;
                    }
                    if (current > 0) {
                        CGEDeformFilterWrapper topRightFilter = beautyDialog.deformFilter;
                        float right = bounds.right;
                        float rightTop = bounds.top;
                        float offset = halfRadius;
                        // Right-side points move left by offset and left-side points move right.
                        // With steps at 3, this block runs three times, making six deforms each
                        // time.
                        topRightFilter.forwardDeform(right, rightTop, right - offset, rightTop, this.viewportWidth, this.viewportHeight, stickerView.radius, 0.002f);
                        beautyDialog.deformFilter.forwardDeform(quarterRightX, quarterY, quarterRightX - offset, quarterY, this.viewportWidth, this.viewportHeight, stickerView.radius, 0.005f);
                        beautyDialog.deformFilter.forwardDeform(midRightX, midY, midRightX - offset, midY, this.viewportWidth, this.viewportHeight, stickerView.radius, 0.007f);
                        float width = this.viewportWidth;
                        float height = this.viewportHeight;
                        CGEDeformFilterWrapper topLeftFilter = beautyDialog.deformFilter;
                        float leftEdge = bounds.left;
                        float leftTop = bounds.top;
                        topLeftFilter.forwardDeform(leftEdge, leftTop, leftEdge + offset, leftTop, width, height, stickerView.radius, 0.002f);
                        beautyDialog.deformFilter.forwardDeform(quarterLeftX, quarterY, quarterLeftX + offset, quarterY, width, height, stickerView.radius, 0.005f);
                        beautyDialog.deformFilter.forwardDeform(midLeftX, midY, midLeftX + offset, midY, width, height, stickerView.radius, 0.007f);
                    } else {
                        CGEDeformFilterWrapper topRightFilter = beautyDialog.deformFilter;
                        float right = bounds.right;
                        float rightTop = bounds.top;
                        float offset = halfRadius;
                        // Mirror of the branch above: right points move right and left points move
                        // left, which widens the area.
                        topRightFilter.forwardDeform(right, rightTop, right + offset, rightTop, this.viewportWidth, this.viewportHeight, stickerView.radius, 0.002f);
                        beautyDialog.deformFilter.forwardDeform(quarterRightX, quarterY, quarterRightX + offset, quarterY, this.viewportWidth, this.viewportHeight, stickerView.radius, 0.005f);
                        beautyDialog.deformFilter.forwardDeform(midRightX, midY, midRightX + offset, midY, this.viewportWidth, this.viewportHeight, stickerView.radius, 0.007f);
                        float width = this.viewportWidth;
                        float height = this.viewportHeight;
                        CGEDeformFilterWrapper topLeftFilter = beautyDialog.deformFilter;
                        float leftEdge = bounds.left;
                        float leftTop = bounds.top;
                        topLeftFilter.forwardDeform(leftEdge, leftTop, leftEdge - offset, leftTop, width, height, stickerView.radius, 0.002f);
                        beautyDialog.deformFilter.forwardDeform(quarterLeftX, quarterY, quarterLeftX - offset, quarterY, width, height, stickerView.radius, 0.005f);
                        beautyDialog.deformFilter.forwardDeform(midLeftX, midY, midLeftX - offset, midY, width, height, stickerView.radius, 0.007f);
                    }
                    step++;
                }
            }
        }
    }
}
