package keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures the soft keyboard: an invisible full-height popup that resizes with the keyboard.
 * While shown (PopupShowRunnable), KeyboardLayoutListener reports to every observer the screen
 * height less the popup's visible bottom (the keyboard height; a negative value is a notch).
 */
public class KeyboardWatcher extends PopupWindow {
    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int height);
    }

    public final List<KeyboardHeightListener> observers = new ArrayList<>();
    public final Activity activity;
    public final View popupView;
    public View parentView;

    public KeyboardWatcher(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new LinearLayout(activity);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
