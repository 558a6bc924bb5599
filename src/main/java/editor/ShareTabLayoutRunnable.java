/*
 * Attaches the share screen's background tab strip to its pager when run.
 */
package editor;

import com.PeldaTro.Airplane.photoeditor.PhotoShareActivity;

/** Binds the share screen's background tabs to their pager once the layout has run. */
public final class ShareTabLayoutRunnable implements Runnable {
    public final PhotoShareActivity activity;

    public ShareTabLayoutRunnable(PhotoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both views must already exist on the activity when this runs.
        activity.backgroundTabs.setViewPager(activity.backgroundPager);
    }
}
