package app.photoeditor.listeners;

import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.PeldaTro.Airplane.photoeditor.SuitBlur;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class SuitBlurLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SuitBlur blur;

    @Override
    public final void onGlobalLayout() {
        // This runs once: the listener removes itself so that later layout passes do not reload
        // the bitmap.
        this.blur.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.blur.rootHeight = this.blur.rootLayout.getMeasuredHeight();
        Log.e("TAG", "relative height view tree:==>" + this.blur.rootHeight);
        Log.e("TAG", "isAlive baaar");
        // With the "cropfile" extra, the image comes from that directory; otherwise it comes from
        // the calling screen (PhotoState.currentBitmap). The extra's directory holds "profile.png".
        if (this.blur.getIntent().hasExtra("cropfile")) {
            try (FileInputStream in = new FileInputStream(new File(this.blur.getIntent().getStringExtra("cropfile"), "profile.png"))) {
                this.blur.bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A missing or unreadable "profile.png" leaves no photo to blur, so the screen closes.
            if (this.blur.bitmap == null) {
                this.blur.finish();
                return;
            }
            Log.e("TAG", "bitmap height:===>" + this.blur.bitmap.getHeight());
            Log.e("TAG", "bitmap width:===>" + this.blur.bitmap.getWidth());
        } else {
            this.blur.bitmap = PhotoState.currentBitmap;
        }
        // Setup starts only after rootHeight has been measured.
        SuitBlur.setupBlurView(this.blur);
    }

    public SuitBlurLayoutListener(SuitBlur blur) {
        this.blur = blur;
    }
}
