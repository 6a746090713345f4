package com.borland.primetime.editor;

/**
 * Base class of the actions of the Brief keymap; they keep their mode in the pane's
 * BriefStateInfo.
 */
public abstract class BriefAction extends EditorAction {

  public BriefAction(String name) {
    super(name);
  }

  /**
   * The pane's keymap state, which the Brief keymap creates as a BriefStateInfo.
   */
  protected BriefStateInfo getStateInfo(EditorPane editor) {
    // Throws ClassCastException when the pane's state is not a BriefStateInfo; a null state comes
    // back as null.
    return (BriefStateInfo)editor.getKeymapStateInfo();
  }
}
