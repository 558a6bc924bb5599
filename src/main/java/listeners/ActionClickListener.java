package listeners;

import android.app.Activity;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.SplashActivity;

/**
 * Click listener shared by id: 1 resets the colour-splash editor.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int id;
    public final Activity activity;

    public ActionClickListener(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (id == 1) {
            ((SplashActivity) activity).resetEditor();
        }
    }
}
