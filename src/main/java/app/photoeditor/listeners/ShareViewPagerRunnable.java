/*
 * Runnable that binds the share activity's frame tab strip to its frame pager, reading both fields
 * when it runs rather than at construction.
 */
package app.photoeditor.listeners;

import com.PeldaTro.Airplane.photoeditor.PhotoShareActivity;

public final class ShareViewPagerRunnable implements Runnable {
    public final PhotoShareActivity activity;

    public ShareViewPagerRunnable(PhotoShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public final void run() {
        PhotoShareActivity photoShareActivity = this.activity;
        photoShareActivity.frameTabs.setViewPager(photoShareActivity.framePager);
    }
}
