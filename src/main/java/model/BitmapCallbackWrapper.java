package model;

/** Hands the GL view's captured bitmap to the body dialog's slot (the editor's drawing.BitmapResultCallback). */
public class BitmapCallbackWrapper extends drawing.BitmapResultCallback {
    public BitmapCallbackWrapper(app.beauty.BitmapResultCallback callback) {
        super(callback);
    }
}
