/*
 * Switches the light appearance of the navigation bar and of the status bar for one Window. Each
 * setter writes the state twice, once through the older decor-view system UI flags and once
 * through the WindowInsetsController. Each write touches only its own flag or appearance bit and
 * leaves the others as they were.
 */
package ui.insets;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class StatusBarController {
    public final WindowInsetsController insetsController;
    public final Window window;

    /**
     * Window.getInsetsController exists only from API level 30.
     */
    public StatusBarController(Window window) {
        this.insetsController = window.getInsetsController();
        this.window = window;
    }

    public final void setLightNavigationBar(boolean light) {
        if (light) {
            if (window != null) {
                View decorView = window.getDecorView();
                // The OR sets just the light-navigation flag, and the else branch clears it with
                // AND NOT.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            // The second argument is the mask, so only the light-navigation bit changes: it is set
            // here and cleared below by passing 0.
            insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        } else {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        }
    }

    /**
     * Same as setLightNavigationBar, but for the light status bar.
     */
    public final void setLightStatusBar(boolean light) {
        if (light) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        }
    }
}
