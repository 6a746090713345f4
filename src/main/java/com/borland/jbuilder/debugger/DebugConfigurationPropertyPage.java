/*
 * After the superclass writes its properties, looks up the factory's run configuration; only when
 * that configuration's id is 0 does it become the project's default configuration in the debug
 * info manager.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;

import java.util.Map;

class DebugConfigurationPropertyPage extends DebugPropertyPage {
  private final RunConfigurationPageFactory factory;
  private final JBProject project;

  public void writeProperties() {
    super.writeProperties();
    int configID = RunConfigurationPageFactory.getConfiguration(this.factory).getId();
    if (configID == 0) {
      project.getDebugInfoManager().setDefaultConfiguration(RunConfigurationPageFactory.getConfiguration(this.factory));
    }

  }

  DebugConfigurationPropertyPage(RunConfigurationPageFactory factory, JBProject project, JBProject pageProject, Map propertyMap) {
    super(pageProject, propertyMap);
    this.factory = factory;
    this.project = project;
  }
}
