/*
 * Dispatches a click to one of three activities, chosen by the id given at construction: 0 backs
 * out of a VideoPlayerActivity, 1 starts a SaveImageToastTask on a PhotoEditorActivity, and any
 * other id backs out of a FullViewActivity. onClick casts the target without a check, so it must
 * be the type its id expects.
 */
package app.photoeditor.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.PeldaTro.Airplane.photoeditor.VideoPlayerActivity;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import com.PeldaTro.Airplane.photoeditor.activity.FullViewActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int id;
    public final AppCompatActivity target;

    public ActivityClickListener(AppCompatActivity activity, int id) {
        this.id = id;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        int obj = this.id;
        AppCompatActivity target2 = this.target;
        // The mode constants read in each case are not used afterwards; only the cast target and
        // its call matter.
        switch (obj) {
            case 0:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target2;
                int playerMode = VideoPlayerActivity.PLAYER_MODE;
                videoPlayerActivity.onBackPressed();
                return;
            case 1:
                PhotoEditorActivity photoEditorActivity = (PhotoEditorActivity) target2;
                int noMode = PhotoEditorActivity.NO_MODE;
                photoEditorActivity.new SaveImageToastTask().execute(new Void[0]);
                return;
            default:
                FullViewActivity fullViewActivity = (FullViewActivity) target2;
                int viewMode = FullViewActivity.VIEW_MODE;
                fullViewActivity.onBackPressed();
        }
    }
}
