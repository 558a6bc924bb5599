/*
 * A ToolCardListener fixed to tool id 12, built from the home screen's Getphoto.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "art": art (tool id 12). */
public final class ArtClickListener extends ToolCardListener {
    public ArtClickListener(Getphoto getphoto) {
        super(getphoto, 12);
    }
}
