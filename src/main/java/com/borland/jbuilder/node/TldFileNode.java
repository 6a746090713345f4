package com.borland.jbuilder.node;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import javax.swing.Icon;

public class TldFileNode extends XMLFileNode {

  /**
   * A separate field, because an undeclared nodeClass here would resolve to XMLFileNode's
   * inherited cache, which holds XMLFileNode's class, not this one.
   */
  static Class tldNodeClass;

  static Class loadClass(String className) {
    try {return Class.forName(className);}catch(ClassNotFoundException x){throw new NoClassDefFoundError(x.getMessage());}
  } // end of loadClass()
  private static final String description = StringDecoder.getString(45);

  public static final String EXTENSION = "tld";

  public static final Icon ICON = BrowserIcons.ICON_FILEHTML;

  public Icon getDisplayIcon() {
    return ICON;
  }



  /**
   * Construct an TldFileNode.
   * @param project the project that this TldFileNode is to be added to
   * @param parent the parent of this new TldFileNode
   * @param url the URL that specifies where to get the content of this new TldFileNode
   * @throws DuplicateNodeException if the project already contains a node with this URL
   */
  public TldFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  /**
   * Registers .tld only when isProEnabled passes. The node inherits XMLFileNode's editor kit and
   * encoding detection.
   */
  public static void initOpenTool(byte major, byte minor) {
    if(JBuilderInfo.isProEnabled()){
      FileNode.registerFileNodeClass(EXTENSION, description, tldNodeClass == null ? tldNodeClass = loadClass("com.borland.jbuilder.node.TldFileNode") : tldNodeClass, ICON);
    }
  }
}
