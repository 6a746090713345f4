/*
 * Each time a page is requested, builds a run configuration for the project with id 0 and the
 * single entry "debug". It loads that configuration's stored properties and wraps it, with its
 * property map, in a RunConfigPropertyPage. The static getProject accessor gives the project to
 * code that holds only the factory.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;

class DebugConfigurationPageFactory extends PropertyPageFactory {

  private final JBProject project;

    //----------------------------------------------------------------------
    //  Public Methods
    //----------------------------------------------------------------------
    public PropertyPage createPropertyPage() {
      RunConfiguration runConfiguration = new RunConfiguration(project,
							       0,
							       new String[] {
							       "debug"});
      // Properties are read before getMap is taken, so the page is built from the map as loaded.
      runConfiguration.readProperties();
      return new RunConfigPropertyPage(this,
				       runConfiguration,
				       project, runConfiguration.getMap());
    }

  DebugConfigurationPageFactory(JBProject project, String configName) {
    super(configName);
    this.project = project;
  }

  static JBProject getProject(DebugConfigurationPageFactory factory) {
    return factory.project;
  }
}
