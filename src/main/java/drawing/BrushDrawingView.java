/*
 * Records finger strokes as smoothed paths, each holding a snapshot of the shared paint, and
 * redraws them all in an off-screen layer. setDrawMode and the two size setters change only that
 * shared paint, so they affect the next stroke and never the finished ones. Each finished stroke
 * pushes a one-stroke group onto undoStack, empties redoStack and tells brushViewChangeListener.
 */
package drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The brush layer over the photo. While drawing is on, each finger stroke becomes a LinePath with
 * a copy of the current paint. paths holds the strokes drawn; undoStack and redoStack hold groups
 * of strokes (one group per stroke). Draw mode 1 paints with the brush size; mode 4 erases
 * strokes (CLEAR) with the eraser size.
 */
public class BrushDrawingView extends View {
    /**
     * Pairs a path with the paint it was drawn with; MosaicView uses the same type for its
     * strokes.
     */
    public static class LinePath {
        public final Path path;
        public final Paint paint;

        public LinePath(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    public final Stack<LinePath> paths = new Stack<>();
    public final Stack<List<LinePath>> undoStack = new Stack<>();
    public final Stack<List<LinePath>> redoStack = new Stack<>();
    public BrushViewChangeListener brushViewChangeListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float brushSize = 20f;
    /** The eraser's stroke width. */
    public float eraserSize = 20f;
    public boolean eraserEnabled;
    /**
     * Only 4 has its own behaviour here (the eraser); every other value draws with the brush.
     */
    public int drawMode = 1;
    private boolean drawingEnabled;
    private LinePath currentLine;
    private float lastX, lastY;

    public BrushDrawingView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
    }

    public void setBrushDrawingMode(boolean enabled) {
        drawingEnabled = enabled;
    }

    /**
     * Mode 4 gives the paint CLEAR and the eraser width; any other mode removes the xfermode and
     * uses the brush width.
     */
    public void setDrawMode(int mode) {
        drawMode = mode;
        eraserEnabled = mode == 4;
        paint.setXfermode(eraserEnabled ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        paint.setStrokeWidth(eraserEnabled ? eraserSize : brushSize);
    }

    /**
     * The width is stored always, but it reaches the paint only when the brush is the active tool;
     * otherwise it waits for the next setDrawMode.
     */
    public void setBrushSize(float size) {
        brushSize = size;
        if (!eraserEnabled) {
            paint.setStrokeWidth(size);
        }
    }

    /**
     * The same for the eraser width, which takes effect at once only while the eraser is on.
     */
    public void setBrushEraserSize(float size) {
        eraserSize = size;
        if (eraserEnabled) {
            paint.setStrokeWidth(size);
        }
    }

    public void setBrushColor(int color) {
        paint.setColor(color);
    }

    /** Drops every stroke and the undo/redo groups. */
    public void clear() {
        paths.clear();
        undoStack.clear();
        redoStack.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass to the views below while drawing is off.
        if (!drawingEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The paint is copied so that changing colour, size or mode later leaves this
                // stroke as it was drawn.
                currentLine = new LinePath(new Path(), new Paint(paint));
                currentLine.path.moveTo(x, y);
                paths.push(currentLine);
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the line with a curve whose control point is the last touch and whose
                // end is the midpoint. Example: last (0,0) and now (10,0) gives a curve to (5,0).
                currentLine.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                // The straight segment closes the gap between the last midpoint and the lift
                // point.
                currentLine.path.lineTo(x, y);
                List<LinePath> group = new ArrayList<>();
                group.add(currentLine);
                undoStack.push(group);
                redoStack.clear();
                if (brushViewChangeListener != null) {
                    brushViewChangeListener.onViewAdd(this);
                }
                break;
            default:
                break;
        }
        // Updated after every event, finger down included, so the first move curves from the down
        // point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the strokes get their own layer, so the eraser clears strokes and not the photo below
        int layer = canvas.saveLayer(null, null);
        for (LinePath linePath : paths) {
            canvas.drawPath(linePath.path, linePath.paint);
        }
        canvas.restoreToCount(layer);
    }
}
