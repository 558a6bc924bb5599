package editor;

/** The host of the mirror dialog: the editor screen, which takes the dialog's result. */
public interface EditorContext {
}
