package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.ide.BrowserAction;

/**
 * Adds the EJB deployment action to the Tools|Configure menu.
 */
public class EjbDeployment {

  /* Deploy action used in Tools|Configure menu */
  public static final BrowserAction ACTION_EjbDeployment
   = new DeployAction(EjbStrings.getString(36),
                      EjbStrings.getString(35).charAt(0),
                      EjbStrings.getString(34));

  /**
   * Open tool initialization.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Adds the deploy action to the Tools|Configure menu group when the open tool is loaded.
    JBuilderMenu.GROUP_ToolsConfigure.add(ACTION_EjbDeployment);
  }
}
