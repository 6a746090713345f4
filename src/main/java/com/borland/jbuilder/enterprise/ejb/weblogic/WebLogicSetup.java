/*
 * Registers the WebLogic entry in the IDE's application server setup, named from a resource string
 * plus the default WebLogic version, and offered only when JBuilderInfo.isEntEnabled is true. Its
 * static helpers delegate to the setup page, so callers can validate and save an install directory
 * without opening the page.
 */
package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerSetup;
import com.borland.jbuilder.ide.Setup;
import com.borland.jbuilder.ide.SetupManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyPage;

public class WebLogicSetup extends Setup
{
  private static String getFullAppServerName()
  {
    return AppServer.makeFullName(WebLogicResources.getString(41),
                                  WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_VERSION);
  }

  public static String validateInstallDirectory(String installDir)
  {
    return WebLogicSetupPropertyPage.validateInstallDirectory(installDir);
  }

  public static void saveSettings(String installDir)
  {
    // Saves the install path and rebuilds the class path set stored under the same full name that
    // getName returns.
    WebLogicSetupPropertyPage.saveSettings(installDir, getFullAppServerName());
  }

  public PropertyPage getSetupPropertyPage(Browser browser)
  {
    return new WebLogicSetupPropertyPage(browser, getName());
  }

  public boolean isEnabled()
  {
    return JBuilderInfo.isEntEnabled();
  }

  public String getName()
  {
    return getFullAppServerName();
  }

  public static void initOpenTool(byte major, byte minor)
  {
    SetupManager.registerSetup(
            new WebLogicSetup(), AppServerSetup.APPSERVER_SETUP_NAME);
  }
}
