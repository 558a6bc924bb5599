/*
 * Gives tool id 9 to ToolCardListener; this card opens the picker without any lock.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "squarebg": square background (tool id 9). */
public final class SquareBgClickListener extends ToolCardListener {
    public SquareBgClickListener(Getphoto getphoto) {
        super(getphoto, 9);
    }
}
