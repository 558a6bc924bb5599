package modes;

/**
 * PhotoEditorActivity.editMode is stored as the tool's ordinal plus one, so that 0 can mean "no
 * mode": 1 no panel, 2 paint, 9 text, 11 filter, 15 sticker, 16 adjust, 17 overlay.
 */
public final class EditModes {
    private EditModes() {
    }

    public static int ordinal(int editMode) {
        return editMode - 1;
    }
}
