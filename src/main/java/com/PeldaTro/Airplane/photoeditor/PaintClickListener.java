/*
 * Gives tool id 23 to ToolCardListener; this card has no lock.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "paint": paint panel (tool id 23). */
public final class PaintClickListener extends ToolCardListener {
    public PaintClickListener(Getphoto getphoto) {
        super(getphoto, 23);
    }
}
