/*
 * Click handler that clears the sticker being handled in the editor view and then opens the text
 * editor.
 */
package app.editor.listeners;

import android.view.View;

import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

public final class PhotoEditorStickerClickListener implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorStickerClickListener(PhotoEditorActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        PhotoEditorActivity photoEditorActivity = activity;
        photoEditorActivity.photoEditorView.setHandlingSticker(null);
        photoEditorActivity.showTextEditor();
    }
}
