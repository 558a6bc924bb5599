package app.photoeditor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.BGRemoverActivity;

public final class ExportBitmapClickListener implements View.OnClickListener {
  public final BGRemoverActivity activity;

    @Override
    public void onClick(View view) {
        // Tool, mode and panels are reset and the view redrawn before the drawing cache is built,
        // so the capture reflects tool 0 and mode 0.
        this.activity.hidePanels();
        this.activity.resetState();
        this.activity.selectTool(0);
        this.activity.currentTool = 0;
        this.activity.drawingView.setMode(0);
        this.activity.drawingView.invalidate();
        this.activity.imageLayout.setDrawingCacheEnabled(true);
        this.activity.imageLayout.buildDrawingCache();
        this.activity.resultBitmap = BGRemoverActivity.trimBitmap(this.activity.imageLayout.getDrawingCache());
        // The cache is released only after trimBitmap has read it.
        this.activity.imageLayout.destroyDrawingCache();
        this.activity.showResult();
    }

    public ExportBitmapClickListener(BGRemoverActivity activity) {
        this.activity = activity;
    }
}
