package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/** Screen helpers (the app's own class, kept in this package). */
public final class g01 {
    private g01() {
    }

    /** Opens the screen. */
    public static void j(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    /** Tints the icon with the colour resource. */
    public static void k(Context context, int colorRes, ImageView view) {
        view.setColorFilter(ContextCompat.getColor(context, colorRes));
    }
}
