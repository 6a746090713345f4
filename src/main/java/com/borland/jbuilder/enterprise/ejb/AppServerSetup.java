package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.ide.Setup;
import com.borland.jbuilder.ide.SetupManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyPage;

/**
 * Container for setup page
 */
public class AppServerSetup extends Setup {

   /**
    * Appserver setup name.
    */
   public static final String APPSERVER_SETUP_NAME = EjbStrings.getString(6);

   /**
    * Notified from OpenTool() to connect the AppServerSetup to SetupManager.
    */
   public static void initOpenTool(byte majorVersion, byte minorVersion) {
      // Registers the setup with SetupManager once, when the open tool is loaded.
      AppServerSetup appServerSetup = new AppServerSetup();
      SetupManager.registerSetup(appServerSetup);
   }

   /**
    * Returns the property page for this setup.
    */
   public PropertyPage getSetupPropertyPage(Browser browser) {
      return new AppServerSetupPage(browser, this);
   }

   /**
    * Returns whether this setup is currently enabled.
    *
    * @return <code>true</code> if enterprise features are enabled.
    */
   public boolean isEnabled() {
      // Hides the setup page unless enterprise features are enabled.
      return JBuilderInfo.isEntEnabled();
   }

   /**
    * Returns the name of this setup option.
    */
   public String getName() {
      return APPSERVER_SETUP_NAME;
   }

}
