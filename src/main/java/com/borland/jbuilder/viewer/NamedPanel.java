/*
 * A JPanel with a given layout whose string form is built from its hash code.
 */
package com.borland.jbuilder.viewer;

import java.awt.LayoutManager;

import javax.swing.JPanel;

class NamedPanel extends JPanel
{
  NamedPanel(LayoutManager paramLayoutManager)
  {
    super(paramLayoutManager);
  }

  public String toString() {
    // For example, a panel with hash code 1234 gives "panel1234".
    return "panel" + String.valueOf(hashCode());
  }
}
