/*
 * Restores the shared drawing view to unzoomed scale, recomputes the brush radius from the size
 * bar, and recenters the image on screen.
 */
package com.PeldaTro.Airplane.photoeditor.activities;

import android.view.View;

public final class FitClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {

        SplashActivity.drawingView.scale = 1.0f;
        SplashActivity.drawingView.radius = (SplashActivity.sizeSeekBar.getProgress() + 10) / SplashActivity.drawingView.scale;
        SplashActivity.drawingView.resetMatrix();
        SplashActivity.drawingView.centerImage();
    }
}
