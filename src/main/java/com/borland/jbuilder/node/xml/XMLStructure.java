/*
 * Builds the outline tree of an XML document for the IDE structure pane. updateStructure reads the
 * text and removes any DOCTYPE declaration. It then feeds the rest to a SAX parser whose handler
 * grows an XMLStructureNode tree, and hands that tree to StructureRefresher on the Swing event
 * thread. A parse error becomes an error folder at the top of the tree. Each update writes
 * lineOffset, and moveCaret adds it back when a chosen node moves the editor caret.
 */
package com.borland.jbuilder.node.xml;

import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.XMLFileNode;
import com.borland.jbuilder.viewer.EJBGRPNodeViewer;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ui.MergeTreeNode;
import com.borland.primetime.vfs.Buffer;
import com.sun.xml.parser.Parser;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.ParserFactory;


public class XMLStructure extends com.borland.primetime.node.TextStructure {

  /**
   * Number of newlines inside the removed DOCTYPE declaration; 0 when there is none.
   */
  private int lineOffset;

  static DefaultTreeModel treeModelOf(XMLStructure structure) {
    return structure.treeModel;
  }

  static boolean isBlankText(XMLStructure structure, String s) {
    return structure.isWhitespace(s);
  }

  private void reset() {
  }

  /**
   * Only space, newline, tab and carriage return count as blank, and an empty string yields true.
   */
  private boolean isWhitespace(String s) {
    for (int i = 0; i != s.length(); ++i) {
      char c = s.charAt(i);
      if (c != ' ' && c != '\n' && c != '\t' && c != '\r')
        return false;
    }
    return true;
  }

  public void updateStructure(javax.swing.text.Document document) {
    Object parserObject = createParser();
    // With no parser available the tree is left as it was.
    if (parserObject == null)
      return;
    try {
      XMLStructureNode rootNode = new XMLStructureNode(new XMLStructureNodeUserObject(0, 0, ResourceStrings.getMessage(1)));
      try {
        String text;
        String encoding;
        java.io.InputStream input;
        // Group descriptor files are read from the editor document and encoded with the platform
        // default charset; other files are decoded from the buffer with the file's declared
        // encoding.
        if (fileNode instanceof EJBGRPFileNode) {
          text = document.getText(0, document.getLength());
          input = new ByteArrayInputStream(text.getBytes());
          encoding = null;
        } else {
          Buffer buffer = fileNode.getBuffer();
          encoding = ((XMLFileNode)fileNode).getEncoding();
          text = new String(buffer.getContent(), encoding);
          input = buffer.getInputStream();
        }
        // Cut out the DOCTYPE declaration and remember how many lines it spanned,
        // so that parser positions can be shifted back to the real document lines.
        lineOffset = 0;
        int doctypeStart = text.indexOf("<!DOCTYPE");
        if (doctypeStart != -1) {
          int end = doctypeStart;
          // k counts open angle brackets, starting at 1 for the declaration's own '<', so nested
          // brackets keep the scan going. The loop stops one past the '>' that brings k to 0. For
          // "<!DOCTYPE a>\n<a/>" the kept text is "\n<a/>" and lineOffset stays 0, while each
          // newline inside the brackets adds 1. With no closing '>', everything from the
          // declaration on is dropped.
          for (int k = 1; ++end < text.length() && k > 0;) {
            char c = text.charAt(end);
            if (c == '<')
              ++k;
            else
            if (c == '>')
              --k;
            else
            if (c == '\n')
              ++lineOffset;
          }

          text = text.substring(0, doctypeStart) + text.substring(end);
        }
        Parser parser = (Parser)parserObject;
        parser.setFastStandalone(true);
        XMLStructureSaxHandler handler = new XMLStructureSaxHandler(this);
        handler.setRoot(rootNode);
        parser.setDocumentHandler(handler);
        try {
          // A failure here only leaves the parser with its default message language.
          parser.setLocale(Locale.getDefault());
        }
        catch(java.lang.Exception e) {
          ;
        }
        // The bytes parsed are the DOCTYPE-stripped text in both branches, re-encoded from the
        // string.
        if (!(fileNode instanceof XMLFileNode)) {
          input = new ByteArrayInputStream(text.getBytes());
          parser.parse(new InputSource(input));
        } else {
          byte bytes[] = text.getBytes(encoding);
          ByteArrayInputStream encodedInput = new ByteArrayInputStream(bytes);
          parser.parse(new InputSource(encodedInput));
        }
      }
      catch(SAXParseException e) {
        // Nodes added before the error stay in the tree. The error folder goes first under the
        // root and holds one node at the parser's reported line and column.
        XMLStructureNode errorFolderNode = new XMLStructureNode(new XMLStructureNodeUserObject(0, 0, ResourceStrings.getMessage(0)));
        errorFolderNode.setType(XMLStructureNode.ERRORFLDR);
        XMLStructureNodeUserObject errorUserObject = new XMLStructureNodeUserObject(e.getLineNumber(), e.getColumnNumber(), e.getMessage());
        XMLStructureNode errorNode = new XMLStructureNode(errorUserObject);
        errorNode.setType(XMLStructureNode.ERROR);
        errorFolderNode.add(errorNode);
        rootNode.insert(errorFolderNode, 0);
      }
      catch(java.lang.Exception e) {
        // Any other failure still publishes whatever the handler had built.
        ;
      }
      Runnable refresher = new StructureRefresher(this, rootNode);
      // The model is changed only on the event dispatch thread; from any other thread the swap is
      // queued.
      if (SwingUtilities.isEventDispatchThread())
        refresher.run();
      else
        SwingUtilities.invokeLater(refresher);
    }
    catch(java.lang.Throwable t) {
      // A throwable that reaches here means no refresh is scheduled and the old tree stays.
      ;
    }
  }

