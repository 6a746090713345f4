package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class EditorAction extends AbstractAction {

  private static EditorPane focusedEditor;

  public final static EditorPane getFocusedEditor() {
    return focusedEditor;
  }

  public final static void setFocusedEditor(EditorPane editor) {
    focusedEditor = editor;
  }

  /**
   * The pane that fired the event is preferred. For a null event or another source, the last
   * focused editor is used, which may be null.
   */
  protected final EditorPane getEditorTarget(ActionEvent e) {
    if (e != null) {
      Object src = e.getSource();
      if (src instanceof EditorPane) {
        return (EditorPane)src;
      }
    }
    return getFocusedEditor();
  }

  public EditorAction(String name) {
    super(name);
  }
}
