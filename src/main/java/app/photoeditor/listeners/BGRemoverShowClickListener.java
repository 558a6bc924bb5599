package app.photoeditor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.BGRemoverActivity;

/**
 * ✅ BGRemoverShowClickListener
 * Hides the toolbar in BGRemoverActivity and enables panning (tool 5).
 */
public final class BGRemoverShowClickListener implements View.OnClickListener {

    public final BGRemoverActivity activity;

    public BGRemoverShowClickListener(BGRemoverActivity activity) {
        this.activity = activity;
    }

    /**
     * Undoes BGRemoverMenuClickListener's pan and crop settings. activity.mode is left unchanged,
     * so it stays 4 if that listener set it.
     */
    @Override
    public void onClick(View view) {
        // --- Hide toolbar options ---
        activity.toolbarLayout.setVisibility(View.INVISIBLE);

        // --- Enable pan view and switch tool ---
        activity.panView.setPan(true);
        activity.panEnabled = true;
        activity.selectTool(5);

        // --- Reset crop mode and refresh ---
        activity.cropView.setMode(0);
        activity.cropView.invalidate();
    }
}
