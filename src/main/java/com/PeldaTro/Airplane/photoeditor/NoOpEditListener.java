/*
 * TextEditorDialog.Listener that overrides nothing; ColorsView1 sets it on editorPanel.
 */
package com.PeldaTro.Airplane.photoeditor;

import stickers.TextEditorDialog;

public final class NoOpEditListener implements TextEditorDialog.Listener {
}
