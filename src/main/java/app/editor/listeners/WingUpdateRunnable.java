/*
 * Runnable that calls the static WingActivity.prepareWing with its stored activity, so that call
 * can be run as a posted task.
 */
package app.editor.listeners;

import com.PeldaTro.Airplane.photoeditor.activities.WingActivity;

public final class WingUpdateRunnable implements Runnable {
    public final WingActivity activity;

    public WingUpdateRunnable(WingActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        WingActivity.prepareWing(activity);
    }
}
