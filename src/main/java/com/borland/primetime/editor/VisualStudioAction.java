package com.borland.primetime.editor;

/**
 * Base class of the actions of the Visual Studio keymap; they keep their mode in the pane's
 * VisualStudioStateInfo.
 */
public abstract class VisualStudioAction extends EditorAction {

  public VisualStudioAction(String name) {
    super(name);
  }

  /**
   * The pane's keymap state, which the Visual Studio keymap creates as a VisualStudioStateInfo.
   */
  protected VisualStudioStateInfo getStateInfo(EditorPane editor) {
    // The cast throws ClassCastException when the pane's state is of another type, so use this
    // only for panes with the Visual Studio keymap. A null state is returned as null.
    return (VisualStudioStateInfo)editor.getKeymapStateInfo();
  }
}
