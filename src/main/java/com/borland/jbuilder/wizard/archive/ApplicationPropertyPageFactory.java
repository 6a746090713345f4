/*
 * Creates application property pages on demand; each createPropertyPage call returns a new page
 * bound to the archive node given at construction.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class ApplicationPropertyPageFactory extends PropertyPageFactory {

  private final ArchiveNode node;

  ApplicationPropertyPageFactory(ArchiveNode node, String title, String helpTopic) {
    super(title, helpTopic);
    this.node = node;
  }

  public PropertyPage createPropertyPage() {
    return new ApplicationPropertyPage(node);
  }
}
