/*
 * Per-editor mode state that posts a status message for its editor after each mode change. Line
 * and character selection show a resource string; default and any other mode, column selection
 * included, show a single space.
 */
package com.borland.primetime.editor;

public class VisualStudioStateInfo extends ModalKeymap.ModeStateInfo {

  private EditorPane editor;

  public VisualStudioStateInfo(EditorPane editor) {
    super(editor);
    this.editor = editor;
    hasModalSelection = true;
  }

  public void setMode(int mode) {
    super.setMode(mode);

    String message;
    switch (mode) {
      case DEFAULT:
      default:
        message = new String(" ");
        break;
	  case LINE_SELECTION:
		message = new String(EditorResources.getResourceString(302));
		break;
      case CHAR_SELECTION:
		message = new String(EditorResources.getResourceString(199));
		break;
    }
    EditorManager.showStatusMessage(editor, message, false, false);
  }
}
