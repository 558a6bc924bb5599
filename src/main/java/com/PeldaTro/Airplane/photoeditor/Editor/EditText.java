/*
 * Catches the back key before the keyboard handles it. On release, if a fragment has been set, it
 * dismisses the fragment and consumes the key; otherwise the default handling runs.
 */
package com.PeldaTro.Airplane.photoeditor.Editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.beauty.TextEditorFragment;

/** The text editor's input field: the back key closes the whole text editor. */
public class EditText extends AppCompatEditText {
    public TextEditorFragment textFragment;

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFragment(TextEditorFragment fragment) {
        textFragment = fragment;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release acts; the key-down and any back press with no fragment set go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && textFragment != null) {
            textFragment.dismiss();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
