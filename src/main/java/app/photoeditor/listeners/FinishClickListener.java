/*
 * Click handler that calls finish() on the given inneroffbgActivity, whichever view was clicked.
 */
package app.photoeditor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.inneroffbgActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final inneroffbgActivity activity;

    public FinishClickListener(inneroffbgActivity inneroffbgActivity) {
        this.activity = inneroffbgActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
