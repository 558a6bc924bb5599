/*
 * Binds tool id 22 to its home card through ToolCardListener, with no lock.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "overlay": overlay panel (tool id 22). */
public final class OverlayClickListener extends ToolCardListener {
    public OverlayClickListener(Getphoto getphoto) {
        super(getphoto, 22);
    }
}
