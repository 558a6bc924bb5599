/*
 * Binds tool id 11 to the shared ToolCardListener behaviour; it adds nothing else.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "wings": wings (tool id 11). */
public final class WingsClickListener extends ToolCardListener {
    public WingsClickListener(Getphoto getphoto) {
        super(getphoto, 11);
    }
}
