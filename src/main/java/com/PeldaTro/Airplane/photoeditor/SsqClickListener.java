/*
 * Hands tool id 15 to ToolCardListener, with no lock badge.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "ssq": sketch square (tool id 15). */
public final class SsqClickListener extends ToolCardListener {
    public SsqClickListener(Getphoto getphoto) {
        super(getphoto, 15);
    }
}
