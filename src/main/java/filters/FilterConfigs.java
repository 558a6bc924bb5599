/*
 * Holds the filter panel's presets as a fixed, ordered table of display names and engine config
 * strings, read by the editor to build the panel and apply a filter. Each config is a chain of
 * steps, each beginning with @, run in the order written; Noir, for example, lowers saturation and
 * then raises contrast. Nothing here validates a config, so a mistyped step reaches the engine as
 * it stands.
 */
package filters;

/**
 * The filter panel's presets: a name and the GPU engine's filter config. Entry 0 ("Original",
 * empty config) clears the filter. The editor renders one thumbnail per entry, in this order, so
 * the array holds exactly the 36 entries it counts.
 */
public final class FilterConfigs {
    /**
     * A name and its config, set once in the constructor; OverlayConfigs.Entry extends it, so code
     * that takes this type accepts overlays too.
     */
    public static class Entry {
        /**
         * The label shown under the preset's thumbnail.
         */
        public final String name;
        /**
         * The engine config string; an empty string, as in Original, means no filter.
         */
        public final String config;

        public Entry(String name, String config) {
            this.name = name;
            this.config = config;
        }
    }

    /**
     * The panel shows presets by their position in this array, so inserting or removing an entry
     * moves every later preset to a new index and changes the count of thumbnails the editor
     * renders.
     */
    public static final Entry[] filters = {
            new Entry("Original", ""),
            new Entry("Mono", "@adjust saturation 0"),
            new Entry("Noir", "@adjust saturation 0 @adjust contrast 1.6"),
            new Entry("Fade", "@adjust saturation 0.6 @adjust contrast 0.8"),
            new Entry("Vivid", "@adjust saturation 1.6"),
            new Entry("Punch", "@adjust saturation 1.4 @adjust contrast 1.3"),
            new Entry("Bright", "@adjust brightness 0.15"),
            new Entry("Dim", "@adjust brightness -0.15"),
            new Entry("Soft", "@adjust contrast 0.75 @adjust brightness 0.05"),
            new Entry("Crisp", "@adjust sharpen 2 @adjust contrast 1.15"),
            new Entry("Warm", "@adjust whitebalance 0.3 0"),
            new Entry("Cool", "@adjust whitebalance -0.3 0"),
            new Entry("Rose", "@adjust whitebalance 0 0.3"),
            new Entry("Mint", "@adjust whitebalance 0 -0.3"),
            new Entry("Sepia", "@adjust saturation 0 @colormul mat 1.0 0.3 0.1 0.3 0.8 0.1 0.1 0.2 0.6"),
            new Entry("Vintage", "@curve R(0, 20)(255, 235) G(0, 15)(255, 225) B(0, 40)(255, 200)"),
            new Entry("Film", "@curve RGB(0, 15)(128, 128)(255, 240) @adjust saturation 0.85"),
            new Entry("Matte", "@curve RGB(0, 40)(255, 220)"),
            new Entry("Lomo", "@adjust contrast 1.3 @vignette 0.2 0.8"),
            new Entry("Vignette", "@vignette 0.1 0.9"),
            new Entry("Dream", "@adjust brightness 0.1 @adjust saturation 0.8 @vignette 0.3 0.9"),
            new Entry("Sunset", "@curve R(0, 0)(128, 160)(255, 255) B(0, 0)(128, 100)(255, 220)"),
            new Entry("Ocean", "@curve R(0, 0)(128, 100)(255, 230) B(0, 30)(128, 160)(255, 255)"),
            new Entry("Forest", "@curve G(0, 10)(128, 150)(255, 255) B(0, 0)(128, 110)(255, 235)"),
            new Entry("Gold", "@curve R(0, 10)(255, 255) G(0, 5)(255, 235) B(0, 0)(255, 170)"),
            new Entry("Lilac", "@curve R(0, 20)(255, 240) G(0, 0)(255, 220) B(0, 30)(255, 255)"),
            new Entry("Cyan", "@curve R(0, 0)(255, 200) G(0, 10)(255, 255) B(0, 10)(255, 255)"),
            new Entry("Retro", "@adjust hue 15 @adjust saturation 0.8 @curve RGB(0, 20)(255, 235)"),
            new Entry("Pop", "@adjust hue -20 @adjust saturation 1.5"),
            new Entry("Shift", "@adjust hue 90"),
            new Entry("Invert", "@curve RGB(0, 255)(255, 0)"),
            new Entry("Light", "@adjust exposure 0.5"),
            new Entry("Dark", "@adjust exposure -0.5"),
            new Entry("Drama", "@adjust contrast 1.8 @adjust saturation 0.7"),
            new Entry("Haze", "@adjust contrast 0.7 @adjust brightness 0.2 @adjust saturation 0.7"),
            new Entry("Sharp", "@adjust sharpen 5"),
    };

    private FilterConfigs() {
    }
}
