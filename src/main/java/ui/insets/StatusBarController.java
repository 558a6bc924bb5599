package ui.insets;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import com.google.android.gms.internal.ads.rd;

import ui.insets.p0_2;
import ui.insets.x0;
import ui.insets.y0_2;

/**
 * Sets light or dark status and navigation bar icons on one window. Each change is applied twice:
 * as a legacy decor-view flag and through the WindowInsetsController.
 */
public final class StatusBarController extends b0.c_2 {
    public final WindowInsetsController insetsController;
    public final Window window;

    public StatusBarController(Window window) {
        WindowInsetsController insetsController = window.getInsetsController();
        new p.i_2<>();
        this.insetsController = insetsController;
        this.window = window;
    }

    /**
     * true turns the light navigation bar on; false turns it off.
     */
    @Override
    public final void e(boolean z) {
        WindowInsetsController windowInsetsController = this.insetsController;
        Window windowInstance = this.window;
        if (z) {
            if (windowInstance != null) {
                View decorView = windowInstance.getDecorView();
                // OR-ing sets only the light-navigation bit and keeps every other visibility flag
                // the decor view already has.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            x0.a(windowInsetsController);
        } else {
            if (windowInstance != null) {
                View decorView2 = windowInstance.getDecorView();
                // Masking with the complement clears only this bit, so other visibility flags
                // survive.
                decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            rd.b(windowInsetsController);
        }
    }

    /**
     * Same as e, but for the light status bar.
     */
    @Override
    public final void g(boolean z) {
        WindowInsetsController windowInsetsController = this.insetsController;
        Window windowInstance = this.window;
        if (z) {
            if (windowInstance != null) {
                View decorView = windowInstance.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            y0_2.b(windowInsetsController);
        } else {
            if (windowInstance != null) {
                View decorView2 = windowInstance.getDecorView();
                decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            p0_2.c(windowInsetsController);
        }
    }
}
