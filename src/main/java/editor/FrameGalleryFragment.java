/*
 * Reuses FrameFragment's strip and tap flow with other frames, another tool id and another
 * PhotoState field.
 */
package editor;

import android.graphics.Bitmap;

import com.PeldaTro.Airplane.photoeditor.R;

import app.photoeditor.listeners.PhotoState;

/** Page of landscape frames: as FrameFragment, into PhotoState.previewBitmap (landframes' frame), tool 28. */
public class FrameGalleryFragment extends FrameFragment {
    /**
     * Runs after FrameFragment's field initialisers, so these values replace the inherited ones
     * before onViewCreated reads them.
     */
    public FrameGalleryFragment() {
        frames = new int[]{R.drawable.f31, R.drawable.f32, R.drawable.f33, R.drawable.f34, R.drawable.f35,
                R.drawable.f36, R.drawable.f37, R.drawable.f38, R.drawable.f39, R.drawable.f40};
        toolId = 28;
    }

    @Override
    public void keepFrame(Bitmap frame) {
        PhotoState.previewBitmap = frame;
    }
}
