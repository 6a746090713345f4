package com.borland.primetime.editor;

import javax.swing.Action;

/**
 * Adds an action to the context menu of the editor; registered with
 * EditorManager.registerContextActionProvider.
 */
public interface EditorContextActionProvider {

  /**
   * The priority (1 to 100) that orders the providers: higher ones come first in the menu.
   */
  public int getPriority();

  /**
   * The action to show for the editor, or null for none.
   */
  public Action getContextAction(EditorPane editor);
}
