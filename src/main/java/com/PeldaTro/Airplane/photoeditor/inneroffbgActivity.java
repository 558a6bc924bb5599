/*
 * Lets the user pick a wallpaper for ColorsView. listChoices builds the shared chooser screen, one
 * tappable thumbnail per drawable, and the other chooser screens reuse it. A tap decodes the
 * chosen drawable into PhotoState, shows it in ColorsView's static background view, re-enables the
 * flip and blur buttons, and closes. ColorsView's static views must already be set by its open
 * screen.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.photoeditor.listeners.FinishClickListener;
import app.photoeditor.listeners.PhotoState;
import base.BaseActivity;

/** ColorsView's background chooser: a tap makes the wallpaper ColorsView's background. */
public class inneroffbgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Thumbnails appear in this order.
     */
    public final int[] backgrounds = {R.drawable.walls61, R.drawable.walls62, R.drawable.walls63, R.drawable.walls64,
            R.drawable.walls65, R.drawable.walls66, R.drawable.walls67, R.drawable.walls68, R.drawable.walls69,
            R.drawable.walls70, R.drawable.walls71, R.drawable.walls72, R.drawable.walls73, R.drawable.walls74,
            R.drawable.walls75, R.drawable.walls76, R.drawable.walls77, R.drawable.walls78, R.drawable.walls79,
            R.drawable.walls80};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // listChoices sets the content view, so the close button can be looked up only after it.
        listChoices(this, backgrounds, this);
        findViewById(R.id.chooser_close).setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // The tag holds the drawable id that listChoices stored as an Integer.
        PhotoState.backgroudImage = BitmapFactory.decodeResource(getResources(), (Integer) view.getTag());
        ColorsView.background_view.setImageBitmap(PhotoState.backgroudImage);
        // An image background again allows the mirror and blur that a picked colour turned off.
        ColorsView.backgroundColorSet = false;
        ColorsView.flipButton.setEnabled(true);
        ColorsView.flipButton.setAlpha(1.0f);
        ColorsView.bgblur.setEnabled(true);
        ColorsView.bgblur.setAlpha(1.0f);
        finish();
    }

    /** Shows the chooser layout with one thumbnail per drawable; the drawable id is the thumbnail's tag. */
    public static void listChoices(Activity activity, int[] drawables, View.OnClickListener onPick) {
        // Replaces the calling activity's whole content with the chooser layout.
        activity.setContentView(R.layout.activity_chooser);
        LinearLayout list = activity.findViewById(R.id.chooser_list);
        for (int drawable : drawables) {
            ImageView thumb = new ImageView(activity);
            thumb.setAdjustViewBounds(true);
            thumb.setPadding(8, 8, 8, 8);
            thumb.setImageResource(drawable);
            // Boxed Integer, read back by each chooser's onClick cast.
            thumb.setTag(drawable);
            thumb.setOnClickListener(onPick);
            // Full width, with height from the image; adjustViewBounds keeps each thumbnail's
            // aspect ratio.
            list.addView(thumb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
