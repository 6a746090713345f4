/*
 * Plugs the application server's install-directory setup into the IDE's setup list. initOpenTool
 * registers one instance under the shared app-server setup name, and the page, saving and
 * validation all delegate to IasConfigSetupPage. The display name joins the SETUP_PANEL_TITLE
 * resource with InpriseAppServer41's default version, so building it also loads that class's
 * resource-based constants.
 */
package com.borland.jbuilder.enterprise.ejb.ias;

import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerSetup;
import com.borland.jbuilder.ide.Setup;
import com.borland.jbuilder.ide.SetupManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Component;

public class IASSetup extends Setup {
  /**
   * CATEGORY is declared below but is a compile-time constant, so it already has its value when
   * this initializer runs; the stored default is the empty string.
   */
  public static final GlobalProperty PROP_INSTALL_DIRECTORY =
      new GlobalProperty(IASSetup.CATEGORY, "install_directory", "");
  public static final String CATEGORY = "ias";

  private static String buildFullName() {
    return AppServer.makeFullName(ResourceStrings.getMessage(ResTable.SETUP_PANEL_TITLE),
                                  InpriseAppServer41.
                                  INPRISE_APP_SERVER_DEFAULT_VERSION);
  }

  public static void saveSettings(String directory, Component parent) {
    IasConfigSetupPage.saveSettings(directory, null, buildFullName(), true, null,
                                    parent);
  }

  public static String validateInstallDirectory(String directory) {
    return IasConfigSetupPage.validateInstallDirectory(directory);
  }

  public PropertyPage getSetupPropertyPage(Browser browser) {
    return new IasConfigSetupPage(browser, getName());
  }

  /**
   * Enterprise gating happens here rather than in initOpenTool, which registers unconditionally.
   */
  public boolean isEnabled() {
    return JBuilderInfo.isEntEnabled();
  }

  public String getName() {
    return buildFullName();
  }

  public static void initOpenTool(byte major, byte minor) {
    SetupManager.registerSetup(new IASSetup(), AppServerSetup.APPSERVER_SETUP_NAME);
  }

}
