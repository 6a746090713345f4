/*
 * Defines a lightweight node that users may rename and that shows the folder icon. Its open-tool
 * entry point registers the class under the type name "Folder", so createLightweightNode can build
 * folder nodes by that type.
 */
package com.borland.primetime.node;

import com.borland.primetime.ide.BrowserIcons;

import javax.swing.Icon;

public class FolderNode extends LightweightNode implements NodeContainer {
  public static void initOpenTool(byte major, byte minor) {
    // The class is loaded by name on the first call and cached in folderNodeClass; registration
    // lowercases the type, so lookups for "folder" also match.
    registerLightweightNodeClass(TYPE, folderNodeClass == null? folderNodeClass = classForName("com.borland.primetime.node.FolderNode"): folderNodeClass);
  }

  public FolderNode(Project project, Node parent, String name) {
    super(project, parent, name);
  }

  public int getDisplaySequence() {
    return 200;
  }

  public Icon getDisplayIcon() {
    return ICON;
  }

  public boolean isUserRenamable() { return true; }

  // load a class
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  public static final String TYPE = "Folder";
  public static final Icon ICON = BrowserIcons.ICON_FOLDER;
  static Class folderNodeClass;
}
