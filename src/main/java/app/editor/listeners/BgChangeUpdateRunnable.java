/*
 * Runnable that calls the static BgChangeActivity.prepareBackground with its stored activity, so
 * that call can be run as a posted task.
 */
package app.editor.listeners;

import com.PeldaTro.Airplane.photoeditor.activities.BgChangeActivity;

public final class BgChangeUpdateRunnable implements Runnable {
    public final BgChangeActivity activity;

    public BgChangeUpdateRunnable(BgChangeActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        BgChangeActivity.prepareBackground(activity);
    }
}
