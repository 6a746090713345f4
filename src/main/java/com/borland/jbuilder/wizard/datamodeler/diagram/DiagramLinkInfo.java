package com.borland.jbuilder.wizard.datamodeler.diagram;

/**
 * One link of a diagram: the user's link object, the two items it joins and its type (1 one to
 * one, 2 one to many, 3 many to one, 4 many to many, 0 unknown).
 */
public class DiagramLinkInfo {
  /**
   * May be null: the Diagrammer keeps only the items and the type.
   */
  private Object link;
  private Object item1;
  private Object item2;
  /**
   * Any value outside 1 to 4 draws no relation text.
   */
  private int type;

  public DiagramLinkInfo(Object link, Object item1, Object item2, int type) {
    this.link = link;
    this.item1 = item1;
    this.item2 = item2;
    this.type = type;
  }

  public Object getLink() {
    return link;
  }

  public Object getItem1() {
    return item1;
  }

  public Object getItem2() {
    return item2;
  }

  public int getType() {
    return type;
  }
}
