package com.borland.jbuilder.design.datamodeler;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class DataModelerPageFactory extends PropertyPageFactory {
  /**
   * The object that this factory will produce a property page for.
   */
  private final Object source;

  /**
   * Package private ctor.
   * @param source the object that properties are being edited for
   * @param title the title of the tab
   */
  DataModelerPageFactory(Object source, String title) {
    // The title becomes the tab label; DataModelerConfig passes the page name.
    super(title);
    this.source = source;
  }

  /**
   * Creates the property page for the source node.
   */
  public PropertyPage createPropertyPage() {
    // The cast holds only because DataModelerConfig creates this factory just for FileNode
    // sources; any other source throws ClassCastException here.
    return new DataModelerConfigPropertyPage((FileNode) source);
  }
}
