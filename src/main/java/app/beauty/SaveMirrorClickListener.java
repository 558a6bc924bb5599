/*
 * Click listener that snapshots the mirror's wrapper layout, at its current on-screen size, into
 * an ARGB bitmap and passes it to a new ProcessImageTask.
 */
package app.beauty;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Draws the mirror as shown into a bitmap and hands it to the save task. */
public final class SaveMirrorClickListener implements View.OnClickListener {
    private final MirrorFragment fragment;

    public SaveMirrorClickListener(MirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The wrapper must already be laid out: a zero width or height makes Bitmap.createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(fragment.wrapperLayout.getWidth(), fragment.wrapperLayout.getHeight(), Bitmap.Config.ARGB_8888);
        fragment.wrapperLayout.draw(new Canvas(bitmap));
        fragment.new ProcessImageTask().execute(bitmap);
    }
}
