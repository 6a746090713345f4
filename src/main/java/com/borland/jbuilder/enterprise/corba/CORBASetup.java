/*
 * Registers with SetupManager a setup whose property page is a CORBASetupPage for the given
 * browser; it is enabled only when JBuilderInfo.isEntEnabled() returns true.
 */
package com.borland.jbuilder.enterprise.corba;

import com.borland.jbuilder.ide.Setup;
import com.borland.jbuilder.ide.SetupManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyPage;

public class CORBASetup extends Setup {
  public PropertyPage getSetupPropertyPage(Browser browser) {
    return new CORBASetupPage(browser);
  }

  public boolean isEnabled() {
    return JBuilderInfo.isEntEnabled();
  }

  public String getName() {
    return CorbaStrings.getString(38);
  }

  /**
   * Ignores both arguments and registers one new instance.
   */
  public static void initOpenTool(byte major, byte minor) {
    SetupManager.registerSetup(new CORBASetup());
  }
}
