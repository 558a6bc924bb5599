package imaging;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.PeldaTro.Airplane.photoeditor.activities.DripActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a drip style image from the assets into the drip screen.
 */
public final class StyleLoader {
    private StyleLoader() {
    }

    public static void loadStyle(DripActivity activity, String assetPath) {
        try (InputStream in = activity.getAssets().open(assetPath)) {
            activity.styleBitmap = BitmapFactory.decodeStream(in);
            activity.styleView.setImageBitmap(activity.styleBitmap);
        } catch (IOException e) {
            Log.e("StyleLoader", "Cannot load " + assetPath, e);
        }
    }
}
