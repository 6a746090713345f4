package com.borland.jbuilder.node;

import com.borland.jbuilder.build.CopiedResource;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import javax.swing.Icon;

/**
 * A node class that implements a sound resource.
 *
 */

public class SoundFileNode extends FileNode implements CopiedResource {

  static Class nodeClass;
  static Class loadClass(String className) {
    try {return Class.forName(className);}catch(ClassNotFoundException x){throw new NoClassDefFoundError(x.getMessage());}
  } // end of loadClass()
  /**
   * Shared by all six extension registrations below.
   */
  private static final String description = StringDecoder.getString(40);

  public static final Icon ICON = BrowserIcons.ICON_FILESOUND;

  /**
   * Always the sound icon, whatever the file.
   */
  public Icon getDisplayIcon() {
    return ICON;
  }



  /**
   * Construct an SoundFileNode.
   * @param project the project that this SoundFileNode is to be added to
   * @param parent the parent of this new SoundFileNode
   * @param url the URL that specifies where to get the content of this new SoundFileNode
   * @throws DuplicateNodeException if the project already contains a node with this URL
   */
  public SoundFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  /**
   * Registers six audio extensions with no edition check. The first registration loads the class
   * and caches it in nodeClass; the other five reuse it. Adding an extension means adding another
   * line with the same class, description and icon.
   */
  public static void initOpenTool(byte major, byte minor) {
    FileNode.registerFileNodeClass("au", description, nodeClass == null ? nodeClass = loadClass("com.borland.jbuilder.node.SoundFileNode") : nodeClass, ICON);
    FileNode.registerFileNodeClass("wav", description, nodeClass == null ? nodeClass = loadClass("com.borland.jbuilder.node.SoundFileNode") : nodeClass, ICON);
    FileNode.registerFileNodeClass("aiff", description, nodeClass == null ? nodeClass = loadClass("com.borland.jbuilder.node.SoundFileNode") : nodeClass, ICON);
    FileNode.registerFileNodeClass("midi", description, nodeClass == null ? nodeClass = loadClass("com.borland.jbuilder.node.SoundFileNode") : nodeClass, ICON);
    FileNode.registerFileNodeClass("mid", description, nodeClass == null ? nodeClass = loadClass("com.borland.jbuilder.node.SoundFileNode") : nodeClass, ICON);
    FileNode.registerFileNodeClass("rmf", description, nodeClass == null ? nodeClass = loadClass("com.borland.jbuilder.node.SoundFileNode") : nodeClass, ICON);
  }
}
