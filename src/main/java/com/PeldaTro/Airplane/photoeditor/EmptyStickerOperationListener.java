package com.PeldaTro.Airplane.photoeditor;

import stickers.TextEditorDialog;

/**
 * Compiles empty only because TextEditorDialog.Listener declares no abstract methods.
 */
public final class EmptyStickerOperationListener implements TextEditorDialog.Listener {}
