/*
 * Builds one shared browser action from decoded strings and a package-source icon, then on tool
 * initialization inserts that same instance into a toolbar group and a menu group.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.JBuilderToolBar;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;

/**
 * The action set for JBProject
 */
public class JBProjectActions
{
  /**
   * Only the first character of the second decoded string is passed.
   */
  public static final BrowserAction ACTION_JBPROJECT_SCAN = new EnableAutoPackagesAction(
      StringDecoder.decode(37),
      StringDecoder.decode(39).charAt(0),
      StringDecoder.decode(38),
      BrowserIcons.ICON_PACKAGESOURCE);

  public static final void initOpenTool(byte major, byte minor)
  {
    // Index 0 places the action ahead of entries already in each group.
    JBuilderToolBar.GROUP_BuildBar.add(0, ACTION_JBPROJECT_SCAN);
    JBuilderMenu.GROUP_ProjectManage.add(0, ACTION_JBPROJECT_SCAN);
  }
}
