/*
 * Lists its frames through the shared chooser screen. A tap decodes the frame into
 * PhotoState.filterBitmap and shows it in ColorsView1's static effect image, then closes.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import app.photoeditor.listeners.PhotoState;
import base.BaseActivity;

/** ColorsView1's frame chooser: a tap puts the frame over ColorsView1's photo. */
public class inneroffframeActivity extends BaseActivity implements View.OnClickListener {
    public final int[] frames = {R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5,
            R.drawable.f6};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inneroffbgActivity.listChoices(this, frames, this);
        findViewById(R.id.chooser_close).setOnClickListener(v -> finish());
    }

    @Override
    public void onClick(View view) {
        // The tag is the drawable id stored by listChoices. ColorsView1's static view must be set.
        PhotoState.filterBitmap = BitmapFactory.decodeResource(getResources(), (Integer) view.getTag());
        ColorsView1.effectImage.setImageBitmap(PhotoState.filterBitmap);
        finish();
    }
}
