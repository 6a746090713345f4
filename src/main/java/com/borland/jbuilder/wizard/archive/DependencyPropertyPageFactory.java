/*
 * Keeps a node and passes it to a new DependencyPropertyPage on each createPropertyPage call. The
 * label and path go unchanged to the PropertyPageFactory constructor.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Factory which creates and initializes Dependency property pages.
 */
class DependencyPropertyPageFactory extends PropertyPageFactory {
   private final Node node;

   DependencyPropertyPageFactory(Node node, String label, String path) {
      super(label, path);
      this.node = node;
   }

   public PropertyPage createPropertyPage() {
      return new DependencyPropertyPage(node);
   }
}
