/*
 * Click handler that removes any color filter from the activity's backgroundImage, so it shows in
 * its own colors again.
 */
package app.editor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.BgChangeActivity;

public final class BgChangeResetColorListener implements View.OnClickListener {
    public final BgChangeActivity activity;

    public BgChangeResetColorListener(BgChangeActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.backgroundImage.setColorFilter(null);
    }
}
