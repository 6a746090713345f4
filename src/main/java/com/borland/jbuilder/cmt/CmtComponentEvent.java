package com.borland.jbuilder.cmt;

import java.util.EventObject;

/**
 * A change to a component source, naming the subcomponent and feature it touched.
 */
public class CmtComponentEvent extends EventObject {
  /**
   * Id values; CmtComponentListener has one method for each, in this same order.
   */
  public static final int SUBCOMPONENT = 0;
  public static final int EVENT = 1;
  public static final int METHOD = 2;
  public static final int PROPERTY = 3;
  public static final int COMPONENT = 4;

  int id;
  CmtSubcomponent subcomponent;
  Object feature;

  public CmtComponentEvent(CmtComponentSource source, int id, CmtSubcomponent subcomponent, Object feature) {
    super(source);
    this.id = id;
    this.subcomponent = subcomponent;
    this.feature = feature;
  }

  public int getId() {
    return id;
  }

  public CmtComponentSource getComponentSource() {
    // The cast holds because the constructor accepts only a CmtComponentSource as source.
    return (CmtComponentSource)getSource();
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public Object getFeature() {
    return feature;
  }
}
