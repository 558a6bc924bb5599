/*
 * A ToolCardListener for tool id 10, with bgclock as its lock view and 24 as its last argument.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "bgchange": background change (tool id 10). Locked while bgclock shows. */
public final class BgChangeClickListener extends ToolCardListener {
    public BgChangeClickListener(Getphoto getphoto) {
        super(getphoto, 10, R.id.bgclock, 24);
    }
}
