package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.runtime.RunConfiguration;

import java.util.Map;

class RunConfigPropertyPage extends DebugPropertyPage {

  private final DebugConfigurationPageFactory session;
  private final RunConfiguration configuration;

  RunConfigPropertyPage(DebugConfigurationPageFactory session, RunConfiguration configuration,
                        JBProject project, Map restrictors) {
    super(project, restrictors);
    this.session = session;
    this.configuration = configuration;
  }

  /**
   * Writes the page and the configuration, then makes this configuration the debugger default for
   * the session's project.
   */
  public void writeProperties() {
    super.writeProperties();
    configuration.writeProperties();
    DebugConfigurationPageFactory.getProject(session).getDebugInfoManager().setDefaultConfiguration(configuration);
  }

}
