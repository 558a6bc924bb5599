/*
 * Lists its frames through the shared chooser screen. A tap decodes the frame into
 * PhotoState.previewBitmap and shows it in landframes' static effect view, then closes.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import app.photoeditor.listeners.PhotoState;
import base.BaseActivity;

/** landframes' frame chooser: a tap puts the frame over landframes' photo. */
public class landframeActivity extends BaseActivity implements View.OnClickListener {
    public final int[] frames = {R.drawable.f31, R.drawable.f32, R.drawable.f33, R.drawable.f34,
            R.drawable.f35};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inneroffbgActivity.listChoices(this, frames, this);
        findViewById(R.id.chooser_close).setOnClickListener(v -> finish());
    }

    @Override
    public void onClick(View view) {
        // The tag is the drawable id stored by listChoices. landframes' static view must be set.
        PhotoState.previewBitmap = BitmapFactory.decodeResource(getResources(), (Integer) view.getTag());
        landframes.effectImageView.setImageBitmap(PhotoState.previewBitmap);
        finish();
    }
}
