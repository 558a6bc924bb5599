/*
 * Ties tool id 30 to its home card through ToolCardListener, with no lock.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "splashsq": saturation square (tool id 30). */
public final class SplashSquareClickListener extends ToolCardListener {
    public SplashSquareClickListener(Getphoto getphoto) {
        super(getphoto, 30);
    }
}
