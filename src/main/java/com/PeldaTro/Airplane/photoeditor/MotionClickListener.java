/*
 * Hands tool id 14 to ToolCardListener; this card is never locked.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "motion": motion (tool id 14). */
public final class MotionClickListener extends ToolCardListener {
    public MotionClickListener(Getphoto getphoto) {
        super(getphoto, 14);
    }
}
