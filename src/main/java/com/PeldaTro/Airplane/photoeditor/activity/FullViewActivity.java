/*
 * Loads the image file named by the "path" extra into the full-screen view with Glide. The back
 * icon gets an ActivityClickListener tagged with VIEW_MODE, which tells this screen apart from the
 * listener's other uses.
 */
package com.PeldaTro.Airplane.photoeditor.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.bumptech.glide.Glide;

import java.io.File;

import app.photoeditor.listeners.ActivityClickListener;

/** A saved picture full screen (extra "path", from the Creations page); the back icon closes it. */
public class FullViewActivity extends base.BaseActivity {
    /** ActivityClickListener's id for this screen (any id but 0 and 1). */
    public static int VIEW_MODE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);
        ImageView image = findViewById(R.id.full_image);
        // The "path" extra must be present, because new File(null) throws a NullPointerException.
        Glide.with(this).load(new File(getIntent().getStringExtra("path"))).into(image);
        // Passes this screen's id so the shared listener knows which screen it is handling.
        findViewById(R.id.back).setOnClickListener(new ActivityClickListener(this, VIEW_MODE));
    }
}
