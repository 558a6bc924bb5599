package glview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import org.wysaid.nativePort.CGEImageHandler;

import gl.Viewport;

/**
 * Stand-in for the CGE engine's GL image view (a GPU renderer, not rebuilt). It is a plain view that
 * draws the image it is given, unfiltered, fitted into its bounds, and keeps the filter config and
 * intensity it is told. There is no GL thread: queued events run at once on the calling thread, so
 * callers that wait for a render get it. The "surface" is created when the view is attached.
 */
public class ImageSurfaceView extends View {
    public CGEImageHandler renderHandler;
    public Bitmap imageBitmap;
    public String filterConfig = "";
    public float filterIntensity = 1.0f;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    public ImageSurfaceView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        renderHandler = new CGEImageHandler();
        if (surfaceCreatedCallback != null) {
            surfaceCreatedCallback.surfaceCreated();
        }
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    public CGEImageHandler getImageHandler() {
        return renderHandler;
    }

    public void queueEvent(Runnable event) {
        event.run();
    }

    public void queueRenderAction(Runnable action) {
        action.run();
        requestRender();
    }

    public void requestRender() {
        postInvalidate();
    }

    /**
     * Does nothing here, whereas GLSurfaceView.onPause, which the real CGE image view inherits,
     * stops the render thread and can drop its GL context.
     */
    public void onPause() {
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        requestRender();
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
        requestRender();
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
        requestRender();
    }

    /** The part of the view the image fills, keeping its aspect ratio, centred. */
    public Viewport getRenderViewport() {
        int w = getWidth();
        int h = getHeight();
        if (imageBitmap == null || w == 0 || h == 0) {
            return new Viewport(0, 0, w, h);
        }
        float scale = Math.min(w / (float) imageBitmap.getWidth(), h / (float) imageBitmap.getHeight());
        int vw = Math.round(imageBitmap.getWidth() * scale);
        int vh = Math.round(imageBitmap.getHeight() * scale);
        return new Viewport((w - vw) / 2, (h - vh) / 2, vw, vh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBitmap != null) {
            Viewport viewport = getRenderViewport();
            canvas.drawBitmap(imageBitmap, null, new Rect(viewport.x, viewport.y, viewport.x + viewport.width, viewport.y + viewport.height), null);
        }
    }
}
