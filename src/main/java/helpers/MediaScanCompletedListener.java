/*
 * Serves as a media scan's completion callback and ignores the path and uri it receives.
 */
package helpers;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** The media scan of a saved image needs no follow-up. */
public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
