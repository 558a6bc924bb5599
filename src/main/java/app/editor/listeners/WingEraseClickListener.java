/*
 * Click handler that copies the wing result into StickerEraseActivity's static cachedBitmap and
 * opens that activity for a result, with openFrom set to openFromWing.
 */
package app.editor.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.StickerEraseActivity;
import com.PeldaTro.Airplane.photoeditor.activities.WingActivity;

public final class WingEraseClickListener implements View.OnClickListener {
    public final WingActivity activity;

    public WingEraseClickListener(WingActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // A mutable ARGB_8888 copy, so erasing changes the copy and leaves resultBitmap as it was.
        StickerEraseActivity.cachedBitmap = activity.resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Intent intent = new Intent(activity, StickerEraseActivity.class);
        intent.putExtra("openFrom", "openFromWing");
        // The result comes back to this activity under request code 1024.
        activity.startActivityForResult(intent, 1024);
    }
}
