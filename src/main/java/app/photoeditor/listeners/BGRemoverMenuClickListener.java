package app.photoeditor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.BGRemoverActivity;

/**
 * ✅ BGRemoverMenuClickListener
 * Switches BGRemoverActivity to tool mode 4 and disables panning.
 */
public final class BGRemoverMenuClickListener implements View.OnClickListener {

    public final BGRemoverActivity activity;

    public BGRemoverMenuClickListener(BGRemoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // --- Show toolbar options ---
        activity.toolbarLayout.setVisibility(View.VISIBLE);

        // --- Disable mask button ---
        activity.maskButton.setClickable(false);

        // --- Reset keepState unless already in mode 4 ---
        if (activity.mode != 4) {
            activity.keepState = false;
        }

        // --- Adjust layout visibilities ---
        activity.undoLayout.setVisibility(View.INVISIBLE);
        activity.rotateLayout.setVisibility(View.VISIBLE);
        activity.zoomLayout.setVisibility(View.INVISIBLE);
        activity.bottomBar.setVisibility(View.INVISIBLE);

        // --- Logic for switching edit modes ---
        if (activity.mode == 2) {
            // Leaving mode 2 also hides the overlay. Mode is forced to 4 just below on every path,
            // so this branch only adds the overlay change.
            activity.mode = 4;
            activity.setOverlayVisible(false);
        }

        // --- Update pan view and crop mode ---
        activity.cropView.setMode(2);
        activity.mode = 4;
        activity.selectTool(4);
        // panView and panEnabled are always changed together so they stay in step.
        activity.panView.setPan(false);
        activity.panEnabled = false;

        activity.cropView.invalidate();
    }
}
