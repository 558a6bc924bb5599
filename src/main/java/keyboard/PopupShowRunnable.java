package keyboard;

import android.view.Gravity;

/** Shows the watcher's popup over its parent view and starts listening to its layouts. */
public class PopupShowRunnable implements Runnable {
    public final KeyboardWatcher watcher;

    public PopupShowRunnable(KeyboardWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        if (!watcher.isShowing() && watcher.parentView.getWindowToken() != null) {
            watcher.showAtLocation(watcher.parentView, Gravity.NO_GRAVITY, 0, 0);
            watcher.popupView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(watcher));
        }
    }
}
