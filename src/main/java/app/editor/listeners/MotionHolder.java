/*
 * Immutable wrapper holding one Motion.MotionItem reference fixed at construction.
 */
package app.editor.listeners;

import com.PeldaTro.Airplane.photoeditor.activities.Motion;

public final class MotionHolder {

    public final Motion.MotionItem item;

    public MotionHolder(Motion.MotionItem item) {
        this.item = item;
    }
}
