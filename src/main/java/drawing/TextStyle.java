/*
 * Holds every setting of one text sticker as public fields, which TextSticker reads only when it
 * is built. Shadows are picked by index from a fixed list.
 */
package drawing;

import android.graphics.Color;
import android.graphics.Shader;

import java.util.Arrays;
import java.util.List;

/**
 * Everything the text editor sets for one text sticker. Opacities are 0..255; sizes, paddings and
 * the corner radius are in dp (sp for the text size); alignment is a View.TEXT_ALIGNMENT_* value.
 */
public class TextStyle {
    public int textSize, textColor, textOpacity, backgroundOpacity, backgroundColor;
    public int paddingHorizontal, paddingVertical, shadowIndex, cornerRadius, alignment, width, height;
    public String fontName, text;
    public boolean backgroundEnabled;
    public Shader shader;

    /** A text shadow: blur radius, offset and colour. */
    public static class Shadow {
        public final float radius, dx, dy;
        public final int color;

        public Shadow(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    /** The shadows offered by the editor; index 0 is no shadow. */
    public static List<Shadow> getShadows() {
        // Builds a new fixed-size list on each call. Index 0 has radius 0, which removes the
        // shadow layer in setShadowLayer.
        return Arrays.asList(new Shadow(0, 0, 0, 0), new Shadow(4, 2, 2, Color.BLACK),
                new Shadow(1, 4, 4, Color.DKGRAY), new Shadow(8, 0, 0, Color.WHITE),
                new Shadow(8, 0, 0, Color.RED), new Shadow(6, 3, 3, Color.BLUE));
    }
}
