/*
 * Shared activity base that adds one accessor, returning the support fragment manager for dialogs
 * shown from this activity.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The screens' common base: an AppCompatActivity that hands its fragment manager to the dialogs it
 * opens.
 */
public class BaseActivity extends AppCompatActivity {
    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }
}
