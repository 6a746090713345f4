package com.borland.jbuilder.node;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

/**
 * A node class that implements a plain SQL file
 *
 * @see SQLJFileNode
 */

public class SQLFileNode extends TextFileNode {
  static Class nodeClass;
  static Class editorKitClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no throws
   * clause and the failure surfaces at first use.
   */
  static Class loadClass(String className) {
    try {return Class.forName(className);}catch(ClassNotFoundException x){throw new NoClassDefFoundError(x.getMessage());}
  }

  /**
   * Loaded by name on the first call and cached in a static field, so every SQLFileNode shares one
   * editor kit class.
   */
  public Class getEditorKitClass() {
    if(editorKitClass != null) return editorKitClass;
    editorKitClass = loadClass("com.borland.jbuilder.editor.SQLEditorKit");
    return editorKitClass;
  } // getEditorKitClass()


  public static final String EXTENSION = "sql";

  /**
   * Construct an SQLFileNode
   * @param project the project that this SQLFileNode is to be added to
   * @param parent the parent of this new SQLFileNode
   * @param url the URL that specifies where to get the content of this new SQLFileNode
   * @exception DuplicateNodeException if the project already contains a node with this URL
   */
  public SQLFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }// SQLFileNode()

  /**
   * Registers the .sql extension only when isProEnabled passes; otherwise such files never get an
   * SQLFileNode.
   */
  public static void initOpenTool(byte major, byte minor) {
    if(JBuilderInfo.isProEnabled())
      FileNode.registerFileNodeClass(EXTENSION, StringDecoder.getString(42), nodeClass == null ? nodeClass = loadClass("com.borland.jbuilder.node.SQLFileNode") : nodeClass, TextFileNode.ICON);
  } // initOpenTool()

}// CLASS SQLFileNode
