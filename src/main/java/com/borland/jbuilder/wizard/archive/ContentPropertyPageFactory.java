/*
 * Creates content property pages on demand; each createPropertyPage call returns a new page bound
 * to the node given at construction.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class ContentPropertyPageFactory extends PropertyPageFactory {

  private final Node node;

  ContentPropertyPageFactory(Node node, String title, String helpTopic) {
    super(title, helpTopic);
    this.node = node;
  }

  public PropertyPage createPropertyPage() {
    return new ContentPropertyPage(node);
  }
}
