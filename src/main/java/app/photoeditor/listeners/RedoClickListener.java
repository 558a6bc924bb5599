/*
 * Redo handler for the background-remover screen. It keeps each side panel visible if it already
 * was and makes it INVISIBLE otherwise. Then, only in touch mode 0, it moves the newest redo entry
 * back onto the undo stacks and redraws. Paths, sizes, modes and offsets live in four parallel
 * lists per side, indexed together.
 */
package app.photoeditor.listeners;

import android.graphics.Path;
import android.view.View;

import com.PeldaTro.Airplane.photoeditor.BGRemoverActivity;

import java.util.ArrayList;

public final class RedoClickListener implements View.OnClickListener {
    public final BGRemoverActivity activity;

    @Override
    public void onClick(View view) {
        // The same rule applies to all four panels: a GONE or INVISIBLE panel ends up INVISIBLE,
        // and a visible one stays visible.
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
        // In other touch modes the stacks stay untouched and only the panel visibility above
        // changes.
        if (this.activity.touchMode == 0) {
            this.activity.hasNewPath = false;
            ArrayList<Path> paths = this.activity.redoPaths;
            int size = paths.size();
            if (size != 0) {
                // Taking the last entry empties the redo stack, so the button is disabled and
                // dimmed.
                if (size == 1) {
                    this.activity.redoButton.setEnabled(false);
                    this.activity.redoButton.setAlpha(0.5f);
                }
                // i is both the index of the newest entry and the count left afterwards: with 3
                // redo entries, index 2 moves and the label reads 2.
                int i = size - 1;
                this.activity.redoCountText.setText(Integer.toString(i));
                // Each redo list drops index i, so sizes, modes and offsets must hold as many
                // entries as redoPaths for the moved step to stay together.
                this.activity.undoSizes.add(this.activity.redoSizes.remove(i));
                this.activity.undoPaths.add(paths.remove(i));
                this.activity.undoCountText.setText(Integer.toString(this.activity.undoPaths.size()));
                this.activity.undoModes.add(this.activity.redoModes.remove(i));
                this.activity.undoOffsets.add(this.activity.redoOffsets.remove(i));
                // Redoing anything makes undo possible again.
                if (!this.activity.undoButton.isEnabled()) {
                    this.activity.undoButton.setEnabled(true);
                    this.activity.undoButton.setAlpha(1.0f);
                }
                // Canvas refresh after the stacks change, with the same false argument the undo
                // handler passes.
                this.activity.updateCanvas(false);
            }
        }
    }

    public RedoClickListener(BGRemoverActivity activity) {
        this.activity = activity;
    }
}
