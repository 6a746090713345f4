package com.borland.jbuilder.node;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

/**
 * A node class that implements a plain SQLJ file
 */

public class SQLJFileNode extends TextFileNode implements JBDebuggable{
  static Class nodeClass;
  /**
   * Resolved once at class initialisation and reused by the registration below.
   */
  private static final String description = StringDecoder.getString(34);

  // specify the extension and set the long description of this file node
  public static final String EXTENSION = "sqlj";

  /**
   * A missing class becomes an unchecked NoClassDefFoundError instead of a checked exception.
   */
  static Class loadClass(String className) {
    try {return Class.forName(className);}catch(ClassNotFoundException x){throw new NoClassDefFoundError(x.getMessage());}
  }

  /**
   * Construct an SQLJFileNode
   * @param project the project that this SQLJFileNode is to be added to
   * @param parent the parent of this new SQLJFileNode
   * @param url the URL that specifies where to get the content of this new SQLJFileNode
   * @exception DuplicateNodeException if the project already contains a node with this URL
   */
  public SQLJFileNode(final Project project,final Node parent,final Url url) throws DuplicateNodeException{
    super(project,parent,url);
  }

  /**
   * The node class is looked up by name on first use and kept in nodeClass. Registration depends
   * on isEntEnabled, a different check from the isProEnabled used by the plain SQL node.
   */
  public static void initOpenTool(byte major, byte minor) {
    // register this node for .sqlj files only if we are running Enterprise
    if(JBuilderInfo.isEntEnabled()){
      FileNode.registerFileNodeClass(EXTENSION, description, nodeClass == null ? nodeClass = loadClass("com.borland.jbuilder.node.SQLJFileNode") : nodeClass, TextFileNode.ICON);
    }
  }
}// CLASS SQLJFileNode
