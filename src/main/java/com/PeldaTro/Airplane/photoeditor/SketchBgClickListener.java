/*
 * Passes tool id 29 to ToolCardListener; this card opens the picker without any lock.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "sketchbg": sketch square background (tool id 29). */
public final class SketchBgClickListener extends ToolCardListener {
    public SketchBgClickListener(Getphoto getphoto) {
        super(getphoto, 29);
    }
}
