package ui.insets;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.collection.SimpleArrayMap;

/**
 * Sets light or dark status and navigation bar icons on one window. Each change is applied twice:
 * as a legacy decor-view flag and through the WindowInsetsController.
 */
public final class StatusBarController {
    public final WindowInsetsController insetsController;
    public final Window window;

    public StatusBarController(Window window) {
        WindowInsetsController insetsController = window.getInsetsController();
        new SimpleArrayMap<>();
        this.insetsController = insetsController;
        this.window = window;
    }

    /**
     * true turns the light navigation bar on; false turns it off.
     */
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
            windowInsetsController.setSystemBarsAppearance(16, 16);
        } else {
            if (windowInstance != null) {
                View decorView2 = windowInstance.getDecorView();
                // Masking with the complement clears only this bit, so other visibility flags
                // survive.
                decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            windowInsetsController.setSystemBarsAppearance(0, 16);
        }
    }

    /**
     * Same as e, but for the light status bar.
     */
    public final void g(boolean z) {
        WindowInsetsController windowInsetsController = this.insetsController;
        Window windowInstance = this.window;
        if (z) {
            if (windowInstance != null) {
                View decorView = windowInstance.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            windowInsetsController.setSystemBarsAppearance(8, 8);
        } else {
            if (windowInstance != null) {
                View decorView2 = windowInstance.getDecorView();
                decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            windowInsetsController.setSystemBarsAppearance(0, 8);
        }
    }
}
