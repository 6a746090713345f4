/*
 * Search text combo whose preferred width is limited to 360 pixels, with its height untouched, so
 * long search strings cannot widen the layout.
 */
package com.borland.jbuilder.editor;

import java.awt.Dimension;

import javax.swing.JComboBox;

class SearchPathSearchCombo extends JComboBox {
  SearchPathSearchCombo(SearchPathDialog dialog) {
    super();
  }

  public Dimension getPreferredSize() {
    Dimension dim = super.getPreferredSize();
    // cap the preferred width
    if (dim.width > 360) {
      dim.width = 360;
    }
    return dim;
  }
}
