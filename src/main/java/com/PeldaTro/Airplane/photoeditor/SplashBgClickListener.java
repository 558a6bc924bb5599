/*
 * Tool id 13 behind the sbglock badge; the ad reward records unlock id 31.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Home card "splashbg": saturation square background (tool id 13). Locked while sbglock shows. */
public final class SplashBgClickListener extends ToolCardListener {
    public SplashBgClickListener(Getphoto getphoto) {
        super(getphoto, 13, R.id.sbglock, 31);
    }
}
