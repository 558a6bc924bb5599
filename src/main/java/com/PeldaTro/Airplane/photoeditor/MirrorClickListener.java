/*
 * Ties tool id 1 to a home card through ToolCardListener, with no lock.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "mirr": mirror (tool id 1). */
public final class MirrorClickListener extends ToolCardListener {
    public MirrorClickListener(Getphoto getphoto) {
        super(getphoto, 1);
    }
}
