package app.photoeditor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.BGRemoverActivity;

public final class ExportBitmapClickListener implements View.OnClickListener {
  public final BGRemoverActivity activity;

    @Override
    public void onClick(View view) {
        // Tool, mode and panels are reset and the view redrawn; the result is the erased photo at its
        // own size.
        this.activity.hidePanels();
        this.activity.resetState();
        this.activity.selectTool(0);
        this.activity.currentTool = 0;
        this.activity.drawingView.setMode(0);
        this.activity.drawingView.invalidate();
        this.activity.resultBitmap = BGRemoverActivity.trimBitmap(this.activity.drawingView.work);
        this.activity.showResult();
    }

    public ExportBitmapClickListener(BGRemoverActivity activity) {
        this.activity = activity;
    }
}
