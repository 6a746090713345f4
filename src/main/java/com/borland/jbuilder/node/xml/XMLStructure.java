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

  private int lineOffset;

  /**
   * Lets StructureRefresher reach the inherited tree model.
   */
  static DefaultTreeModel treeModelOf(XMLStructure structure) {
    return structure.treeModel;
  }

  static boolean isBlankText(XMLStructure structure, String s) {
    return structure.isWhitespace(s);
  }

  private void reset() {
  }

  /**
   * True when every char is a space, LF, tab or CR; an empty string also counts as blank.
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
    // With no parser class available, the current tree is left unchanged.
    if (parserObject == null)
      return;
    try {
      // A new root is built on every run, so the shown tree is not touched while parsing.
      XMLStructureNode xmlstructurenode = new XMLStructureNode(new XMLStructureNodeUserObject(0, 0, ResourceStrings.getMessage(1)));
      try {
        String text;
        String s;
        java.io.InputStream inputstream;
        if (fileNode instanceof EJBGRPFileNode) {
          text = document.getText(0, document.getLength());
          inputstream = new ByteArrayInputStream(text.getBytes());
          s = null;
        } else {
          Buffer buffer = fileNode.getBuffer();
          s = ((XMLFileNode)fileNode).getEncoding();
          // An unknown encoding throws here and lands in the generic catch, which publishes only
          // the bare root.
          text = new String(buffer.getContent(), s);
          inputstream = buffer.getInputStream();
        }
        // Cut out the DOCTYPE declaration and remember how many lines it spanned,
        // so that parser positions can be shifted back to the real document lines.
        lineOffset = 0;
        int i = text.indexOf("<!DOCTYPE");
        if (i != -1) {
          int end = i;
          // k counts open angle brackets, starting at 1 for the DOCTYPE's own '<'. The loop stops
          // one past the '>' that brings k to 0. For "<!DOCTYPE a [\n<!ENTITY x 'y'>\n]>" k goes
          // 1,2,1,0 and lineOffset becomes 2.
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

          // Drops the declaration through its closing '>'; with no closing '>' the rest of the
          // text is dropped too.
          text = String.valueOf(String.valueOf(text.substring(0, i))).concat(String.valueOf(String.valueOf(text.substring(end))));
        }
        Parser parser = (Parser)parserObject;
        parser.setFastStandalone(true);
        XMLStructureSaxHandler handler = new XMLStructureSaxHandler(this);
        handler.setRoot(xmlstructurenode);
        parser.setDocumentHandler(handler);
        try {
          // The locale only affects parser messages, so a failure is ignored.
          parser.setLocale(Locale.getDefault());
        }
        catch(java.lang.Exception exception1) {
          ;
        }
        // Parses the stripped text, not the buffer stream. XML files are re-encoded with the
        // encoding they were decoded with; other nodes use the platform default.
        if (!(fileNode instanceof XMLFileNode)) {
          inputstream = new ByteArrayInputStream(text.getBytes());
          parser.parse(new InputSource(inputstream));
        } else {
          byte bytes[] = text.getBytes(s);
          ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(bytes);
          parser.parse(new InputSource(bytearrayinputstream));
        }
      }
      catch(SAXParseException saxparseexception) {
        // Inserted at index 0 so it sits above any elements built before the failure. Its line is
        // relative to the stripped text; moveCaret adds lineOffset back.
        XMLStructureNode xmlstructurenode2 = new XMLStructureNode(new XMLStructureNodeUserObject(0, 0, ResourceStrings.getMessage(0)));
        xmlstructurenode2.setType(5);
        XMLStructureNodeUserObject xmlstructurenodeuserobject = new XMLStructureNodeUserObject(saxparseexception.getLineNumber(), saxparseexception.getColumnNumber(), saxparseexception.getMessage());
        XMLStructureNode xmlstructurenode1 = new XMLStructureNode(xmlstructurenodeuserobject);
        xmlstructurenode1.setType(4);
        xmlstructurenode2.add(xmlstructurenode1);
        xmlstructurenode.insert(xmlstructurenode2, 0);
      }
      catch(java.lang.Exception exception) {
        // Other failures are dropped, and the partly built tree is still published.
        ;
      }
      // The swap changes Swing state, so it runs on the event thread.
      Runnable refresher = new StructureRefresher(this, xmlstructurenode);
      if (SwingUtilities.isEventDispatchThread())
        refresher.run();
      else
        SwingUtilities.invokeLater(refresher);
    }
    catch(java.lang.Throwable throwable) {
      ;
    }
  }

  /**
   * Any Throwable while loading the parser class, including linkage errors, yields null.
   */
  private Object createParser() {
    org.xml.sax.Parser parser;
    try {
      parser = ParserFactory.makeParser("com.sun.xml.parser.Parser");
    }
    catch(Throwable throwable) {
      parser = null;
    }
    return parser;
  }

  /**
   * TEXT, COMMENT, OTHER and unknown types get no icon.
   */
  public javax.swing.Icon getStructureIcon(Object obj) {
    if (!(obj instanceof XMLStructureNode))
      return null;
    switch (((XMLStructureNode)obj).getType()) {
    case 0:
      return XMLStructureIcon.elementIcon;

    case 1:
      return XMLStructureIcon.attributeIcon;

    case 4:
      return XMLStructureIcon.errorIcon;

    case 5:
      return XMLStructureIcon.errorFolderIcon;
    }
    return null;
  }

  /**
   * Adding lineOffset maps lines of the stripped text back to buffer lines. For EJBGRP files the
   * caret moves only when an EJBGRPNodeViewer is open.
   */
  private void moveCaret(int i, int j, boolean flag) {
    NodeViewer activeviewer = null;
    i += lineOffset;
    if (fileNode instanceof EJBGRPFileNode) {
      activeviewer = Browser.getActiveBrowser().getViewerOfType(fileNode, EJBGRPNodeViewer.class);
      if (activeviewer != null)
        ((EJBGRPNodeViewer)activeviewer).setCaretPosition(i, j, flag);
    } else {
      setCaretPosition(i, j, flag);
    }
  }

  public void nodeActivated(javax.swing.tree.DefaultMutableTreeNode defaultmutabletreenode) {
    if ((defaultmutabletreenode instanceof XMLStructureNode) == false)
      return;
    XMLStructureNodeUserObject xmlstructurenodeuserobject = (XMLStructureNodeUserObject)defaultmutabletreenode.getUserObject();
    // The clamp is stored in the user object, so the column test always passes; only a negative
    // line skips the move.
    if (xmlstructurenodeuserobject.column < 0)
      xmlstructurenodeuserobject.column = 0;
    if (xmlstructurenodeuserobject.lineNo >= 0 && xmlstructurenodeuserobject.column >= 0)
      moveCaret(xmlstructurenodeuserobject.lineNo, xmlstructurenodeuserobject.column + 1, true);
  }

  public void nodeSelected(javax.swing.tree.DefaultMutableTreeNode defaultmutabletreenode) {
    if ((defaultmutabletreenode instanceof XMLStructureNode) == false)
      return;
    XMLStructureNodeUserObject xmlstructurenodeuserobject = (XMLStructureNodeUserObject)defaultmutabletreenode.getUserObject();
    // Same as nodeActivated except for the last moveCaret argument.
    if (xmlstructurenodeuserobject.column < 0)
      xmlstructurenodeuserobject.column = 0;
    if (xmlstructurenodeuserobject.lineNo >= 0 && xmlstructurenodeuserobject.column >= 0)
      moveCaret(xmlstructurenodeuserobject.lineNo, xmlstructurenodeuserobject.column + 1, false);
  }

  public javax.swing.JPopupMenu getPopup() {
    return null;
  }

  /**
   * Expands only the direct children of the root.
   */
  public void setTree(javax.swing.JTree jtree) {
    super.setTree(jtree);
    javax.swing.tree.TreeNode treenode = (javax.swing.tree.TreeNode)treeModel.getRoot();
    int i = treenode.getChildCount();
    for (int j = 0; j < i; j++) {
      javax.swing.tree.TreeNode treenode1 = treenode.getChildAt(j);
      Object pathNodes[] = new Object[2];
      pathNodes[0] = treenode;
      pathNodes[1] = treenode1;
      javax.swing.tree.TreePath treepath = new javax.swing.tree.TreePath(pathNodes);
      jtree.expandPath(treepath);
    }

  }

  public XMLStructure() {
    // An empty placeholder root until the first updateStructure.
    XMLStructureNodeUserObject xmlstructurenodeuserobject = new XMLStructureNodeUserObject(0, 0, "");
    treeModel.setRoot(new XMLStructureNode(xmlstructurenodeuserobject));
  }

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

    public void setType(int i) {
      type = i;
    }

    /**
     * No-op, so StructureRefresher's call keeps children in document order.
     */
    public void sortDescendants() {
    }

    public void sortChildren() {
    }

    public XMLStructureNode(Object obj) {
      super(obj);
      type = 0;
    }
  }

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
