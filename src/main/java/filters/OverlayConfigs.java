/*
 * Holds the overlay panel's presets as a fixed, ordered table in the same shape as FilterConfigs.
 * Each config is a single @pixblend step: a blend mode name followed by numbers. The names run in
 * three rounds, 1 to 3, over the same colour families: Sun through Teal in the first two rounds,
 * and Sun through Night in the third. Within a family the colour numbers are the same in every
 * round; only the blend mode and the last number change.
 */
package filters;

/**
 * The overlay panel's presets: a name and the GPU engine's config, each a colour blended over the
 * photo with one of the engine's blend modes. The editor renders one thumbnail per entry, in this
 * order, so the array holds exactly the 31 entries it counts.
 */
public final class OverlayConfigs {
    /**
     * Reuses FilterConfigs.Entry's fields, so the overlay panel has a type of its own while
     * sharing the filter code's handling of a name and a config.
     */
    public static final class Entry extends FilterConfigs.Entry {
        public Entry(String name, String config) {
            super(name, config);
        }
    }

    /**
     * As with the filters, entries are found by position, so the order here is the panel's order;
     * unlike the filters, there is no empty entry that clears the overlay.
     */
    public static final Entry[] overlays = {
            new Entry("Sun 1", "@pixblend overlay 1 0.6 0.1 1 60"),
            new Entry("Rose 1", "@pixblend screen 1 0.3 0.5 1 70"),
            new Entry("Sky 1", "@pixblend multiply 0.2 0.6 1 1 80"),
            new Entry("Leaf 1", "@pixblend softlight 0.3 0.9 0.3 1 90"),
            new Entry("Violet 1", "@pixblend hardlight 0.6 0.3 1 1 60"),
            new Entry("Ember 1", "@pixblend lighten 1 0.25 0.1 1 70"),
            new Entry("Frost 1", "@pixblend darken 0.7 0.9 1 1 80"),
            new Entry("Sand 1", "@pixblend colordodge 0.95 0.8 0.55 1 90"),
            new Entry("Night 1", "@pixblend colorburn 0.1 0.1 0.35 1 60"),
            new Entry("Peach 1", "@pixblend add 1 0.7 0.6 1 70"),
            new Entry("Teal 1", "@pixblend vividlight 0.1 0.7 0.7 1 80"),
            new Entry("Sun 2", "@pixblend overlay 1 0.6 0.1 1 90"),
            new Entry("Rose 2", "@pixblend softlight 1 0.3 0.5 1 60"),
            new Entry("Sky 2", "@pixblend darken 0.2 0.6 1 1 70"),
            new Entry("Leaf 2", "@pixblend add 0.3 0.9 0.3 1 80"),
            new Entry("Violet 2", "@pixblend screen 0.6 0.3 1 1 90"),
            new Entry("Ember 2", "@pixblend hardlight 1 0.25 0.1 1 60"),
            new Entry("Frost 2", "@pixblend colordodge 0.7 0.9 1 1 70"),
            new Entry("Sand 2", "@pixblend vividlight 0.95 0.8 0.55 1 80"),
            new Entry("Night 2", "@pixblend multiply 0.1 0.1 0.35 1 90"),
            new Entry("Peach 2", "@pixblend lighten 1 0.7 0.6 1 60"),
            new Entry("Teal 2", "@pixblend colorburn 0.1 0.7 0.7 1 70"),
            new Entry("Sun 3", "@pixblend overlay 1 0.6 0.1 1 80"),
            new Entry("Rose 3", "@pixblend softlight 1 0.3 0.5 1 90"),
            new Entry("Sky 3", "@pixblend darken 0.2 0.6 1 1 60"),
            new Entry("Leaf 3", "@pixblend add 0.3 0.9 0.3 1 70"),
            new Entry("Violet 3", "@pixblend screen 0.6 0.3 1 1 80"),
            new Entry("Ember 3", "@pixblend hardlight 1 0.25 0.1 1 90"),
            new Entry("Frost 3", "@pixblend colordodge 0.7 0.9 1 1 60"),
            new Entry("Sand 3", "@pixblend vividlight 0.95 0.8 0.55 1 70"),
            new Entry("Night 3", "@pixblend multiply 0.1 0.1 0.35 1 80"),
    };

    private OverlayConfigs() {
    }
}
