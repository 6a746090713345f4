/*
 * Builds a static open action and a group holding it when the class loads, passing it three
 * resource strings. initOpenTool registers a DataModelerContextProvider with the project view.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.ProjectView;

public class OpenWithDataModelerAction {
  public static BrowserAction ACTION_ProjectViewOpen;
  public static ActionGroup ACTION_ProjectViewGroup;
  static {
    // Only the first character of resource string 138 is used, passed as the char argument.
    ACTION_ProjectViewOpen = new OpenDataModelerAction(
        ResourceStrings.getString(136),
        ResourceStrings.getString(138).charAt(0),
        ResourceStrings.getString(137));
    ACTION_ProjectViewGroup = new ActionGroup();
    ACTION_ProjectViewGroup.add(ACTION_ProjectViewOpen);
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // install the new provider
    ProjectView.registerContextActionProvider(new DataModelerContextProvider());
  }

}
