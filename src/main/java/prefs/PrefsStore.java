package prefs;

import android.content.SharedPreferences;

/** The home screen's preferences ("shared_file"), opened in Getphoto.onCreate. */
public final class PrefsStore {
    public static SharedPreferences preferences;

    private PrefsStore() {
    }
}
