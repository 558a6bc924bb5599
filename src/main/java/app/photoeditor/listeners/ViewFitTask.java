/*
 * Runs one of two layout steps on the activity it was given, chosen by mode. Mode 0 treats the
 * activity as Adjust and sizes its GL view to fit while keeping the render viewport's aspect
 * ratio. Any other mode treats it as Getphoto and connects its tab layout to its view pager. The
 * activity must match the mode, or the cast throws ClassCastException.
 */
package app.photoeditor.listeners;

import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.PeldaTro.Airplane.photoeditor.Adjust;
import com.PeldaTro.Airplane.photoeditor.Getphoto;

public final class ViewFitTask implements Runnable {
    public final int mode;
    public final AppCompatActivity target;

    public ViewFitTask(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AppCompatActivity target = this.target;
        switch (mode) {
            case 0:
                Adjust adjust = (Adjust) target;
                int i = Adjust.tag;
                adjust.getClass();
                try {
                    Display defaultDisplay = adjust.getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getSize(point);
                    int width = point.x;
                    // The width comes from the full display and the height only from the
                    // container, so the space available is the screen width by the container
                    // height.
                    int height = adjust.container.getHeight();
                    // Example: with width 1080, container height 1800 and a 1000x2000 viewport,
                    // full width would need height 2160, which overflows. The view then gets width
                    // 1800*1000/2000 = 900 and full height. A 2000x1000 viewport needs only 540,
                    // so it keeps full width.
                    float width2 = adjust.glView.getGLSurfaceView().getRenderViewport().width;
                    float height2 = adjust.glView.getGLSurfaceView().getRenderViewport().height;
                    // Fit to the screen width, or to the container height if that would overflow
                    if (((int) ((width * height2) / width2)) <= height) {
                        // Match-parent width with wrap-content height.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                        layoutParams.addRule(13);
                        adjust.glView.setLayoutParams(layoutParams);
                        adjust.glView.setVisibility(View.VISIBLE);
                        return;
                    }
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) ((height * width2) / height2), -1);
                    layoutParams2.addRule(13);
                    adjust.glView.setLayoutParams(layoutParams2);
                    adjust.glView.setVisibility(View.VISIBLE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                Getphoto getphoto = (Getphoto) target;
                getphoto.onTabLayout.setViewPager(getphoto.onPager);
                return;
        }
    }
}
