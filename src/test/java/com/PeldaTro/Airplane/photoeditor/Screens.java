package com.PeldaTro.Airplane.photoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Renders an activity's window (decor view) into a PNG file. */
public final class Screens {
    private Screens() {}

    public static Bitmap render(Activity activity) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            throw new IllegalStateException("decor view not laid out: " + root.getWidth() + "x" + root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File save(Activity activity, File file) throws IOException {
        Bitmap bitmap = render(activity);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Bitmap.compress failed");
            }
        }
        return file;
    }
}
