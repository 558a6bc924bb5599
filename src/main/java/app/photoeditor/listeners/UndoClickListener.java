/*
 * Undo handler mirroring the redo one. It leaves visible panels alone and makes hidden or gone
 * ones INVISIBLE. Then, in touch mode 0, it moves the newest undo entry onto the redo stacks,
 * updates both counters and redraws. Paths, sizes, modes and offsets are parallel lists indexed
 * together, so each undo list must be as long as undoPaths.
 */
package app.photoeditor.listeners;

import android.graphics.Path;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.BGRemoverActivity;

import java.util.ArrayList;

public final class UndoClickListener implements View.OnClickListener {

  public final BGRemoverActivity activity;

    @Override

  public void onClick(View view) {
      if (this.activity.toolPanel.getVisibility() == View.VISIBLE) {
          this.activity.toolPanel.setVisibility(View.VISIBLE);
      } else {
          this.activity.toolPanel.setVisibility(View.INVISIBLE);
      }
      if (this.activity.sizePanel.getVisibility() == View.VISIBLE) {
          this.activity.sizePanel.setVisibility(View.VISIBLE);
      } else {
          this.activity.sizePanel.setVisibility(View.INVISIBLE);
      }
      if (this.activity.offsetPanel.getVisibility() == View.VISIBLE) {
          this.activity.offsetPanel.setVisibility(View.VISIBLE);
      } else {
          this.activity.offsetPanel.setVisibility(View.INVISIBLE);
      }
      if (this.activity.thresholdPanel.getVisibility() == View.VISIBLE) {
          this.activity.thresholdPanel.setVisibility(View.VISIBLE);
      } else {
          this.activity.thresholdPanel.setVisibility(View.INVISIBLE);
      }
      // In other touch modes the click only settles panel visibility.
      if (this.activity.touchMode == 0) {
          this.activity.hasNewPath = false;
          ArrayList<Path> paths = this.activity.undoPaths;
          int size = paths.size();
          if (size != 0) {
              // Undoing the only remaining step leaves nothing to undo, so the button is disabled
              // and dimmed.
              if (size == 1) {
                  this.activity.undoButton.setEnabled(false);
                  this.activity.undoButton.setAlpha(0.5f);
              }
              // With 4 undo entries, index 3 moves. Afterwards the undo label reads 3 and the redo
              // label shows the new redo count.
              int i = size - 1;
              this.activity.redoSizes.add(this.activity.undoSizes.remove(i));
              this.activity.redoPaths.add(paths.remove(i));
              this.activity.redoCountText.setText(Integer.toString(this.activity.redoPaths.size()));
              this.activity.undoCountText.setText(Integer.toString(paths.size()));
              this.activity.redoModes.add(this.activity.undoModes.remove(i));
              this.activity.redoOffsets.add(this.activity.undoOffsets.remove(i));
              // Anything undone can be redone, so redo is re-enabled if it was off.
              if (!this.activity.redoButton.isEnabled()) {
                  this.activity.redoButton.setEnabled(true);
                  this.activity.redoButton.setAlpha(1.0f);
              }
              // The same refresh call that follows a redo.
              this.activity.updateCanvas(false);
          }
      }
  }

    public UndoClickListener(BGRemoverActivity activity) {
    this.activity = activity;
  }
}
