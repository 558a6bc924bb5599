package storage;

import android.os.Environment;

import java.io.File;

/** The folder the editor saves its images to, created by the home screen. */
public final class AppFolders {
    public static File outputDir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photoria");

    private AppFolders() {
    }
}
