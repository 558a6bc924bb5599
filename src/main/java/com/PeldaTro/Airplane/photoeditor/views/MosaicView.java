/*
 * Shows the photo at its own aspect ratio and records finger strokes as LinePaths, each holding a
 * copy of one of two paints. Every frame it redraws the photo inside an off-screen layer and
 * replays the strokes in order. An uncovering stroke cuts holes into that layer, and an eraser
 * stroke paints the photo back from a shader scaled to the view size. mosaicItem must be set
 * before the first touch, because finger down reads its mode to choose the paint.
 */
package com.PeldaTro.Airplane.photoeditor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

import adapters.MosaicAdapter;
import drawing.BrushDrawingView.LinePath;

/**
 * The photo, sized to its own aspect ratio, with the user's strokes on it. A stroke of an uncovering
 * brush (erasePaint, DST_OUT) cuts the photo away so the effect layer under this view shows; a stroke
 * of the eraser brush (drawPaint, a shader of the photo) paints the photo back.
 */
public class MosaicView extends View {
    /**
     * A new Path is made for each stroke; the stroke's LinePath keeps it, so later lineTo calls
     * extend the stroke being drawn.
     */
    public Path drawPath = new Path();
    public boolean drawingStarted;
    public final Paint erasePaint = new Paint();
    public final Paint drawPaint = new Paint();
    public int brushSize = 30;
    /**
     * Every stroke drawn, in drawing order; onDraw replays exactly this stack.
     */
    public final Stack<LinePath> paths = new Stack<>();
    /**
     * A finished stroke is pushed here on finger up or cancel, and any new stroke empties
     * redoStack.
     */
    public final Stack<LinePath> undoStack = new Stack<>();
    public final Stack<LinePath> redoStack = new Stack<>();
    public MosaicAdapter.MosaicItem mosaicItem;
    private Bitmap bitmap;
    private LinePath currentPath;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share the round stroke style; their width is brushSize as it is when the
        // view is built (30).
        for (Paint paint : new Paint[]{erasePaint, drawPaint}) {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(brushSize);
        }
        // The blur softens the edges of the cut, and DST_OUT removes the layer's pixels wherever
        // the stroke covers them.
        erasePaint.setMaskFilter(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        requestLayout();
    }

    public void setMosaicItem(MosaicAdapter.MosaicItem item) {
        mosaicItem = item;
    }

    public void setBrushBitmapSize(int size) {
        brushSize = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        // Shrinks the offered box to the photo's aspect ratio. Example: offered 1000x1000 with a
        // 2000x1000 photo gives scale min(0.5, 1.0) = 0.5, so the view is 1000x500.
        if (bitmap != null && width > 0 && height > 0) {
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            width = Math.round(bitmap.getWidth() * scale);
            height = Math.round(bitmap.getHeight() * scale);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The shader matrix maps the photo onto the view's exact size, so a drawPaint stroke lays
        // down the photo pixels that sit under the finger. Until a size and a bitmap are both
        // known, drawPaint has no shader.
        if (bitmap != null && w > 0 && h > 0) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setScale(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            shader.setLocalMatrix(matrix);
            drawPaint.setShader(shader);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The off-screen layer confines DST_OUT to this view's own photo, so the cut leaves
        // transparent pixels through which the view below shows.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, getWidth(), getHeight()), null);
        // Strokes are replayed in order, so an eraser stroke restores photo pixels that earlier
        // uncovering strokes cut away.
        for (LinePath linePath : paths) {
            canvas.drawPath(linePath.path, linePath.paint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawPath = new Path();
                drawPath.moveTo(x, y);
                // The paint is copied so that later changes to erasePaint or drawPaint do not
                // alter finished strokes. Mode 1 picks the uncovering paint; any other mode picks
                // the eraser.
                currentPath = new LinePath(drawPath, new Paint(mosaicItem.mode == 1 ? erasePaint : drawPaint));
                // The stroke is pushed at finger down, so it is drawn while it grows.
                paths.push(currentPath);
                drawingStarted = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // drawingStarted guards moves and ups that arrive without a matching down in this
                // view.
                if (drawingStarted) {
                    drawPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawingStarted) {
                    drawPath.lineTo(x, y);
                    undoStack.push(currentPath);
                    redoStack.clear();
                    drawingStarted = false;
                }
                break;
        }
        invalidate();
        return true;
    }
}
