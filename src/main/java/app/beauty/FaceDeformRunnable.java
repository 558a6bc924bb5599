/*
 * Queued on the GL thread for mode 7. It restores the deform mesh, then for every marker sticker
 * applies a bloat (positive steps) or a wrinkle (negative steps) centred on the sticker's centre
 * point. Each is applied |steps| times, with a radius of half the sticker's width and strength
 * 0.03.
 */
package app.beauty;

import android.graphics.PointF;
import android.util.Log;

import java.util.Iterator;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

import sticker.BeautySticker;
import sticker.Sticker;

public final class FaceDeformRunnable implements Runnable {
    public final BeautyDialog.IntensityScrollListener owner;

    public final int steps;

    public final float viewportWidth;

    public final float viewportHeight;

    public FaceDeformRunnable(BeautyDialog.IntensityScrollListener listener, int steps, float viewportWidth, float viewportHeight) {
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
            filter.nativeRestore(filter.nativeAddress);
            BeautyDialog beautyDialog = listener.dialog;
            Iterator<Sticker> it = beautyDialog.photoEditorView.getStickers().iterator();
            while (it.hasNext()) {
                Sticker sticker = it.next();
                PointF pointF = ((BeautySticker) sticker).centerPoint;
                int count = this.steps;
                // Logs the seek value under the tag CURRENT.
                Log.i("CURRENT", "" + count);
                // Example: steps -4 with the two circle markers gives four wrinkle calls each,
                // eight in all. Steps 0 runs none, leaving the restored mesh.
                for (int step = 0; step < Math.abs(count); step++) {
                    if (count > 0) {
                        CGEDeformFilterWrapper bloatFilter = beautyDialog.deformFilter;
                        bloatFilter.nativeBloatDeform(bloatFilter.nativeAddress, pointF.x, pointF.y, this.viewportWidth, this.viewportHeight, sticker.getWidth() / 2, 0.03f);
                    } else if (count < 0) {
                        CGEDeformFilterWrapper wrinkleFilter = beautyDialog.deformFilter;
                        wrinkleFilter.nativeWrinkleDeform(wrinkleFilter.nativeAddress, pointF.x, pointF.y, this.viewportWidth, this.viewportHeight, sticker.getWidth() / 2, 0.03f);
                    }
                }
            }
        }
    }
}
