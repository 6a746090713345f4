/*
 * Lightweight node for a package whose children come from the project's getPackageNodes, which is
 * consulted only when the project is a JBProject. The mode field chooses the icon, the long-name
 * format and the placeholder for an empty name. shortName trims the displayed name to its last
 * segment.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

/**
 * A node which represents a package
 *
 */
public class PackageNode extends com.borland.primetime.node.LightweightNode {
  static Class nodeClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

  public boolean hasDisplayChildren() {
    return getProject() instanceof JBProject;
  }
  public com.borland.primetime.node.Node[] getDisplayChildren() {
    Project project = getProject();
    if (project instanceof JBProject) {
      return ((JBProject) project).getPackageNodes(getName(), mode);
    }
    return Node.EMPTY_ARRAY;
  }
  private boolean shortName;
  public javax.swing.Icon getDisplayIcon() {
    // Mode 1 gets the source-package icon; 0 and any other value get the plain package icon.
    if (mode == 1) {
      return BrowserIcons.ICON_PACKAGESOURCE;
    }
    else {
      return BrowserIcons.ICON_PACKAGE;
    }
  }
  public int getDisplaySequence() {
    return 300;
  }
  public String getLongDisplayName() {
    if (mode == 1) {
      return com.borland.primetime.util.Strings.format(StringDecoder.decode(41),
          resolveName());
    } else {
      return com.borland.primetime.util.Strings.format(StringDecoder.decode(30),
          resolveName());
    }
  }
  /**
   * For example a.b.util with shortName set shows as util; a name without a dot is shown
   * unchanged.
   */
  public String getDisplayName() {
    String name = resolveName();
    if (shortName) {
      int index = name.lastIndexOf('.');
      if (index != -1) {
        name = name.substring(index + 1);
      }
    }
    return name;
  }
  /**
   * A null or empty name is replaced by a placeholder: one for mode 0 and another for every other
   * mode, so here mode 2 falls with mode 1, while the icon and long-name choices put it with mode
   * 0.
   */
  private String resolveName() {
    String name = getName();
    if (name == null || name.length() == 0) {
      if (mode == 0) {
        name = StringDecoder.decode(22);
      } else {
        name = StringDecoder.decode(32);
      }
    }
    return name;
  }
  public void setShortName(boolean shortName) {
    this.shortName = shortName;
  }
  private int mode;
  public void setMode(int mode) {
    this.mode = mode;
  }
  public int getMode() {
    return mode;
  }
  public PackageNode(Project project, Node parent, String name) {
    super(project, parent, name);
  }

  public static void initOpenTool(byte major, byte minor) {
    LightweightNode.registerLightweightNodeClass(TYPE, nodeClass == null ? (nodeClass = loadClass("com.borland.jbuilder.node.PackageNode")) : nodeClass);
  }

  public static final String TYPE = "Package";
}
