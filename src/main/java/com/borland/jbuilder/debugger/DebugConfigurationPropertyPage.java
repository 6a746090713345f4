package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;

import java.util.Map;

/**
 * Debug property page for a run configuration; saving the one with id 0 also makes it the
 * project's default configuration.
 */
class DebugConfigurationPropertyPage extends DebugPropertyPage {
  private final RunConfigurationPageFactory factory;
  private final JBProject project2;

  public void writeProperties() {
    super.writeProperties();
    int configID = RunConfigurationPageFactory.getConfiguration(this.factory).getId();
    // Only the configuration with id 0 becomes the default; others are written normally.
    if (configID == 0) {
      JBProject project3 = project2;
      project3.getDebugInfoManager().setDefaultConfiguration(RunConfigurationPageFactory.getConfiguration(this.factory));
    }

  }

  DebugConfigurationPropertyPage(RunConfigurationPageFactory factory2, JBProject project2, JBProject project3, Map propertyMap) {
    super(project3, propertyMap);
    this.factory = factory2;
    this.project2 = project2;
  }
}
