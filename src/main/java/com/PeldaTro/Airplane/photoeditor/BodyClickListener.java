/*
 * A ToolCardListener fixed to tool id 19, built from the home screen's Getphoto.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "body": beauty dialog (tool id 19). */
public final class BodyClickListener extends ToolCardListener {
    public BodyClickListener(Getphoto getphoto) {
        super(getphoto, 19);
    }
}
