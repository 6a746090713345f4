/*
 * Creates CodeStylePropertyPage instances for the one project it was built with, passing the label
 * text and category to the PropertyPageFactory base class.
 */
package com.borland.jbuilder.jot.ui;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class CodeStylePropertyPageFactory extends PropertyPageFactory
{
  private final JBProject project;

  CodeStylePropertyPageFactory(JBProject project,
                               String text,
                               String category)
  {
    super(text, category);
    this.project = project;
  }

  public PropertyPage createPropertyPage()
  {
    // Each call builds a new page, and every page is bound to the same project.
    return new CodeStylePropertyPage(project);
  }
}
