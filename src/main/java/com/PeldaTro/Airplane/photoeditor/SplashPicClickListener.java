/*
 * Passes tool id 3 to ToolCardListener; this card has no lock badge.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "splashpic": colour splash (tool id 3). */
public final class SplashPicClickListener extends ToolCardListener {
    public SplashPicClickListener(Getphoto getphoto) {
        super(getphoto, 3);
    }
}
