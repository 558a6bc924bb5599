/*
 * Tool id 8, gated by the pixlock badge until a watched ad records unlock id 18.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "pixlab": pixlab (tool id 8). Locked while pixlock shows. */
public final class PixLabClickListener extends ToolCardListener {
    public PixLabClickListener(Getphoto getphoto) {
        super(getphoto, 8, R.id.pixlock, 18);
    }
}
