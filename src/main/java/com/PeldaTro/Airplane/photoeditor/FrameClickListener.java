/*
 * Passes tool id 17 to ToolCardListener, with no lock badge.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "fram": frame (tool id 17). */
public final class FrameClickListener extends ToolCardListener {
    public FrameClickListener(Getphoto getphoto) {
        super(getphoto, 17);
    }
}
