/*
 * Node for Java source files that lists generated files as its display children and answers the
 * servlet check through a ServletHelper. It loads its editor kit and structure classes by name on
 * first use and caches them in static fields. The web-viewable flag is only an in-memory field,
 * set and read through its accessors.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.build.BuildUtil;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodePropertyDescriptor;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Provides access to java source files.
 *
 */
public class JavaFileNode
    extends com.borland.primetime.node.TextFileNode
    implements WebViewable.MaybeServlet, WebViewable, JBDebuggable {
  static Class editorKitClass;
  static Class textStructureClass;
  static Class nodeClass;

  // determines whether this file is an HTTP servlet
  private ServletHelper servletHelper = new ServletHelper(this);

  private boolean webViewable;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

  public boolean isHttpServlet() {
    return servletHelper.isHttpServlet();
  }

  /**
   * @return true if the node is web viewable
   */
  public boolean isWebViewable() {
    return webViewable;
  }

  /**
   * Specify whether the node is web viewable or not
   * @param viewable true to make the node web viewable
   */
  public void setWebViewable(boolean viewable) {
    webViewable = viewable;
  }

  /**
   * Each property in category "generated" holds a path relative to the project's generated
   * directory; it is resolved to a Url, and the project's node for that Url is added. Any failure,
   * including a project that is not a JBProject, is swallowed and that entry skipped. With no such
   * entries an empty array is returned.
   */
  public com.borland.primetime.node.Node[] getDisplayChildren() {
    LinkedList generated = null;
    Map props = getProperties();
    // getProperties must not return null here, or this throws NullPointerException.
    if (!props.isEmpty()) {
      for (Iterator iter = props.entrySet().iterator();  iter.hasNext();) {
        Map.Entry entry = (Map.Entry) iter.next();
        NodePropertyDescriptor desc =
            (NodePropertyDescriptor) entry.getKey();
        String cat = desc.getCategory();
        if (cat != null && cat.equals("generated")) {
          String value = (String) entry.getValue();

          try {
            if (generated == null) {
              generated = new LinkedList();
            }
            Url url = BuildUtil.getGeneratedDir(
                (JBProject) getProject()).getRelativeUrl(value);
            generated.add(getProject().getNode(url));
          }
          catch (Exception ex) {
          }
        }
      }
    }
    return generated == null ?
        Node.EMPTY_ARRAY :
        (com.borland.primetime.node.Node[]) generated.toArray(Node.EMPTY_ARRAY);
  }

  public javax.swing.Icon getDisplayIcon() {
    return ICON;
  }

  /**
   * The first call loads the class by name and stores it; a missing class raises
   * NoClassDefFoundError on every call until one succeeds.
   */
  public Class getEditorKitClass() {
    return editorKitClass == null ? (editorKitClass = loadClass("com.borland.jbuilder.editor.JavaEditorKit")) : editorKitClass;
  }

  public Class getTextStructureClass() {
    return textStructureClass == null ? (textStructureClass = loadClass("com.borland.jbuilder.node.java.JavaStructure")) : textStructureClass;
  }

  public JavaFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  public static void initOpenTool(byte major, byte minor) {
    FileNode.registerFileNodeClass(
        EXTENSION,
        StringDecoder.decode(21),
        nodeClass == null ? (nodeClass = loadClass("com.borland.jbuilder.node.JavaFileNode")) : nodeClass,
        ICON);
  }

  /**
   * The standard java file icon.
   */
  public static final javax.swing.Icon ICON =
    com.borland.primetime.ide.BrowserIcons.ICON_FILEJAVA;

  public static final String PAGE_NAME = StringDecoder.decode(23);

  public static final String EXTENSION = "java";

}
