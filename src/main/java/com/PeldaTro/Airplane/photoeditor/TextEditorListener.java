/*
 * Implements TextEditorDialog.Listener with no members of its own.
 */
package com.PeldaTro.Airplane.photoeditor;

import stickers.TextEditorDialog;

public final class TextEditorListener implements TextEditorDialog.Listener {
	public TextEditorListener() {
	}
}
