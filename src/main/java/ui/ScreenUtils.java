/*
 * Two thin wrappers: one starts an activity by class through an explicit intent, and the other
 * resolves a colour resource and sets it as an image view's colour filter.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/** Screen helpers. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Opens the screen. */
    public static void startScreen(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    /** Tints the icon with the colour resource. */
    public static void tint(Context context, int colorRes, ImageView view) {
        view.setColorFilter(ContextCompat.getColor(context, colorRes));
    }
}
