package com.PeldaTro.Airplane.photoeditor;

import android.view.View;

import app.photoeditor.listeners.PhotoState;

/**
 * Toggles the background frame lock in PhotoState. Locking removes background_view's touch
 * handling; unlocking installs a new ImageTouchListener.
 */
public final class LockToggleClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (!PhotoState.frameLockState) {
            PhotoState.frameLockState = true;
            ColorsView.bglock.setImageResource(R.drawable.ic_lock_white_24dp);
            ColorsView.background_view.setOnTouchListener(null);
        } else {
            PhotoState.frameLockState = false;
            ColorsView.bglock.setImageResource(R.drawable.ic_lock_open_white_24dp);
            ColorsView.background_view.setOnTouchListener(new ImageTouchListener());
        }
    }
}
