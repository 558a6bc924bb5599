/*
 * Binds Getphoto's first tab strip to its first pager when run; the screen is held until the
 * runnable executes.
 */
package app.photoeditor.listeners;

import com.PeldaTro.Airplane.photoeditor.Getphoto;

public final class GetphotoTabRunnable implements Runnable {
    public final Getphoto getphoto;

    public GetphotoTabRunnable(Getphoto getphoto) {
        this.getphoto = getphoto;
    }

    @Override
    public void run() {
        getphoto.tabLayout.setViewPager(getphoto.pager);
    }
}
