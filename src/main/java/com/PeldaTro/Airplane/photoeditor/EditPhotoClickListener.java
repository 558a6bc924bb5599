/*
 * A ToolCardListener with tool id 0, built from the home screen's Getphoto.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "editphoto": plain editing, no tool (tool id 0). */
public final class EditPhotoClickListener extends ToolCardListener {
    public EditPhotoClickListener(Getphoto getphoto) {
        super(getphoto, 0);
    }
}
