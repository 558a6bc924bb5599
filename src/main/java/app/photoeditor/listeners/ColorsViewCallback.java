/*
 * A ColorAnimator.Listener that keeps the ColorsView and ColorAnimator passed to its constructor
 * in two final fields.
 */
package app.photoeditor.listeners;

import anim.ColorAnimator;

import com.PeldaTro.Airplane.photoeditor.ColorsView;

public final class ColorsViewCallback implements ColorAnimator.Listener {
    public final ColorsView colorsView;
    public final ColorAnimator animator;

    public ColorsViewCallback(ColorsView colorsView, ColorAnimator animator) {
        this.colorsView = colorsView;
        this.animator = animator;
    }

}