  private Object createParser() {
    org.xml.sax.Parser parser;
    try {
      // Any failure to load or create the named class, including errors, yields null.
      parser = ParserFactory.makeParser("com.sun.xml.parser.Parser");
    }
    catch(Throwable t) {
      parser = null;
    }
    return parser;
  }

  public javax.swing.Icon getStructureIcon(Object node) {
    if (!(node instanceof XMLStructureNode))
      return null;
    // Text, comment and other nodes get no icon.
    switch (((XMLStructureNode)node).getType()) {
    case XMLStructureNode.ELEMENT:
      return XMLStructureIcon.elementIcon;

    case XMLStructureNode.ATTRIBUTE:
      return XMLStructureIcon.attributeIcon;

    case XMLStructureNode.ERROR:
      return XMLStructureIcon.errorIcon;

    case XMLStructureNode.ERRORFLDR:
      return XMLStructureIcon.errorFolderIcon;
    }
    return null;
  }

  private void moveCaret(int line, int column, boolean setFocus) {
    NodeViewer activeViewer = null;
    // Parser lines are counted in the stripped text, so the removed declaration's newlines are
    // added back.
    line += lineOffset;
    if (fileNode instanceof EJBGRPFileNode) {
      activeViewer = Browser.getActiveBrowser().getViewerOfType(fileNode, EJBGRPNodeViewer.class);
      // If no group viewer for this file is open in the active browser, the caret does not move.
      if (activeViewer != null)
        ((EJBGRPNodeViewer)activeViewer).setCaretPosition(line, column, setFocus);
    } else {
      setCaretPosition(line, column, setFocus);
    }
  }

  public void nodeActivated(javax.swing.tree.DefaultMutableTreeNode node) {
    if ((node instanceof XMLStructureNode) == false)
      return;
    XMLStructureNodeUserObject userObject = (XMLStructureNodeUserObject)node.getUserObject();
    // A negative column is clamped in the stored user object itself, so a column of -1 becomes 0
    // for good and reaches the caret as column 1.
    if (userObject.column < 0)
      userObject.column = 0;
    if (userObject.lineNo >= 0 && userObject.column >= 0)
      moveCaret(userObject.lineNo, userObject.column + 1, true);
  }

  /**
   * Same as activation, but passes false so the caret moves without taking focus.
   */
  public void nodeSelected(javax.swing.tree.DefaultMutableTreeNode node) {
    if ((node instanceof XMLStructureNode) == false)
      return;
    XMLStructureNodeUserObject userObject = (XMLStructureNodeUserObject)node.getUserObject();
    if (userObject.column < 0)
      userObject.column = 0;
    if (userObject.lineNo >= 0 && userObject.column >= 0)
      moveCaret(userObject.lineNo, userObject.column + 1, false);
  }

  public javax.swing.JPopupMenu getPopup() {
    return null;
  }

  public void setTree(javax.swing.JTree tree) {
    super.setTree(tree);
    // Expands each direct child of the current root when the tree is attached, so only the first
    // level opens.
    javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode)treeModel.getRoot();
    int childCount = root.getChildCount();
    for (int j = 0; j < childCount; j++) {
      javax.swing.tree.TreeNode child = root.getChildAt(j);
      Object pathNodes[] = new Object[2];
      pathNodes[0] = root;
      pathNodes[1] = child;
      javax.swing.tree.TreePath path = new javax.swing.tree.TreePath(pathNodes);
      tree.expandPath(path);
    }

  }

  public XMLStructure() {
    // Gives the model an empty-named root so the tree has something to show before the first
    // parse.
    XMLStructureNodeUserObject rootUserObject = new XMLStructureNodeUserObject(0, 0, "");
    treeModel.setRoot(new XMLStructureNode(rootUserObject));
  }

  /**
   * Tree node tagged with one of the type constants, which picks its icon; new nodes start as
   * ELEMENT.
   */
  public class XMLStructureNode extends MergeTreeNode {
    public static final int OTHER = 6;
    public static final int ERRORFLDR = 5;
    public static final int ERROR = 4;
    public static final int COMMENT = 3;
    public static final int TEXT = 2;
    public static final int ATTRIBUTE = 1;
    public static final int ELEMENT = 0;
    private int type;

    public int getType() {
      return type;
    }

    public void setType(int newType) {
      type = newType;
    }

    /**
     * Empty, so the refresher's call keeps children in the order the handler added them.
     */
    public void sortDescendants() {
    }

    public void sortChildren() {
    }

    public XMLStructureNode(Object userObject) {
      super(userObject);
      type = ELEMENT;
    }
  }

  /**
   * Label and source position of a node, where toString supplies the text the tree shows. The
   * fields are public, and nodeActivated rewrites column.
   */
  public class XMLStructureNodeUserObject {
    public String name;
    public int column;
    public int lineNo;

    public String toString() {
      return name;
    }

    public XMLStructureNodeUserObject(int lineNo, int column, String name) {
      this.column = column;
      this.lineNo = lineNo;
      this.name = name;
    }
  }
}
