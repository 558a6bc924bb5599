/*
 * Queued on the GL thread for hips mode (9). It restores the deform mesh, then for every marker
 * sticker drags its left and right edges horizontally at the centre's height. This runs |steps|
 * times with strength 0.01 and the sticker's radius. Positive steps push both edges outward and
 * negative steps pull them inward.
 */
package app.beauty;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Iterator;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

import sticker.BeautySticker;
import sticker.Sticker;

public final class EdgeDeformRunnable implements Runnable {
    public final BeautyDialog.IntensityScrollListener owner;

    public final int steps;

    public final float viewportWidth;

    public final float viewportHeight;

    public EdgeDeformRunnable(BeautyDialog.IntensityScrollListener listener, int steps, float viewportWidth, float viewportHeight) {
        this.owner = listener;
        this.steps = steps;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    @Override
    public final void run() {
        BeautyDialog.IntensityScrollListener listener = this.owner;
        CGEDeformFilterWrapper filter = listener.dialog.deformFilter;
        if (filter != null) {
            // Restoring first makes each seek value absolute rather than added to the last one.
            filter.nativeRestore(filter.nativeAddress);
            BeautyDialog beautyDialog = listener.dialog;
            Iterator<Sticker> it = beautyDialog.photoEditorView.getStickers().iterator();
            while (true) {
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
                // bounds is the sticker's rectangle in view coordinates after applying its matrix.
                stickerView.matrix.mapRect(bounds, localBounds);
                while (true) {
                    int current = count;
                    if (step >= Math.abs(current)) {
                        break;
                    }
                    if (current > 0) {
                        CGEDeformFilterWrapper rightFilter = beautyDialog.deformFilter;
                        float right = bounds.right;
                        float rightY = pointF.y;
                        // Example: with bounds left 100, right 300, centre y 200 and steps 2, it
                        // deforms (280,200)→(320,200) and (120,200)→(80,200) twice. Each side gets
                        // a 40-pixel push outward.
                        rightFilter.forwardDeform(right - 20.0f, rightY, right + 20.0f, rightY, this.viewportWidth, this.viewportHeight, stickerView.radius, 0.01f);
                        CGEDeformFilterWrapper leftFilter = beautyDialog.deformFilter;
                        float left = bounds.left;
                        float leftY = pointF.y;
                        leftFilter.forwardDeform(left + 20.0f, leftY, left - 20.0f, leftY, this.viewportWidth, this.viewportHeight, stickerView.radius, 0.01f);
                    } else {
                        float width = this.viewportWidth;
                        float height = this.viewportHeight;
                        CGEDeformFilterWrapper rightFilter = beautyDialog.deformFilter;
                        float right = bounds.right;
                        float rightY = pointF.y;
                        // The segments are reversed, so (320,200)→(280,200) pulls the right edge
                        // inward.
                        rightFilter.forwardDeform(right + 20.0f, rightY, right - 20.0f, rightY, width, height, stickerView.radius, 0.01f);
                        CGEDeformFilterWrapper leftFilter = beautyDialog.deformFilter;
                        float left = bounds.left;
                        float leftY = pointF.y;
                        leftFilter.forwardDeform(left - 20.0f, leftY, left + 20.0f, leftY, width, height, stickerView.radius, 0.01f);
                    }
                    step++;
                }
            }
        }
    }
}
