package stickers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import views.LandView;

/**
 * The text input of the sticker screens' text stickers: an edit field and a Done button that puts
 * the typed text on the bound sticker.
 */
public class TextEditorDialog extends Dialog {

    /** The screen's listener of the editor. */
    public interface Listener {
    }

    public Listener listener;
    public final EditText editText;
    private LandView sticker;

    public TextEditorDialog(Activity activity) {
        super(activity);
        editText = new EditText(activity);
        editText.setHint("Enter text");
        Button done = new Button(activity);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sticker != null) {
                    sticker.setText(editText.getText().toString());
                }
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editText);
        layout.addView(done);
        setContentView(layout);
    }

    /** Binds the dialog to the sticker that gets the text. */
    public void setSticker(LandView sticker) {
        this.sticker = sticker;
        editText.setText(sticker.text);
    }
}
