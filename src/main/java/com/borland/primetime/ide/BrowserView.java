package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.StateAction;

public class BrowserView {
  public static BrowserAction ACTION_ToolBarHideAll =
      new HideToolBarsAction(StringResources.getString(149), StringResources.getString(151).charAt(0), StringResources.getString(150));
  public static BrowserAction ACTION_ToolBarShowAll =
      new ShowAllToolBarsAction(StringResources.getString(365), StringResources.getString(367).charAt(0), StringResources.getString(366));
  public static ActionGroup GROUP_ToolBars = new ActionFactory(StringResources.getString(393), StringResources.getString(395).charAt(0), StringResources.getString(394), BrowserIcons.ICON_BLANK, true);
  public static StateAction ACTION_MessagePaneVisible =
      new MessagePaneVisibleAction(StringResources.getString(172), StringResources.getString(175).charAt(0), StringResources.getString(174), BrowserIcons.ICON_EJB_HIDE_MESSAGE);
  public static BrowserStateAction STATE_MessagePaneVisible =
      new MessagePaneStateAction(StringResources.getString(172), StringResources.getString(175).charAt(0), StringResources.getString(173));
  public static BrowserAction ACTION_ToggleCurtain =
      new ToggleCurtainAction(StringResources.getString(390), StringResources.getString(392).charAt(0), StringResources.getString(391));
}
