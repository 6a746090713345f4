package com.borland.jbuilder.node;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

/**
 * A node class that implements a database schema file.
 *
 */

public class SchemaFileNode extends TextFileNode {
  static Class nodeClass;

  /**
   * A missing class surfaces as NoClassDefFoundError rather than a checked exception.
   */
  static Class loadClass(String className) {
    try {return Class.forName(className);}catch(ClassNotFoundException x){throw new NoClassDefFoundError(x.getMessage());}
  }

  /**
   * The filename extension for Schema files
   */
  public static final String EXTENSION = "schema";

  /**
   * Construct an SchemaFileNode.
   * @param project the project that this SchemaFileNode is to be added to
   * @param parent the parent of this new SchemaFileNode
   * @param url the URL that specifies where to get the content of this new SchemaFileNode
   * @throws DuplicateNodeException if the project already contains a node with this URL
   */
  public SchemaFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  /**
   * Registers .schema files only when isProEnabled passes. The conditional caches the loaded class
   * in nodeClass so a second call reuses it.
   */
  public static void initOpenTool(byte major, byte minor) {
    if(JBuilderInfo.isProEnabled())
      FileNode.registerFileNodeClass(EXTENSION, StringDecoder.getString(36),  nodeClass == null ? nodeClass = loadClass("com.borland.jbuilder.node.SchemaFileNode") : nodeClass, TextFileNode.ICON);
  } // initOpenTool

}
