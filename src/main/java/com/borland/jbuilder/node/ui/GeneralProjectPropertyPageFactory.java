/*
 * A property page factory bound to one project; each createPropertyPage call builds a new
 * GeneralProjectPropertyPage for that project, under the page name given to the constructor.
 */
package com.borland.jbuilder.node.ui;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class GeneralProjectPropertyPageFactory extends PropertyPageFactory {
  
  GeneralProjectPropertyPageFactory(JBProject project, String pagename) {
    super(pagename);
    this.project = project;
  }

  public PropertyPage createPropertyPage() {
    return new GeneralProjectPropertyPage(project);
  }
  
  private final JBProject project;
}
