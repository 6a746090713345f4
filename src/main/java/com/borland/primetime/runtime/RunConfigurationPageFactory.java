/*
 * Creates the runtime page for a run configuration inside the configuration dialog. The page edits
 * the configuration's map directly, and the name field is hidden for the default configuration, id
 * 0.
 */
package com.borland.primetime.runtime;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class RunConfigurationPageFactory extends PropertyPageFactory {
  private final RunConfiguration configuration;

  RunConfigurationPageFactory(RunConfiguration rc, String pageTitle) {
    super(pageTitle);
    configuration = rc;
  }

  public PropertyPage createPropertyPage() {
    return new RunPropertyPage(configuration.getProject(), configuration.getMap(), configuration.getId() != 0);
  }
}
