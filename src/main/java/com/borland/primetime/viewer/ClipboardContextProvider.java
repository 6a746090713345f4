/*
 * Supplies the clipboard action group to any editor's context menu at priority 95, whatever editor
 * is passed.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorPane;

import javax.swing.Action;

class ClipboardContextProvider
  implements EditorContextActionProvider
{
  public int getPriority()
  {
    return 95;
  }

  public Action getContextAction(EditorPane editor)
  {
    return TextView.GROUP_Clipboard;
  }
}
