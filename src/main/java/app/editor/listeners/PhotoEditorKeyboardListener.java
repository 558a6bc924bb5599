/*
 * Keeps a notch offset and a corrected keyboard height in the APP_EDITOR shared preferences. It
 * hands the corrected height to the open text fragment through a KeyboardHeightUpdater posted on a
 * Handler.
 */
package app.editor.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.beauty.KeyboardHeightUpdater;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import keyboard.KeyboardWatcher;

public final class PhotoEditorKeyboardListener implements KeyboardWatcher.KeyboardHeightListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorKeyboardListener(PhotoEditorActivity act) {
        activity = act;
    }

    // A non-positive height is stored as the notch offset; a positive one is corrected by it.
    @Override
    public final void onKeyboardHeightChanged(int height) {
        PhotoEditorActivity photoEditorActivity = activity;
        if (height <= 0) {
            SharedPreferences.Editor edit = photoEditorActivity.getApplicationContext().getSharedPreferences("APP_EDITOR", 0).edit();
            // Saved with its sign flipped, so a report of -24 stores 24 as height_of_notch.
            edit.putInt("height_of_notch", -height);
            edit.apply();
        } else if (photoEditorActivity.textFragment != null) {
            // If no notch was ever saved, the default -1 is added, so 800 becomes 799; with 24
            // saved it becomes 824.
            int savedHeight = photoEditorActivity.getApplicationContext().getSharedPreferences("APP_EDITOR", 0).getInt("height_of_notch", -1);
            // The update is posted to the Handler of the current thread's looper instead of
            // running inline.
            new Handler().post(new KeyboardHeightUpdater(photoEditorActivity.textFragment, height + savedHeight));
            Context applicationContext = photoEditorActivity.getApplicationContext();
            int savedHeight2 = photoEditorActivity.getApplicationContext().getSharedPreferences("APP_EDITOR", 0).getInt("height_of_notch", -1);
            SharedPreferences.Editor edit2 = applicationContext.getSharedPreferences("APP_EDITOR", 0).edit();
            // The same corrected sum is stored as height_of_keyboard, read again from preferences
            // rather than reusing savedHeight.
            edit2.putInt("height_of_keyboard", height + savedHeight2);
            edit2.apply();
        }
    }
}
