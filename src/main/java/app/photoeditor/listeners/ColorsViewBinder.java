/*
 * Ties a ColorsView1 to a LandView as a LandView listener; it stores both references and adds no
 * behaviour of its own.
 */
package app.photoeditor.listeners;

import com.PeldaTro.Airplane.photoeditor.ColorsView1;

public final class ColorsViewBinder implements views.LandView.LandViewListener {
    public final ColorsView1 colorsView;
    public final views.LandView colorPicker;

    public ColorsViewBinder(ColorsView1 colorsView, views.LandView colorPicker) {
        this.colorsView = colorsView;
        this.colorPicker = colorPicker;
    }
}
