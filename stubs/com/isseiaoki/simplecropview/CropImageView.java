package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for SimpleCropView's CropImageView (not served): an ImageView that shows the bitmap
 * fitted, with a crop frame the user drags (inside: move; near a corner: resize), free or held to a
 * custom ratio. getCroppedBitmap() cuts the frame out of the bitmap.
 */
public class CropImageView extends ImageView {
    /**
     * Only FREE and CUSTOM exist here; SimpleCropView's CropMode also has fixed ratios such as
     * FIT_IMAGE, SQUARE and RATIO_4_3, and circle modes.
     */
    public enum CropMode { FREE, CUSTOM }

    public enum RotateDegrees {
        /**
         * Only quarter turns exist here; the library's RotateDegrees also offers 180 and 270
         * degrees in both directions.
         */
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private float ratioX = 1f, ratioY = 1f;
    /** The crop frame in bitmap pixels. */
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint();
    /** -1 none, 0 move, 1..4 the corner left-top, right-top, right-bottom, left-bottom. */
    private int handle = -1;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedBitmap() {
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(frame.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(frame.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** The whole bitmap in FREE mode, else the largest centred frame of the ratio. */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float fw = w, fh = h;
        if (cropMode == CropMode.CUSTOM) {
            if (w * ratioY > h * ratioX) {
                fw = h * ratioX / ratioY;
            } else {
                fh = w * ratioY / ratioX;
            }
        }
        frame.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF shown = new RectF();
            getImageMatrix().mapRect(shown, frame);
            canvas.drawRect(shown, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = Math.min(frame.width(), frame.height()) / 4f;
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
                handle = frame.contains(point[0], point[1]) ? 0 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(point[0] - corners[i][0]) < slop && Math.abs(point[1] - corners[i][1]) < slop) {
                        handle = i + 1;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveHandle(point[0] - lastX, point[1] - lastY);
                break;
            default:
                handle = -1;
        }
        lastX = point[0];
        lastY = point[1];
        return true;
    }

    /** Moves the frame or its grabbed corner; a move that would leave the bitmap is dropped. */
    private void moveHandle(float dx, float dy) {
        RectF next = new RectF(frame);
        if (handle == 0) {
            next.offset(dx, dy);
        } else if (handle > 0) {
            boolean left = handle == 1 || handle == 4, top = handle == 1 || handle == 2;
            if (left) next.left += dx; else next.right += dx;
            if (top) next.top += dy; else next.bottom += dy;
            if (cropMode == CropMode.CUSTOM) {
                float height = next.width() * ratioY / ratioX;
                if (top) next.top = next.bottom - height; else next.bottom = next.top + height;
            }
        } else {
            return;
        }
        if (next.left >= 0 && next.top >= 0 && next.right <= bitmap.getWidth() && next.bottom <= bitmap.getHeight()
                && next.width() >= 16 && next.height() >= 16) {
            frame.set(next);
            invalidate();
        }
    }
}
