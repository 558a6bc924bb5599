/*
 * Click handler that sends a back tap through the activity's onBackPressed.
 */
package app.editor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.WingActivity;

public final class WingBackClickListener implements View.OnClickListener {
    public final WingActivity activity;

    public WingBackClickListener(WingActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
