package com.borland.jbuilder.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

import javax.swing.Icon;

/**
 * A node for a CORBA IDL file: IDL syntax colouring and the IDL structure pane.
 */
public class IDLFileNode extends TextFileNode {
  /**
   * Each of these is loaded on first use and then kept for every node.
   */
  static Class nodeClass;
  static Class editorKitClass;
  static Class structureClass;

  /**
   * A missing class becomes NoClassDefFoundError, which getTextStructureClass catches as a
   * Throwable.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  public Icon getDisplayIcon() {
    return ICON;
  }

  public Class getEditorKitClass() {
    return editorKitClass == null ?
            (editorKitClass = loadClass("com.borland.jbuilder.editor.IDLCorbaEditorKit")) :
            editorKitClass;
  }

  /**
   * Falls back to the inherited structure when the IDL structure cannot be loaded.
   */
  public Class getTextStructureClass() {
    try {
      return structureClass == null ?
              (structureClass = loadClass("com.borland.jbuilder.node.idl.IDLStructure")) :
              structureClass;
    }
    catch (Throwable ex) {
      // Reached on that Error; the inherited structure keeps the node usable without the IDL
      // structure.
      return super.getTextStructureClass();
    }
  }

  public IDLFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  public static void initOpenTool(byte major, byte minor) {
    FileNode.registerFileNodeClass(EXTENSION, DescriptionStrings.get(16),
      nodeClass == null ? (nodeClass = loadClass("com.borland.jbuilder.node.IDLFileNode")) : nodeClass, ICON);
  }

  public static final Icon ICON = BrowserIcons.ICON_FILEIDL;

  public static final String EXTENSION = "idl";
}
