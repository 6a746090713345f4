package com.borland.jbuilder.wizard.datamodeler.diagram;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens to the selection of a diagram, and to the user dragging a link from one item (the
 * event's first index) to another (its last index).
 */
public interface DiagramSelectionListener extends ListSelectionListener {

  /**
   * Sent only for a drag that ends on a different item, never for a plain click.
   */
  void addLinkGesture(ListSelectionEvent e);
}
