/*
 * Builds the runtime property page for a project node. It is backed by the default run
 * configuration (id 0), limited to the base runtime category.
 */
package com.borland.primetime.runtime;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class ProjectRunPageFactory extends PropertyPageFactory {
  private final Project project;

  ProjectRunPageFactory(Project proj, String pageTitle) {
    super(pageTitle);
    project = proj;
  }

  public PropertyPage createPropertyPage() {
    RunConfiguration rc = new RunConfiguration(project, 0, new String[]{RunPropertyGroup.CATEGORY});
    rc.readProperties();
    // Passing false hides the name field, so the page shows the fixed default label instead.
    return new RunConfigurationPropertyPage(rc, project, rc.getMap(), false);
  }
}
