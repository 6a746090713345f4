/*
 * A combo box whose reported preferred width is held to at most 360 pixels, whatever its entries
 * would ask for.
 */
package com.borland.jbuilder.wizard.app;

import java.awt.Dimension;

import javax.swing.JComboBox;

class CappedComboBox
  extends JComboBox
{
  CappedComboBox(PackageClassGetter pcg)
  {
  }

  // limits the preferred width to 360 pixels
  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();
    if (d.width > 360)
    {
      d.width = 360;
    }
    return d;
  }
}
