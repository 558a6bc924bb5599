package drawing;

/** The editor screen that the brush holder reports to (it only logs the reports). */
public interface OnPhotoEditorListener {
}
