package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;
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

  /**
   * This is a generic wrapper action used to wrap any action in the main
   * keymap.
   * When you execute one of these, it performs the subaction and then sets the
   * keymap back to the main keymap.  markProcessedKeyPressed is true if
   * the key press is to be marked as "processed".
   */
  public static class SubKeymapAction extends EditorAction {

      protected boolean markProcessedKeyPressed = false;
      protected Keymap masterKeymap;
      protected Action action;

      /**
       * The wrapped action runs first. Then the target pane gets the master keymap back and the
       * status line is cleared with a single space.
       */
      public void actionPerformed(ActionEvent e) {
        action.actionPerformed(e);
        EditorPane currentPane = getEditorTarget(e);
        currentPane.setKeymap(masterKeymap);
        currentPane.processedKeyPressed = markProcessedKeyPressed;
        EditorManager.showStatusMessage(currentPane, " ", false, false);
      }

      public SubKeymapAction(Action action, Keymap masterKeymap, KeyStroke keyStroke) {
        // The name is taken from the wrapped action, so that action must carry a NAME value.
        super(action.getValue(Action.NAME).toString());
        this.action = action;
        this.masterKeymap = masterKeymap;
        // If it's just a straight keystroke you need to mark it as a "processed" keypress
        if (keyStroke.getModifiers() == 0) {
          markProcessedKeyPressed = true;
        }
      }

      public Action getAction() {
        return action;
      }
    }
}
