package com.borland.primetime.runtime;

import com.borland.primetime.node.Project;

import java.util.Map;

/**
 * Property page for use in the context of the
 * <code>RunConfigurationListPanel</code> property dialog.
 * This extends <code>RunPropertyPage</code> to ensure
 * that the <code>RunConfiguration</code> writeProperties
 * is called.
 * @see RunPropertyPage
 */
class RunConfigurationPropertyPage extends RunPropertyPage {
  private final RunConfiguration configuration;

  /**
   * The page first writes into the shared map, and the configuration then copies that map into
   * project properties.
   */
  public void writeProperties() {
    super.writeProperties();
    configuration.writeProperties();
  }

  RunConfigurationPropertyPage(RunConfiguration rc,
                               Project p, Map map, boolean b) {
    super(p, map, b);
    configuration = rc;
  }

}
