/*
 * Lists wallpapers through inneroffbgActivity's shared chooser screen. A tap decodes the wallpaper
 * into Const.background_view, shows it in landView's static effect image, re-enables the flip and
 * blur layouts, and closes. landView's static fields must already be set.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import app.photoeditor.listeners.LandoffCloseClickListener;
import base.BaseActivity;
import utils.Const;

/** landView's background chooser: a tap makes the wallpaper landView's background. */
public class landoffbgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Thumbnails appear in this order.
     */
    public final int[] backgrounds = {R.drawable.walls101, R.drawable.walls102, R.drawable.walls103,
            R.drawable.walls104, R.drawable.walls105, R.drawable.walls106, R.drawable.walls107, R.drawable.walls108,
            R.drawable.walls109, R.drawable.walls110, R.drawable.walls111, R.drawable.walls112, R.drawable.walls113,
            R.drawable.walls114, R.drawable.walls115, R.drawable.walls116, R.drawable.walls117, R.drawable.walls118,
            R.drawable.walls119, R.drawable.walls120};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The close button exists only after listChoices has set the layout.
        inneroffbgActivity.listChoices(this, backgrounds, this);
        findViewById(R.id.chooser_close).setOnClickListener(new LandoffCloseClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // The tag is the drawable id that listChoices stored.
        Const.background_view = BitmapFactory.decodeResource(getResources(), (Integer) view.getTag());
        landView.effectImage.setImageBitmap(Const.background_view);
        // An image background again allows the flip and blur that a picked colour turned off.
        landView.colorBgSet = false;
        landView.flipLayout.setEnabled(true);
        landView.flipLayout.setAlpha(1.0f);
        landView.bgBlurLayout.setEnabled(true);
        landView.bgBlurLayout.setAlpha(1.0f);
        finish();
    }
}
