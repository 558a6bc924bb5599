/*
 * One-method callback run when saving may proceed, whose flag decides whether it does.
 */
package callbacks;

/** Asked to save once the ad wait is over; only true starts a save. */
public interface SaveCallback {
    void onSaveRequested(boolean autoPurchase);
}
