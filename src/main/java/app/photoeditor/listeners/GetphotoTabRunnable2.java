/*
 * Binds Getphoto's second tab strip to its second pager when run, mirroring GetphotoTabRunnable
 * for the other tab set.
 */
package app.photoeditor.listeners;

import com.PeldaTro.Airplane.photoeditor.Getphoto;

public final class GetphotoTabRunnable2 implements Runnable {
    public final Getphoto getphoto;

    public GetphotoTabRunnable2(Getphoto getphoto) {
        this.getphoto = getphoto;
    }

    @Override
    public void run() {
        getphoto.secondTabLayout.setViewPager(getphoto.secondPager);
    }
}
