/*
 * Marks gif, jpg, jpe, jpeg and png files as image files. Its open-tool entry point registers this
 * class in the file-type registry under each extension, so FileNode.create builds an ImageFileNode
 * for those urls and the node shows the image icon. The three JPEG extensions share one
 * description string.
 */
package com.borland.primetime.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.Url;

import javax.swing.Icon;

public class ImageFileNode extends FileNode {
  public static final Icon ICON = BrowserIcons.ICON_FILEIMAGE;

  public ImageFileNode(Project project, Node parent, Url url) throws
      DuplicateNodeException {
    super(project,parent,url);
  }

  public Icon getDisplayIcon() {
    return ICON;
  }

  /**
   * Each call builds a FileType whose kind is FileNode.class and stores it under the lowercased
   * extension, replacing any earlier type for that extension. The class is loaded on the first
   * call and reused from imageFileNodeClass after that.
   */
  public static void initOpenTool(byte major, byte minor) {
    registerFileNodeClass("gif", NodeResourceStrings.getResourceString(4),
        imageFileNodeClass == null? imageFileNodeClass =
        loadClass("com.borland.primetime.node.ImageFileNode") :
        imageFileNodeClass, ImageFileNode.ICON);
    registerFileNodeClass("jpg", NodeResourceStrings.getResourceString(8),
        imageFileNodeClass == null? imageFileNodeClass =
        loadClass("com.borland.primetime.node.ImageFileNode") :
        imageFileNodeClass, ImageFileNode.ICON);
    registerFileNodeClass("jpe", NodeResourceStrings.getResourceString(8),
        imageFileNodeClass == null? imageFileNodeClass =
        loadClass("com.borland.primetime.node.ImageFileNode") :
        imageFileNodeClass, ImageFileNode.ICON);
    registerFileNodeClass("jpeg", NodeResourceStrings.getResourceString(8),
        imageFileNodeClass == null? imageFileNodeClass =
        loadClass("com.borland.primetime.node.ImageFileNode") :
        imageFileNodeClass, ImageFileNode.ICON);

    registerFileNodeClass("png", NodeResourceStrings.getResourceString(9),
        imageFileNodeClass == null? imageFileNodeClass =
        loadClass("com.borland.primetime.node.ImageFileNode") :
        imageFileNodeClass, ImageFileNode.ICON);
  }

  // load a class
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static Class imageFileNodeClass;
}
