/*
 * Sizes the photo to fit the blur screen and installs the blur view. It reads rootHeight and
 * bitmap from the SuitBlur activity, so both must be set before it runs. It writes the fitted
 * height to PhotoState.height, replaces bitmap with a scaled copy, and adds a centred BlurView to
 * rootLayout before revealing the controls.
 */
package app.photoeditor.listeners;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.PeldaTro.Airplane.photoeditor.SuitBlur;

public final class SuitBlurSetupRunnable implements Runnable {
    public final SuitBlur blur;

    @Override
    public final void run() {
        // The view area uses the activity's display width and the layout's measured height, while
        // the fitting below uses the system display width.
        this.blur.viewWidth = this.blur.getResources().getDisplayMetrics().widthPixels;
        int height = this.blur.rootHeight;
        this.blur.viewHeight = height;
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Fit the bitmap to the screen width, but never taller than the layout
        int height2 = (this.blur.bitmap.getHeight() * width) / this.blur.bitmap.getWidth();
        // Example: a 1000x2000 bitmap on a 1080-wide screen gives 2160; with rootHeight 1800 the
        // height is capped to 1800.
        if (height2 <= height) {
            System.out.println("Height n" + height2);
            PhotoState.height = height2;
        } else {
            System.out.println("Height m" + height);
            PhotoState.height = height;
        }
        // The width then follows the bitmap's aspect ratio, rounded up: 1800 x 1000 / 2000 = 900.
        this.blur.scaledWidth = (int) Math.ceil((double) ((((float) PhotoState.height) * ((float) this.blur.bitmap.getWidth())) / ((float) this.blur.bitmap.getHeight())));
        this.blur.bitmap = Bitmap.createScaledBitmap(this.blur.bitmap, this.blur.scaledWidth, PhotoState.height, false);
        SuitBlur.blurView = new BlurView(this.blur, this.blur.bitmap, this.blur.scaledWidth, PhotoState.height, this.blur.viewWidth, this.blur.viewHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.blur.viewWidth, this.blur.viewHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        SuitBlur.blurView.setLayoutParams(layoutParams);
        this.blur.rootLayout.addView(SuitBlur.blurView);
        // Draw mode 2 and the circle spacing are set and the touch listener removed before the
        // view settles in draw mode 0.
        SuitBlur.blurView.setDrawMode(2);
        SuitBlur.blurView.setCircleSpace(50);
        SuitBlur.blurView.setOnTouchListener(null);
        SuitBlur.blurView.setDrawMode(0);
        // The controls appear and the progress bar hides only once the blur view is in place.
        this.blur.toolbarLayout.setVisibility(View.VISIBLE);
        this.blur.seekBarLayout.setVisibility(View.VISIBLE);
        this.blur.progressBar.setVisibility(View.GONE);
    }

    public SuitBlurSetupRunnable(SuitBlur blur) {
        this.blur = blur;
    }
}
