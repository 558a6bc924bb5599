package app.editor.listeners;

import android.os.Parcel;

import java.util.ArrayList;

import remote.RemoteServiceInterface;

/**
 * Static helper methods for sticker pages and AIDL interface.
 */
public final class StickerUtils {

    /**
     * Reads interface binder from parcel and recycles it.
     */
    public static RemoteServiceInterface readInterface(Parcel data) {
        // Wraps the strong binder read from the parcel in the remote interface.
        RemoteServiceInterface iface =
                RemoteServiceInterface.RemoteServiceStub.asInterface(data.readStrongBinder());
        // The parcel is recycled here, so callers must not use data after this call returns.
        data.recycle();
        return iface;
    }

    /**
     * Adds four sticker asset paths to the given list.
     */
    public static void addPaths(
            ArrayList<String> stickerName,
            String path1, String path2, String path3, String path4) {
        // The four paths are appended in the given order. Duplicates and nulls are added as they
        // are.
        stickerName.add(path1);
        stickerName.add(path2);
        stickerName.add(path3);
        stickerName.add(path4);
    }
}
