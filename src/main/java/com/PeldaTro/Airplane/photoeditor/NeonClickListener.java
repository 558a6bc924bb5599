/*
 * Passes tool id 6 to ToolCardListener, with no lock badge.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "neon": neon (tool id 6). */
public final class NeonClickListener extends ToolCardListener {
    public NeonClickListener(Getphoto getphoto) {
        super(getphoto, 6);
    }
}
