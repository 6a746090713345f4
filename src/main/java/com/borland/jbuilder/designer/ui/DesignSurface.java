package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.designer.DesignerViewer;

import javax.swing.JPanel;

/**
 * The panel of a design view that holds the live root component of the design.
 */
public class DesignSurface extends JPanel {
  DesignerViewer context;

  DesignSurface(DesignerViewer context) {
    this.context = context;
    setLayout(null);
  }
}
