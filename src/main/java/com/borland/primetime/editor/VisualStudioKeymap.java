/*
 * Extends ModalKeymap so that each editor's state object is a VisualStudioStateInfo. The copy
 * state is kept in a static field, so all instances share one value, and each new instance resets
 * it to VISUAL_STUDIO_DEFAULT.
 */
package com.borland.primetime.editor;

import javax.swing.text.Keymap;

public class VisualStudioKeymap extends ModalKeymap {

  public static final int VISUAL_STUDIO_DEFAULT = 0;
  private static int copyState;

  public VisualStudioKeymap(String name, Keymap parent) {
    super(name, parent);
	copyState = VISUAL_STUDIO_DEFAULT;
  }

  public ModalKeymap.ModeStateInfo createStateInfo(EditorPane editor) {
    return new VisualStudioStateInfo(editor);
  }

  public int getCopyState() {
	return copyState;
  }
  public void setCopyState(int state) {
	copyState = state;
  }
}
