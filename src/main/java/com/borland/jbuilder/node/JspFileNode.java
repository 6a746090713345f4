/*
 * Node for JSP files, registered for both the jsp and shtml extensions with one description and
 * the HTML icon. Editor kit and structure classes are loaded by name on first use and cached; only
 * the structure lookup has a fallback.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

/**
 * Provides access to jsp source files.
 *
 */
public class JspFileNode extends HTMLFileNode implements
    WebViewable, JBDebuggable {
  static Class editorKitClass;
  static Class textStructureClass;
  static Class nodeClass;

  private boolean webViewable;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

  public javax.swing.Icon getDisplayIcon() {
    return ICON;
  }

  /**
   * @return true if this node is web viewable; otherwise, false
   */
  public boolean isWebViewable() {
    return webViewable;
  }

  /**
   * Indicate whether this node is web viewable or not.
   * @param viewable true if this node is web viewable.
   */
  public void setWebViewable(boolean viewable) {
    webViewable = viewable;
  }

  /**
   * Any Throwable from the lookup, including the NoClassDefFoundError from loadClass, falls back
   * to the inherited structure class. The failure isn't cached, so each later call tries loading
   * again.
   */
  public Class getTextStructureClass() {
    try {
      return textStructureClass == null ?
              (textStructureClass =
               loadClass("com.borland.jbuilder.node.html.HTMLStructure")) :
              textStructureClass;
    }
    catch (Throwable ex) {
      // HTML structure unavailable; fall back to the inherited one
      return super.getTextStructureClass();
    }
  }

  /**
   * No fallback here: a missing editor kit class raises NoClassDefFoundError to the caller.
   */
  public Class getEditorKitClass() {
    return editorKitClass == null ?
            (editorKitClass = loadClass("com.borland.jbuilder.editor.JSPEditorKit")) :
            editorKitClass;
  }

  public JspFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  public static void initOpenTool(byte major, byte minor) {
    if(JBuilderInfo.isProEnabled()) {
      FileNode.registerFileNodeClass(
        EXTENSION,
        pageName,
        nodeClass == null ? (nodeClass = loadClass("com.borland.jbuilder.node.JspFileNode")) : nodeClass,
        ICON);
      // shtml files map to the same class, reusing the nodeClass cached by the registration above.
      FileNode.registerFileNodeClass(
        "shtml",
        pageName,
        nodeClass == null ? (nodeClass = loadClass("com.borland.jbuilder.node.JspFileNode")) : nodeClass,
        ICON);
    }
  }

  private static final String pageName = StringDecoder.decode(26);

  public static final javax.swing.Icon ICON =
    com.borland.primetime.ide.BrowserIcons.ICON_FILEHTML;

  public static final String EXTENSION = "jsp";

}
