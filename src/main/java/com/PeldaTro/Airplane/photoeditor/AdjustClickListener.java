/*
 * A ToolCardListener fixed to tool id 20, built from the home screen's Getphoto.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "adjust": adjust panel (tool id 20). */
public final class AdjustClickListener extends ToolCardListener {
    public AdjustClickListener(Getphoto getphoto) {
        super(getphoto, 20);
    }
}
