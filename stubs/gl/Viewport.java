package gl;

/**
 * Part of the GL view stand-in (see glview.ImageSurfaceView): the rectangle of the view that the
 * image is rendered into.
 */
public class Viewport {
    public int x;
    public int y;
    public int width;
    public int height;

    public Viewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
