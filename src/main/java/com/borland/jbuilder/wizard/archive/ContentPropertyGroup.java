package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeArrayProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;

/**
 * Content and classes list properties.
 */
public class ContentPropertyGroup implements PropertyGroup {

  // Property objects for this group:

  /** List of extra classes to put in the classes list for the content page. */
  private static final NodeArrayProperty extraRootsProperty =
    new NodeArrayProperty("archiving", "extraDeployRoots");

  /** Depend type used for the project's output path */
  private static final NodeProperty outPathStateProperty =
    new NodeProperty("archiving", "outPathState",
                     Integer.toString(3));

  // Static utility methods for this class:

  /**
   * Registers this property group.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    PropertyManager.registerPropertyGroup(new ContentPropertyGroup());
  }

  /**
   * Write extra root information property for the node.
   * @param n The node to write property to.
   * @param info The extra root information.
   */
  public static void writeExtraRootInfo(Node n, ExtraRootInfo[] info) {
    // Each root is stored as "C:" or "F:" followed by its path. For example, class com.x.Foo
    // becomes "C:com.x.Foo". readExtraRootInfo parses the same form.
    String[] values = new String[info.length];
    for (int i = 0; i < values.length; i++) {
      values[i] = (info[i].isClass()?'C':'F') + ":" + info[i].getPath();
    }
    extraRootsProperty.setValues(n, values);
  }

  /**
   * Read extra root information property for the node.
   * @param n The node to read information from.
   * @return The extra root information.
   */
  public static ExtraRootInfo[] readExtraRootInfo(Node n) {
    n.getProject();

    String[] values = extraRootsProperty.getValues(n);
    ArrayList data = new ArrayList();
    for (int i = 0; i < values.length; i++) {
      String entry = values[i];
      // Malformed entries are skipped.
      if (entry.length() < 2 || entry.charAt(1) != ':') {
        continue;
      }
      char type = entry.charAt(0);
      if (type != 'C' && type != 'F') {
        continue;
      }
      // Everything after the first colon is kept, so colons inside the path survive.
      data.add(new ExtraRootInfo(type=='C', entry.substring(2)));
    }
    return (ExtraRootInfo[])
      data.toArray(new ExtraRootInfo[data.size()]);
  }

  /**
   * Set the default out path type for the node.
   * @param n The node to set property on.
   * @param type The default out path type.
   */
  public static void setOutPathType(Node n, int type) {
    outPathStateProperty.setValue(n, Integer.toString(type));
  }

  private static final int defaultOutPathType = 3;

  /**
   * Get the default out path type for the node.
   * @param n The node to get property from.
   */
  public static int getOutPathType(Node n) {
    try {
      // A missing or non-numeric value falls back to 3. A parsed value is returned without a range
      // check.
      return Integer.parseInt(outPathStateProperty.getValue(n));
    }
    catch (NumberFormatException e) {
      return defaultOutPathType;
    }
  }

  /** Class to hold extra root information. */
  public static class ExtraRootInfo {
    private String path;
    private boolean classFlag;
    public String toString() {
      // This prints "true" or "false", not the C or F stored form.
      return classFlag + ":" + path;
    }
    public String getPath() { return path; }
    public boolean isClass() { return classFlag; }
    public ExtraRootInfo(boolean classFlag, String path) {
      this.classFlag = classFlag;
      this.path = path;
    }
  }

  /** Default constructor. */
  public ContentPropertyGroup() {
  }

  /**
   * This implementation does nothing. Values have a default property.
   */
  public void initializeProperties() {
  }

  /**
   * Makes a PropertyPageFactory that will create a ContentPropertyPage for
   * Archive or EJBGRP Nodes. Also requires that the node's project is a JBProject.
   */
  public PropertyPageFactory getPageFactory(Object node) {
    // Returning null means no content page appears. The JBProject check is what allows
    // ContentPropertyPage to cast the project.
    if ((node instanceof ArchiveNode) || (node instanceof EJBGRPFileNode)) {
      Node n = (Node) node;
      if (n.getProject() instanceof JBProject) {
        return new ContentPropertyPageFactory(n,
                                              ResourceStrings.getString(32),
                                              ResourceStrings.getString(31));
      }
    }
    return null;
  }
}
