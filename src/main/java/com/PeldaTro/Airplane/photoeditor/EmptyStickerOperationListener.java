package com.PeldaTro.Airplane.photoeditor;

import stickers.StickerDialogHelper;

/**
 * Compiles empty only because StickerDialogHelper.Listener declares no abstract methods.
 */
public final class EmptyStickerOperationListener implements StickerDialogHelper.Listener {}
