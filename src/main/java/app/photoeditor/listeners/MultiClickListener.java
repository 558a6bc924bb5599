/*
 * Dispatches a click by the id given at construction: 0 resets the splash editor in SplashLayout,
 * 1 dismisses the video player's dialog, and any other id hides the editor's add-sticker view and
 * slides up its sticker list. The target is cast without a check, so it must match its id. Case 0
 * mostly writes static fields of SplashLayout, so the reset affects every user of that class.
 */
package app.photoeditor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.SplashLayout;
import com.PeldaTro.Airplane.photoeditor.VideoPlayerActivity;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

public final class MultiClickListener implements View.OnClickListener {
    public final int id;
    public final AppCompatActivity target;

    public MultiClickListener(AppCompatActivity activity, int id) {
        this.id = id;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        int obj = this.id;
        AppCompatActivity target2 = this.target;
        switch (obj) {
            case 0:
                SplashLayout splashLayout = (SplashLayout) target2;
                Bitmap bitmap = SplashLayout.sourceBitmap;
                // main1 is hidden while the tool backgrounds change and shown again afterwards;
                // erase gets the splashstickers drawable and zoom, magic and repair get none.
                splashLayout.findViewById(R.id.main1).setVisibility(View.GONE);
                splashLayout.findViewById(R.id.erase).setBackgroundResource(R.drawable.splashstickers);
                splashLayout.findViewById(R.id.zoom).setBackgroundResource(0);
                splashLayout.findViewById(R.id.magic).setBackgroundResource(0);
                splashLayout.findViewById(R.id.repair).setBackgroundResource(0);
                splashLayout.findViewById(R.id.main1).setVisibility(View.VISIBLE);

                // The splash bitmap is rebuilt from the untouched source before the view is
                // reinitialised, and actionHistory is cleared last so no actions recorded before
                // the reset remain.
                SplashLayout.splashBitmap = splashLayout.createSplashBitmap(SplashLayout.sourceBitmap);
                SplashLayout.splashView.initialize();
                // scale is set before resetMatrix so the view is redrawn at 1.0.
                SplashLayout.splashView.scale = 1.0f;
                SplashLayout.splashView.resetMatrix();
                SplashLayout.splashView.centerImage();
                SplashLayout.splashView.redraw();
                SplashLayout.actionHistory.clear();
                return;
            case 1:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target2;
                videoPlayerActivity.dialog.dismiss();
                return;
            default:
                PhotoEditorActivity activity = (PhotoEditorActivity) target2;
                activity.addStickerView.setVisibility(View.GONE);
                activity.slideUp(activity.stickerListWrapper);
        }
    }
}
