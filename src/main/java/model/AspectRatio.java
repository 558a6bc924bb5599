package model;

/** A width:height ratio of the ratio and crop lists. */
public class AspectRatio {
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
