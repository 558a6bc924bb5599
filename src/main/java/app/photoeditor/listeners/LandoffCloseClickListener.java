/*
 * Closes landoffbgActivity when the attached view is clicked; the activity reference is held only
 * for that.
 */
package app.photoeditor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.landoffbgActivity;

/**
 * ✅ LandoffCloseClickListener
 * Closes landoffbgActivity on click.
 */
public final class LandoffCloseClickListener implements View.OnClickListener {

    public final landoffbgActivity activity;

    public LandoffCloseClickListener(landoffbgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish(); // --- Close the activity ---
    }
}
