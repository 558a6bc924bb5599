package keyboard;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

/** Reports the keyboard height of its watcher on each layout of the popup. */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardWatcher watcher;

    public KeyboardLayoutListener(KeyboardWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onGlobalLayout() {
        Point screen = new Point();
        watcher.activity.getWindowManager().getDefaultDisplay().getSize(screen);
        Rect visible = new Rect();
        watcher.popupView.getWindowVisibleDisplayFrame(visible);
        int height = screen.y - visible.bottom;
        for (KeyboardWatcher.KeyboardHeightListener observer : watcher.observers) {
            observer.onKeyboardHeightChanged(height);
        }
    }

    /** One listener per watcher: a new instance removes the registered one. */
    @Override
    public boolean equals(Object other) {
        return other instanceof KeyboardLayoutListener && ((KeyboardLayoutListener) other).watcher == watcher;
    }

    @Override
    public int hashCode() {
        return watcher.hashCode();
    }
}
