/*
 * Sets the shared current photo, then shows it in the static image view of the screen that the
 * caller number selects.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.graphics.Bitmap;

import app.photoeditor.listeners.PhotoState;

/** Hands a sub-screen's result back to the sticker screen that opened it, as that screen's photo. */
final class CallerPhoto {
    private CallerPhoto() {
    }

    /** caller: the id the sticker screens set before opening Adjust, SuitBlur or SplashLayout. */
    static void show(int caller, Bitmap photo) {
        // This is set first and for every caller number, including ones no case matches, such as
        // 0.
        PhotoState.currentBitmap = photo;
        // 1 is ColorsView, 2 ColorsView1, 3 landView and 4 landframes; any other number only
        // updates PhotoState.
        switch (caller) {
            case 1:
                ColorsView.back_img.setImageBitmap(photo);
                break;
            case 2:
                ColorsView1.backImage.setImageBitmap(photo);
                break;
            case 3:
                landView.backImage.setImageBitmap(photo);
                break;
            case 4:
                landframes.backImageView.setImageBitmap(photo);
                break;
        }
    }
}
