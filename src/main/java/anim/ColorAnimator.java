/*
 * Empty holder class whose only member is the nested, empty Listener marker interface.
 */
package anim;

/** A colour animation of ColorsView; only its listener type is used (by ColorsViewCallback). */
public final class ColorAnimator {

    public interface Listener {
    }
}
