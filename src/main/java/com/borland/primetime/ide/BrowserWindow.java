package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;

public class BrowserWindow {
  public static ActionGroup GROUP_OpenBrowsers = new BrowserWindowListGroup(StringResources.getString(209), StringResources.getString(210).charAt(0));

  public final static ActionGroup GROUP_OpenProjects =
      new OpenProjectsActionGroup("Open projects", 'O');
  public static ActionGroup GROUP_OpenWindows =
      new OpenNodesActionGroup("Open windows", 'O');



  public static BrowserAction ACTION_BrowserShow = new ShowBrowserAction();
  public static BrowserAction ACTION_BrowserIconify = new IconifyBrowserAction();
  public static UpdateAction ACTION_BrowserNew =
      new NewBrowserAction(StringResources.getString(180), StringResources.getString(182).charAt(0), StringResources.getString(181), BrowserIcons.ICON_NEWBROWSER);
  public static BrowserAction ACTION_BrowserExit =
      new CloseBrowserAction(StringResources.getString(122), StringResources.getString(124).charAt(0), StringResources.getString(123));
  public static UpdateAction ACTION_BrowserTileAll =
      new TileBrowsersAction(StringResources.getString(387), StringResources.getString(389).charAt(0), StringResources.getString(388), BrowserIcons.ICON_TILE);
  public static UpdateAction ACTION_BrowserCascadeAll =
      new CascadeBrowsersAction(StringResources.getString(24), StringResources.getString(26).charAt(0), StringResources.getString(25), BrowserIcons.ICON_CASCADE);
  public static UpdateAction ACTION_BrowserRestoreAll =
      new RestoreBrowsersAction(StringResources.getString(303), StringResources.getString(305).charAt(0), StringResources.getString(304));
  public static UpdateAction ACTION_BrowserMinimizeAll =
      new MinimizeBrowsersAction(StringResources.getString(176), StringResources.getString(178).charAt(0), StringResources.getString(177));
}
