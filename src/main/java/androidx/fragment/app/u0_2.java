package androidx.fragment.app;

import android.app.Activity;
import android.view.View;

/** Colours the tool buttons of the eraser screens one after another (the app's helper). */
public final class u0_2 {
    private u0_2() {
    }

    /** Paints the view's background with the colour and returns the activity's next view. */
    public static View e(Activity activity, int colorRes, View view, int nextId) {
        view.setBackgroundColor(activity.getResources().getColor(colorRes));
        return activity.findViewById(nextId);
    }
}
