/*
 * A ToolCardListener fixed to tool id 7, built from the home screen's Getphoto.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "drip": drip (tool id 7). */
public final class DripClickListener extends ToolCardListener {
    public DripClickListener(Getphoto getphoto) {
        super(getphoto, 7);
    }
}
