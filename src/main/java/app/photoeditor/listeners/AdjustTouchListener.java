package app.photoeditor.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.Adjust;

public final class AdjustTouchListener implements View.OnTouchListener {
    public final Adjust adjust;

    public AdjustTouchListener(Adjust adjust) {
        this.adjust = adjust;
    }

    // Hides the GL surface while pressed and shows it again on release
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = Adjust.tag;
        Adjust adjust = this.adjust;
        adjust.getClass();
        int action = motionEvent.getAction();
        boolean z = true;
        // True comes back for every action except actions 1 (up) and 3 (cancel), which return
        // false after restoring full alpha.
        if (action != 0) {
            if (action == 1 || action == 3) {
                adjust.glView.getGLSurfaceView().setAlpha(1.0f);
                z = false;
            }
            return z;
        }
        adjust.glView.getGLSurfaceView().setAlpha(0.0f);
        return true;
    }
}
