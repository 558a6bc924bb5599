/*
 * Supplies the overlay list by passing overlay entries to FilterAdapter, which does all the
 * binding and tap handling.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import callbacks.ToolCallback;
import filters.OverlayConfigs;

/** The overlay panel's list: the filter list over the overlay presets. */
public class OverlayAdapter extends FilterAdapter {
    /**
     * The super call compiles because the parent accepts any list of FilterConfigs.Entry subtypes.
     */
    public OverlayAdapter(ArrayList<Bitmap> thumbnails, ToolCallback listener, Context context, List<OverlayConfigs.Entry> entries) {
        super(thumbnails, listener, context, entries);
    }
}
