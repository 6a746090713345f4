/*
 * Supplies the extra context action group to any editor's context menu at priority 25, whatever
 * editor is passed.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorPane;

import javax.swing.Action;

class ExtraContextProvider
  implements EditorContextActionProvider
{
  public int getPriority()
  {
    return 25;
  }

  public Action getContextAction(EditorPane editor)
  {
    return TextView.GROUP_ExtraContext;
  }
}
