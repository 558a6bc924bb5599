package app.photoeditor.listeners;

import com.PeldaTro.Airplane.photoeditor.Getphoto;

public final class GetphotoTabRunnable implements Runnable {
    public final Getphoto getphoto;

    public GetphotoTabRunnable(Getphoto Getphoto) {
        this.getphoto = Getphoto;
    }

    /**
     * Binds tabLayout to pager; both must already be set on getphoto when this runs.
     */
    @Override
    public void run() {
        Getphoto Getphoto = this.getphoto;
        Getphoto.tabLayout.setViewPager(Getphoto.pager);
    }
}
