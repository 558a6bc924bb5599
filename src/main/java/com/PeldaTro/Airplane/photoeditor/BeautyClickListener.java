/*
 * A ToolCardListener for tool id 16, with beautylock as its lock view and 6 as its last argument.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "beauty": beauty screen (tool id 16). Locked while beautylock shows. */
public final class BeautyClickListener extends ToolCardListener {
    public BeautyClickListener(Getphoto getphoto) {
        super(getphoto, 16, R.id.beautylock, 6);
    }
}
