/*
 * Gives ToolCardListener tool id 24 for this card, which has no lock.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "mosaic": mosaic (tool id 24). */
public final class MosaicClickListener extends ToolCardListener {
    public MosaicClickListener(Getphoto getphoto) {
        super(getphoto, 24);
    }
}
