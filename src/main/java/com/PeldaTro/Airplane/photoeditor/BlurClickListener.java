/*
 * A ToolCardListener fixed to tool id 2, built from the home screen's Getphoto.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "blur1": blur (tool id 2). */
public final class BlurClickListener extends ToolCardListener {
    public BlurClickListener(Getphoto getphoto) {
        super(getphoto, 2);
    }
}
