/*
 * Supplies the properties action group to any editor's context menu at priority 5, whatever editor
 * is passed.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorPane;

import javax.swing.Action;

class PropertiesContextProvider
  implements EditorContextActionProvider
{
  public int getPriority()
  {
    return 5;
  }

  public Action getContextAction(EditorPane editor)
  {
    return TextView.GROUP_Properties;
  }
}
