package com.borland.jbuilder.wizard.datamodeler.diagram;

import javax.swing.event.ListDataEvent;

/**
 * A list data event that also tells of links: index0 and index1 are the linked items, and for an
 * added link linkIndex carries its type.
 */
public class DiagramDataEvent extends ListDataEvent {
  /**
   * Follows ListDataEvent's types 0, 1 and 2, so the types do not clash.
   */
  public static final int LINK_ADDED = 3;
  public static final int LINK_REMOVED = 4;

  private int linkIndex;

  public DiagramDataEvent(Object source, int type, int index0, int index1, int linkIndex) {
    // ListDataEvent keeps the smaller index as index0, so which item came first is lost.
    super(source, type, index0, index1);
    this.linkIndex = linkIndex;
  }

  public int getLinkIndex() {
    return linkIndex;
  }
}
