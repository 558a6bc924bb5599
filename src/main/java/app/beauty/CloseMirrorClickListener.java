/*
 * Click listener that dismisses the mirror dialog fragment without drawing, saving or passing back
 * any bitmap.
 */
package app.beauty;

import android.view.View;

/** Closes the mirror dialog; the editor's image stays as it was. */
public final class CloseMirrorClickListener implements View.OnClickListener {
    private final MirrorFragment fragment;

    public CloseMirrorClickListener(MirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
