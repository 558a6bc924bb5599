/*
 * Maps view type 1 to "BRUSH_DRAWING" and any other number to its decimal text, e.g. 4 to "4".
 */
package types;

/** Names of the view types the brush holder reports in its log lines (1 is the brush layer). */
public final class ViewTypeNames {
    private ViewTypeNames() {
    }

    public static String nameOf(int viewType) {
        return viewType == 1 ? "BRUSH_DRAWING" : String.valueOf(viewType);
    }
}
