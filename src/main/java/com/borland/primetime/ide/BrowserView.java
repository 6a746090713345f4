/*
 * Holds view-related actions and the toolbar action group as static fields, built once when the
 * class loads from resource strings and, for some, a BrowserIcons icon.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.StateAction;

public class BrowserView {
  public static BrowserAction ACTION_ToolBarHideAll =
      new HideToolBarsAction(ResourceStrings.getString(149), ResourceStrings.getString(151).charAt(0), ResourceStrings.getString(150));
  public static BrowserAction ACTION_ToolBarShowAll =
      new ShowAllToolBarsAction(ResourceStrings.getString(365), ResourceStrings.getString(367).charAt(0), ResourceStrings.getString(366));
  public static ActionGroup GROUP_ToolBars = new ActionFactory(ResourceStrings.getString(393), ResourceStrings.getString(395).charAt(0), ResourceStrings.getString(394), BrowserIcons.ICON_BLANK, true);
  /**
   * This action and STATE_MessagePaneVisible are built from the same first two strings but a
   * different third string and a different class.
   */
  public static StateAction ACTION_MessagePaneVisible =
      new MessagePaneVisibleAction(ResourceStrings.getString(172), ResourceStrings.getString(175).charAt(0), ResourceStrings.getString(174), BrowserIcons.ICON_EJB_HIDE_MESSAGE);
  public static BrowserStateAction STATE_MessagePaneVisible =
      new MessagePaneStateAction(ResourceStrings.getString(172), ResourceStrings.getString(175).charAt(0), ResourceStrings.getString(173));
  public static BrowserAction ACTION_ToggleCurtain =
      new ToggleCurtainAction(ResourceStrings.getString(390), ResourceStrings.getString(392).charAt(0), ResourceStrings.getString(391));
}
