package com.borland.jbuilder.node;

import com.borland.jbuilder.node.html.HTMLParser;
import com.borland.jbuilder.node.html.HTMLParserCallBack;
import com.borland.jbuilder.node.html.JspCompiledPage;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;

import javax.swing.Icon;

/**
 * A node for an HTML file: the HTML editor kit and structure, and the applet the page holds.
 */
public class HTMLFileNode extends TextFileNode {
  static Class nodeClass;
  static Class editorKitClass;
  static Class structureClass;

  /** The compiled form of a JSP page, kept by the structure pane; null for plain HTML. */
  private JspCompiledPage jspCompiledPage;

  /**
   * A missing class becomes NoClassDefFoundError, which is an Error, so callers that catch only
   * Exception do not see it.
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
            (editorKitClass = loadClass("com.borland.jbuilder.editor.HTMLEditorKit")) :
            editorKitClass;
  }

  /**
   * Falls back to the inherited structure when the HTML structure cannot be loaded.
   */
  public Class getTextStructureClass() {
    try {
      return structureClass == null ?
              (structureClass = loadClass("com.borland.jbuilder.node.html.HTMLStructure")) :
              structureClass;
    }
    catch (Throwable ex) {
      // Reached on the NoClassDefFoundError from loadClass, which a catch of Exception would miss.
      return super.getTextStructureClass();
    }
  }

  public JspCompiledPage getJspCompiledPage() {
    return jspCompiledPage;
  }

  public void setJspCompiledPage(JspCompiledPage page) {
    jspCompiledPage = page;
  }

  /**
   * True when the page holds an APPLET tag; a page that cannot be read holds none.
   */
  public boolean searchForApplet() {
    try {
      HTMLParser parser = HTMLParser.getParser();
      // The parser is locked for the whole call, as parseApplet also does, so these two methods
      // never use it at once.
      synchronized (parser) {
        return parser.hasAppletTag(getBuffer().getContent());
      }
    }
    catch (Exception ex) {
      return false;
    }
  }

  /**
   * Parses the page and fills tags with the name and value of each attribute of its APPLET tags,
   * in pairs, and params and paramValues with the NAME and VALUE of each PARAM tag. Values keep the
   * quotes they have in the page.
   */
  public void parseApplet(final ArrayList tags, final ArrayList params, final ArrayList paramValues)
    throws Exception {
    HTMLParser parser = HTMLParser.getParser();
    synchronized (parser) {
      // The URL and callback are set under the same lock as the parse, so another locking caller
      // cannot swap them midway.
      parser.setCurrentUrl(getUrl());
      parser.setCallBack(new HTMLParserCallBack() {
        public void startHTMLTag(String tagName, ArrayList attributes, int line, int col) {
          if ("APPLET".equalsIgnoreCase(tagName)) {
            // Attributes come in triples of name, value and position. Only name and value are
            // kept, and i + 2 < size skips an incomplete last triple.
            for (int i = 0; i + 2 < attributes.size(); i += 3) {
              tags.add(attributes.get(i));
              tags.add(attributes.get(i + 1));
            }
          }
          else if ("PARAM".equalsIgnoreCase(tagName)) {
            String name = null;
            String value = null;
            for (int i = 0; i + 2 < attributes.size(); i += 3) {
              String attribute = (String) attributes.get(i);
              if ("NAME".equalsIgnoreCase(attribute)) {
                name = (String) attributes.get(i + 1);
              }
              else if ("VALUE".equalsIgnoreCase(attribute)) {
                value = (String) attributes.get(i + 1);
              }
            }
            // A PARAM without NAME is dropped. A missing VALUE is added as null, so paramValues
            // stays index-aligned with params.
            if (name != null) {
              params.add(name);
              paramValues.add(value);
            }
          }
        }
        public void endHTMLTag(String tag, boolean isClosureTag, int line, int col) {}
        public void startText(String textTag, int line, int col) {}
        public void endText(String textTag) {}
        public void reportError(String description, int line, int col) {}
      });
      try {
        parser.parse(getBuffer().getContent(), false);
      }
      finally {
        // Cleared even when parsing throws, so the parser keeps no callback into these lists
        // afterwards.
        parser.setCallBack(null);
      }
    }
  }

  public HTMLFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  public static void initOpenTool(byte major, byte minor) {
    // One class is registered for both html and htm.
    Class cls = nodeClass == null ? (nodeClass = loadClass("com.borland.jbuilder.node.HTMLFileNode")) : nodeClass;
    FileNode.registerFileNodeClass(EXTENSION, description, cls, ICON);
    FileNode.registerFileNodeClass("htm", description, cls, ICON);
  }

  private static final String description = StringDecoder.decode(14);

  public static final Icon ICON = BrowserIcons.ICON_FILEHTML;

  public static final String EXTENSION = "html";
}
