package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;

/**
 * Base class of the actions of the Emacs keymap; they keep the mark and the prefix mode in the
 * pane's EmacsStateInfo.
 */
public abstract class EmacsAction extends EditorAction {

  public EmacsAction(String name) {
    super(name);
  }

  /**
   * The pane's keymap state, which the Emacs keymap creates as an EmacsStateInfo.
   */
  protected EmacsStateInfo getStateInfo(EditorPane editor) {
    // A null state passes the cast as null; a state of any other type throws ClassCastException.
    return (EmacsStateInfo)editor.getKeymapStateInfo();
  }
}
