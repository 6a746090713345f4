/*
 * Plugs the team-development front end into the IDE at startup. initOpenTool registers the binary
 * file types and the VCS property group in every IDE edition. Only when enterprise features are
 * enabled does it add the configure action and VCS-driven menu groups to the Team menu and
 * register the project-view context action provider.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Icons;

import javax.swing.Icon;

/**
   Installs any new functionality that is required
*/
public class OpenTool {
  public static final Icon ICON = BrowserIcons.ICON_FILEBINARY;
  public static final Icon configureIcon = Icons.getIcon(com.borland.primetime.teamdev.frontend.OpenTool.class, "image/config116.gif");

/**
   Configure version control system menu action
*/
  public static BrowserAction ACTION_TeamVcsConfigurartion = 
      new ConfigureVcsAction(Res.getString(14), Res.getString(16).charAt(0),
                             Res.getString(15), configureIcon);
  public static void initOpenTool(byte version, byte accessibility){
    PluggableMenuGroup vcsProjectMenuGroup;
    PluggableMenuGroup vcsFileMenuGroup;
    // Each extension maps to the same binary resource node class, description and icon, so such
    // files open as binary nodes.
    FileNode.registerFileNodeClass("exe", Res.getString(1), com.borland.jbuilder.node.BinaryResourceFileNode.class, ICON);
    FileNode.registerFileNodeClass("obj", Res.getString(1), com.borland.jbuilder.node.BinaryResourceFileNode.class, ICON);
    FileNode.registerFileNodeClass("o", Res.getString(1), com.borland.jbuilder.node.BinaryResourceFileNode.class, ICON);
    FileNode.registerFileNodeClass("dcu", Res.getString(1), com.borland.jbuilder.node.BinaryResourceFileNode.class, ICON);
/* PropertyPage */
    PropertyManager.registerPropertyGroup(new VCSPropertyGroup());
/* Menu activation */
    if (JBuilderInfo.isEntEnabled()) {
      // The Team menu gets the configure action first, then a file group and then a project group.
      // Each group is a PluggableMenuGroup that refills itself from the active VCS.
      JBuilderMenu.GROUP_Team.add(ACTION_TeamVcsConfigurartion);
      JBuilderMenu.GROUP_Team.add(vcsFileMenuGroup = new PluggableMenuGroup(PluggableMenuGroup.FILE_MENU));
      JBuilderMenu.GROUP_Team.add(vcsProjectMenuGroup = new PluggableMenuGroup(PluggableMenuGroup.TOOLS_MENU));
      PluggableMenuGroup vcsContextMenuGroup = new PluggableMenuGroup(PluggableMenuGroup.CONTEXT_MENU);
      // Context menu entries for the project view come from this provider.
      ProjectView.registerContextActionProvider(new VCSContextActionProvider());
    }
  }
}
