/*
 * Creates run configuration property pages for a file node given at construction. The node is kept
 * as an Object and cast to FileNode each time a page is created.
 */
package com.borland.jbuilder.runtime.servlet;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class ServletRunConfigPageFactory extends PropertyPageFactory {
  private final Object fileNode;
  
  public PropertyPage createPropertyPage() {
    return new ServletRunConfigPropertyPage((FileNode)this.fileNode);
  }
  
  ServletRunConfigPageFactory(Object fileNode, String pageName) {
    super(pageName);
    this.fileNode = fileNode;
  }
}
