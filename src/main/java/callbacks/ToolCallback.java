package callbacks;

/** The host of the filter and overlay lists (FilterAdapter / OverlayAdapter): the editor screen. */
public interface ToolCallback {
}
