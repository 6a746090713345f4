/*
 * Holds, as static fields built once when the class loads, three action groups that list open
 * browsers, projects and windows, and a set of browser-window actions built from resource strings
 * and BrowserIcons icons.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;

public class BrowserWindow {
  public static ActionGroup GROUP_OpenBrowsers = new BrowserWindowListGroup(ResourceStrings.getString(209), ResourceStrings.getString(210).charAt(0));

  /**
   * These two groups take literal English text instead of resource strings, and both use the same
   * 'O' character.
   */
  public final static ActionGroup GROUP_OpenProjects =
      new OpenProjectsActionGroup("Open projects", 'O');
  public static ActionGroup GROUP_OpenWindows =
      new OpenNodesActionGroup("Open windows", 'O');



  /**
   * These two actions are built with no arguments, unlike the others here.
   */
  public static BrowserAction ACTION_BrowserShow = new ShowBrowserAction();
  public static BrowserAction ACTION_BrowserIconify = new IconifyBrowserAction();
  public static UpdateAction ACTION_BrowserNew =
      new NewBrowserAction(ResourceStrings.getString(180), ResourceStrings.getString(182).charAt(0), ResourceStrings.getString(181), BrowserIcons.ICON_NEWBROWSER);
  public static BrowserAction ACTION_BrowserExit =
      new CloseBrowserAction(ResourceStrings.getString(122), ResourceStrings.getString(124).charAt(0), ResourceStrings.getString(123));
  public static UpdateAction ACTION_BrowserTileAll =
      new TileBrowsersAction(ResourceStrings.getString(387), ResourceStrings.getString(389).charAt(0), ResourceStrings.getString(388), BrowserIcons.ICON_TILE);
  public static UpdateAction ACTION_BrowserCascadeAll =
      new CascadeBrowsersAction(ResourceStrings.getString(24), ResourceStrings.getString(26).charAt(0), ResourceStrings.getString(25), BrowserIcons.ICON_CASCADE);
  public static UpdateAction ACTION_BrowserRestoreAll =
      new RestoreBrowsersAction(ResourceStrings.getString(303), ResourceStrings.getString(305).charAt(0), ResourceStrings.getString(304));
  public static UpdateAction ACTION_BrowserMinimizeAll =
      new MinimizeBrowsersAction(ResourceStrings.getString(176), ResourceStrings.getString(178).charAt(0), ResourceStrings.getString(177));
}
