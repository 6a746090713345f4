/*
 * Registers properties files as text file nodes of this class, shown with the shared text file
 * icon and declared as a CopiedResource.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

/**
 * Provides access to properties files.
 *
 */
public class PropertiesFileNode
    extends com.borland.primetime.node.TextFileNode
    implements com.borland.jbuilder.build.CopiedResource {
  static Class propertiesClass;

  /**
   * A missing class becomes an unchecked NoClassDefFoundError with the same message.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

  public PropertiesFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  /**
   * The class is loaded by name once and kept in propertiesClass for later calls.
   */
  public static void initOpenTool(byte major, byte minor) {
    FileNode.registerFileNodeClass(
        EXTENSION,
        StringDecoder.decode(33),
        propertiesClass == null ? (propertiesClass = loadClass("com.borland.jbuilder.node.PropertiesFileNode")) : propertiesClass,
        TextFileNode.ICON);
  }

  public static final String EXTENSION = "properties";
}
