/*
 * Debug property page bound to one run configuration, which its save also persists.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.runtime.RunConfiguration;

import java.util.Map;

class RunConfigPropertyPage extends DebugPropertyPage {

  private final DebugConfigurationPageFactory factory;
  private final RunConfiguration configuration;

  RunConfigPropertyPage(DebugConfigurationPageFactory factory, RunConfiguration configuration,
                        JBProject project, Map restrictors) {
    super(project, restrictors);
    this.factory = factory;
    this.configuration = configuration;
  }

  /**
   * Writes the page and the configuration, then makes this configuration the debugger default for
   * the factory's project.
   */
  public void writeProperties() {
    // The page's own properties are written first, then the configuration persists its own, before
    // it is made the default.
    super.writeProperties();
    configuration.writeProperties();
    // The project comes from the factory, not from the project passed to the constructor.
    DebugConfigurationPageFactory.getProject(factory).getDebugInfoManager().setDefaultConfiguration(configuration);
  }

}
