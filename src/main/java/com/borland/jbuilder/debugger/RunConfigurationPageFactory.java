/*
 * Property page factory for one given run configuration. It creates a
 * DebugConfigurationPropertyPage for the configuration's project and property map, passing itself
 * so the page can reach the configuration through the static getConfiguration accessor when it
 * writes.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;

class RunConfigurationPageFactory extends PropertyPageFactory {

  private final RunConfiguration configuration;

  RunConfigurationPageFactory(RunConfiguration config, String realName) {
    super(realName);
    this.configuration = config;
  }

  public PropertyPage createPropertyPage() {
    JBProject project = (JBProject)this.configuration.getProject();
    return new DebugConfigurationPropertyPage(this, project,
					      project, this.configuration.getMap());
  }

  static RunConfiguration getConfiguration(RunConfigurationPageFactory factory) {
    return factory.configuration;
  }
}
