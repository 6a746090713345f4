/*
 * Registers jar archives as file nodes of this class and shows every such node with the zip-folder
 * icon. It also maps zip files, and ear and war files when the second edition check passes as
 * well, to the same file type.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

/**
 * Provides access to jar files.
 *
 */
public class JarFileNode extends FileNode  {
  static Class nodeClass;

  /**
   * Turns a missing class into an unchecked NoClassDefFoundError carrying the same message.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

  public String toString() {
    return getDisplayName();
  }

  public javax.swing.Icon getDisplayIcon() {
    return ICON;
  }

  public JarFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  public static void initOpenTool(byte major, byte minor) {
    if(JBuilderInfo.isProEnabled()) {
      FileNode.registerFileNodeClass(
        EXTENSION,
        StringDecoder.decode(20),
        nodeClass == null ? (nodeClass = loadClass("com.borland.jbuilder.node.JarFileNode")) : nodeClass,
        ICON);
      // Reusing the jar file type makes zip files open as this node class too.
      FileType.registerFileType("zip", FileType.getFileType(EXTENSION));
      // Nested inside the first check, so ear and war are only mapped when both checks pass.
      if(JBuilderInfo.isEntEnabled()) {
        FileType.registerFileType("ear", FileType.getFileType(EXTENSION));
        FileType.registerFileType("war", FileType.getFileType(EXTENSION));
      }
    }
  }

  public static final javax.swing.Icon ICON =
    com.borland.primetime.ide.BrowserIcons.ICON_ZIPFOLDER;

  public static final String EXTENSION = "jar";

}
