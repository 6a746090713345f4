package com.borland.jbuilder.wizard.datamodeler.diagram;

import javax.swing.event.ListDataListener;

/**
 * Listens to a diagram model's items and to its links.
 */
public interface DiagramDataListener extends ListDataListener {

  /**
   * Told when a link between the items at the event's two indexes is added.
   */
  void intervalLinkAdded(DiagramDataEvent e);

  /**
   * Told when the link between the items at the event's two indexes is removed.
   */
  void intervalLinkRemoved(DiagramDataEvent e);
}
