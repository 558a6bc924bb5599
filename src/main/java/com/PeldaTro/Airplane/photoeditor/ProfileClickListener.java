/*
 * Tool id 4; the proflock badge gates it, and a watched ad adds unlock id 1.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "profile": profile picture (tool id 4). Locked while proflock shows. */
public final class ProfileClickListener extends ToolCardListener {
    public ProfileClickListener(Getphoto getphoto) {
        super(getphoto, 4, R.id.proflock, 1);
    }
}
