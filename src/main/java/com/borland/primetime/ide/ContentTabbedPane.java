/*
 * Tabbed pane that never takes keyboard focus, neither by focus traversal nor by request.
 */
package com.borland.primetime.ide;

import javax.swing.JTabbedPane;

class ContentTabbedPane
    extends JTabbedPane
{
  public boolean isFocusTraversable()
  {
    return false;
  }

  ContentTabbedPane(ContentView vw)
  {
    setRequestFocusEnabled(false);
  }

}
