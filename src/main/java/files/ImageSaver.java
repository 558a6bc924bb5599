/*
 * Writes a bitmap as a lossless PNG named IMG_<name>.png into AppFolders.outputDir, creating the
 * folder when needed and reporting any failure as IOException.
 */
package files;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import storage.AppFolders;

/** Writes an edited image as a PNG file into the app's output folder. */
public final class ImageSaver {
    private ImageSaver() {
    }

    public static File saveBitmap(Context context, Bitmap bitmap, String name) throws IOException {
        File dir = AppFolders.outputDir;
        // The exists check comes first because mkdirs returns false for a folder that is already
        // there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "IMG_" + name + ".png");
        // An existing file with the same name is overwritten, and the stream is closed even when
        // writing fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value; compress returns false when it cannot encode.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + file);
            }
        }
        return file;
    }
}
