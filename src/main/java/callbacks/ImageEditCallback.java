/*
 * Callback through which the adjust list tells its host the picked adjustment, so the host can set
 * its slider.
 */
package callbacks;

/** The host of the adjust list (AdjustAdapter.listener): the editor screen or the Adjust screen. */
public interface ImageEditCallback {
    void setAdjustProgress(adapter.AdjustAdapter.AdjustModel adjust);
}
