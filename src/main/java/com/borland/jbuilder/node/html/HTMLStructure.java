/*
 * Builds the structure tree for an HTML or JSP file and maps tree nodes back to places in the
 * source. updateStructure parses the file buffer through HTMLParser, using an HtmlStructureBuilder
 * callback that fills a new root. When the parse yields a compiled JSP page, it also merges that
 * page's Java structure nodes into the root. The new root is installed by a TreeRefresher on the
 * Swing event thread. nodeActivated and nodeSelected turn a chosen node into a caret move, class
 * browsing or opening an included file. The nested node and user-object classes carry each HTML
 * node's kind, label and line.
 */
package com.borland.jbuilder.node.html;

import com.borland.jbuilder.JBuilderActions;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.insight.java.JavaInsightActions;
import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.node.java.JavaStructureConstants;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import com.borland.primetime.ui.MergeTreeNode;
/** Document display structure generator for HTML docs. */
public class HTMLStructure extends TextStructure implements JavaStructureConstants {
    // Accessors used by the helper classes of this structure
    static JTree accessTree(HTMLStructure structure) {
        // These static accessors let helper classes outside this class reach the tree, the model
        // and the expansion step.
        return structure.tree;
    }

    static DefaultTreeModel accessTreeModel(HTMLStructure structure) {
        return structure.treeModel;
    }

    /**
     * Exposes the private expansion rule so code outside this class can apply it to nodes it adds.
     */
    static void accessExpandNodeIfNeeded(HTMLStructure structure, TreeNode node, TreeNode parent) {
        structure.expandNodeIfNeeded(node, parent);
    }

    public void updateStructure(Document doc) {
        // A fresh root is built on every call, so nothing from the previous tree carries over.
        HTMLStructure.HTMLStructureNode rootNode = new HTMLStructure.HTMLStructureNode(this,
                new HTMLStructure.HTMLStructureNodeUserObject(this, 0, 0, HTMLStringDecoder.decode(15)));
        HTMLStructure.HTMLStructureNode htmlErrors = null;
        HTMLParser parser = HTMLParser.getParser();
        try {
            new HTMLStructure.HTMLStructureNode(this, new HTMLStructure.HTMLStructureNodeUserObject(this, 0, 0, "HTML"));
            HtmlStructureBuilder callBack = new HtmlStructureBuilder(this, rootNode, htmlErrors);
            parser.setCallBack(callBack);
            parser.setCurrentUrl(fileNode.getUrl());
            // The second argument tells the parser whether to treat the buffer as JSP rather than
            // plain HTML.
            parser.parse(fileNode.getBuffer().getContent(), fileNode instanceof JspFileNode);
            // Checks that the builder's stack of open elements is empty at the last parsed line,
            // before its error folder is read.
            callBack.checkStackIsEmpty(parser.getCurrentLine(), 1);
            htmlErrors = callBack.getHtmlErrors();
            // The callback is detached after the parse so the shared parser doesn't keep a
            // reference to this builder.
            parser.setCallBack(null);
        } catch (Exception e) {
            // Any parse failure is only printed; htmlErrors then stays null and the tree still
            // refreshes with whatever the builder added.
            e.printStackTrace();
        }

        HTMLFileNode hfn = (HTMLFileNode) fileNode;
        // The compiled page is stored on the file node in both branches, and cleared when the
        // parser has none, so later selection lookups match this parse.
        if (parser.hasJspCompiledPage()) {
            JspCompiledPage page = parser.getJspCompiledPage();
            hfn.setJspCompiledPage(page);
            JavaStructureNode compiledNodes = page.checkCompiledPage(fileNode.getProject());
            Enumeration children = compiledNodes.children();
            JavaStructureNode variables = null;
            // Finds the single child whose name matches the first decoded label, renames it and
            // takes it out of the compiled nodes, so it can go at the very top later.
            while (children.hasMoreElements()) {
                JavaStructureNode child = (JavaStructureNode) children.nextElement();
                JavaStructureElement element = (JavaStructureElement) child.getUserObject();
                if (element.name.compareTo(HTMLStringDecoder.decode(2)) == 0) {
                    element.name = (HTMLStringDecoder.decode(4));
                    variables = child;
                    compiledNodes.remove(child);
                    break;
                }
            }
            compiledNodes.sortDescendants();
            compiledNodes.children();

            // Walking backwards and inserting each child at index 0 keeps the sorted order: for
            // children A, B, C the root gets C, then B before it, then A, giving A, B, C ahead of
            // the HTML nodes.
            for (int i = compiledNodes.getChildCount() - 1; i >= 0; i--) {
                JavaStructureNode child = (JavaStructureNode) compiledNodes.getChildAt(i);
                compiledNodes.remove(child);
                rootNode.insert(child, 0);
            }
            // The error folder is inserted at index 0 after the compiled nodes, so it sits above
            // them.
            if (htmlErrors != null) {
                rootNode.insert(htmlErrors, 0);
            }

            // The variables folder goes in last at index 0, which makes the final order variables,
            // errors, compiled Java nodes, then the parser's HTML nodes.
            if (variables != null) {
                rootNode.insert(variables, 0);
                Enumeration varE = variables.children();
                while (varE.hasMoreElements()) {
                    JavaStructureNode el = (JavaStructureNode) varE.nextElement();
                    JavaStructureElement v = (JavaStructureElement) el.getUserObject();
                    String name = v.name;
                    int j;
                    // Scans back over trailing digits; j stops at the last non-digit, and
                    // substring(0, j) drops that character too, so a name like "x_12" becomes "x".
                    for (j = name.length() - 1; j >= 0; j--) {
                        char c = name.charAt(j);
                        if (!Character.isDigit(c))
                            break;
                    }

                    int line = page.getOriginalLine(v);
                    if (line <= 0) {
                        v.name = name.substring(0, j) + " ?";
                    } else
                        v.name = name.substring(0, j) + " " + line;
                }

            }

        } else {
            hfn.setJspCompiledPage(null);
            if (htmlErrors != null) {
                rootNode.insert(htmlErrors, 0);
            }
        }

        Runnable setModelRoot = new TreeRefresher(this, rootNode);
        // The model may only change on the event thread, so the refresher runs at once when
        // already there and is queued otherwise.
        if (SwingUtilities.isEventDispatchThread())
            setModelRoot.run();
        else
            SwingUtilities.invokeLater(setModelRoot);
    }

    public Icon getStructureIcon(Object node) {
        if (node instanceof HTMLStructure.HTMLStructureNode) {
            HTMLStructure.HTMLStructureNode n = (HTMLStructure.HTMLStructureNode) node;
            // TEXT, COMMENT and OTHER nodes have no icon and fall through to null.
            switch (n.getType()) {
                case HTMLStructure.HTMLStructureNode.ELEMENT:
                    return HTMLStructureIcon.elementIcon;
                case HTMLStructure.HTMLStructureNode.ATTRIBUTE:
                    return HTMLStructureIcon.attributeIcon;
                case HTMLStructure.HTMLStructureNode.ERROR:
                    return HTMLStructureIcon.errorIcon;
                case HTMLStructure.HTMLStructureNode.ERRORFLDR:
                    return HTMLStructureIcon.errorFolderIcon;
                case HTMLStructure.HTMLStructureNode.OTHER:
                default:
            }
        } else if (node instanceof JavaStructureNode) {
            // Nodes merged in from the compiled JSP page keep their own Java icons.
            return ((JavaStructureNode) node).getIcon();
        }
        return null;
    }

    public void nodeActivated(DefaultMutableTreeNode n) {
        if (n instanceof HTMLStructure.HTMLStructureNode) {
            HTMLStructure.HTMLStructureNodeUserObject uo = (HTMLStructure.HTMLStructureNodeUserObject) n.getUserObject();
            if (fileNode.getProject() instanceof JBProject) {
                String s = uo.name;
                // Text starting with "<%@" is a JSP directive; an include directive opens the
                // named file and a page directive browses its import, and both skip past the
                // keyword's length.
                if (s.startsWith("<%@")) {
                    int off = s.indexOf("include");
                    if (off > 0) {
                        off += 7;
                        if (browseInclude(s, off))
                            return;
                    } else {
                        off = s.indexOf("page");
                        if (off > 0) {
                            off += 4;
                            if (browseImport(s, off))
                                return;
                        }
                    }
                }
            }
            // When the directive can't be followed, or the node is ordinary HTML, activation moves
            // the caret to the node's line; a negative line means there is no position to move to.
            if (uo.lineNo >= 0) {
                setCaretPosition(uo.lineNo, 1, true);
            }

        } else if (n instanceof JavaStructureNode) {

            JavaStructureElement el = (JavaStructureElement) n.getUserObject();
            // Only elements with a known offset or a positive line are acted on.
            if ((el.offset != -1 || el.line > 0) && fileNode != null) /* open source & go else open browser & go */ {
                if (((el.type == JavaStructureConstants.TYPE_PACKAGE || el.type == JavaStructureConstants.TYPE_IMPORT) && (fileNode.getProject() instanceof JBProject))) {
                    String name = null;
                    JBProject proj = (JBProject) fileNode.getProject();
                    Browser browser = Browser.findBrowser(this);
                    if (browser == null)
                        return;

                    // A package is browsed with the first decoded label, and a wildcard import is
                    // browsed as its package after stripping ".*", also through the class browser.
                    if (el.type == JavaStructureConstants.TYPE_PACKAGE) {
                        name = PackageBrowserTree.browseClass(proj, browser, HTMLStringDecoder.decode(1), el.name);
                    } else {
                        if (el.name.endsWith(".*")) {
                            name = PackageBrowserTree.browseClass(proj,
                                    browser,
                                    HTMLStringDecoder.decode(0),
                                    el.name.substring(0, el.name.length() - 2));
                        } else {
                            // A single-class import is used as the class name directly, with no
                            // browser lookup.
                            name = el.name;
                        }
                    }
                    // A null name means the lookup was cancelled or failed, and the code goes on
                    // to the caret handling below.
                    if (name != null) {
                        JBuilderActions.browseClass(browser, proj, name, true);
                        return;
                    }
                }

                if (el.type == JavaStructureConstants.TYPE_IMPORT) {
                }
                // Superclass and interface entries run the insight symbol action on the editor
                // pane; every other element falls back to the same caret move as selection.
                if (el.type == JavaStructureConstants.TYPE_INHERIT_CLASS || el.type == JavaStructureConstants.TYPE_IMPLEMENT_INTERFACE)
                    JavaInsightActions.ACTION_InsightInvokeSymbol.actionPerformed(new ActionEvent(getEditorPane(),
                            ActionEvent.ACTION_PERFORMED,
                            null));
                else
                    nodeSelected(n);
            }

        }
    }

    /**
     * Parses the text after "page" as import="name" with optional spaces, and returns true only
     * when a class was chosen and browsed. For `<%@ page import="java.util.*" %>` the scan stops
     * at the space after the value, and the substring ends one character early, giving
     * `"java.util.*`. The quote strip then gives java.util.*, and the wildcard strip gives
     * java.util.
     */
    private boolean browseImport(String s, int off) {
        while (off < s.length() && s.charAt(off) == ' ')
            off++;
        if (!s.substring(off).startsWith("import"))
            return false;
        off += 6;
        while (off < s.length() && s.charAt(off) == ' ')
            off++;
        // A missing '=' after the keyword means the text isn't in import="..." form, so the caller
        // falls back to moving the caret.
        if (s.charAt(off) != '=')
            return false;
        off++;
        while (off < s.length() && s.charAt(off) == ' ')
            off++;
        int name = off;
        while (off < s.length() && s.charAt(off) != ' ')
            off++;
        String classname = s.substring(name, off - 1);
        if (classname.endsWith("\""))
            classname = classname.substring(0, classname.length() - 1);
        if (classname.startsWith("\""))
            classname = classname.substring(1);

        String name2 = null;
        JBProject proj = (JBProject) fileNode.getProject();
        Browser browser = Browser.findBrowser(this);
        if (browser == null)
            return false;

        // Both branches use the same browser label; a wildcard import only loses its ".*" so the
        // package is offered for browsing.
        if (!classname.endsWith(".*")) {
            name2 = PackageBrowserTree.browseClass(proj,
                    browser,
                    HTMLStringDecoder.decode(0),
                    classname);

        } else {
            classname = classname.substring(0, classname.length()-2);
            name2 = PackageBrowserTree.browseClass(proj,
                    browser,
                    HTMLStringDecoder.decode(0),
                    classname);
        }
        if (name2 != null) {
            JBuilderActions.browseClass(browser, proj, name2, true);
            return true;
        }
        return false;
    }

    /**
     * Parses the text after "include" as file="name", using the same scanning and quote stripping
     * as browseImport. It opens the file in the active browser only when the file exists, and
     * returns false so the caller can fall back to a caret move.
     */
    private boolean browseInclude(String s, int off) {
        while (off < s.length() && s.charAt(off) == ' ')
            off++;
        if (!s.substring(off).startsWith("file"))
            return false;
        off += 4;
        while (off < s.length() && s.charAt(off) == ' ')
            off++;
        if (s.charAt(off) != '=')
            return false;
        off++;
        while (off < s.length() && s.charAt(off) == ' ')
            off++;
        int name = off;
        while (off < s.length() && s.charAt(off) != ' ')
            off++;
        String filename = s.substring(name, off - 1);
        if (filename.endsWith("\""))
            filename = filename.substring(0, filename.length() - 1);
        if (filename.startsWith("\""))
            filename = filename.substring(1);

        File f = new File(filename);
        // A relative include path is resolved against the directory of the file being viewed.
        if (!f.isAbsolute()) {
            Url url = fileNode.getUrl();
            f = new File(url.getFileObject().getParent(), filename);
        }
        if (f.exists()) {
            try {
                FileNode n = ((JBProject) fileNode.getProject()).getNode(new Url(f));
                Browser.getActiveBrowser().setActiveNode(n, true);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void nodeSelected(DefaultMutableTreeNode n) {
        if (n instanceof HTMLStructure.HTMLStructureNode) {
            HTMLStructure.HTMLStructureNodeUserObject uo = (HTMLStructure.HTMLStructureNodeUserObject) n.getUserObject();
            // Selection moves the caret without the final flag that activation passes as true.
            if (uo.lineNo >= 0) {
                setCaretPosition(uo.lineNo, 1, false);
            }
        } else if (n instanceof JavaStructureNode) {
            JavaStructureElement el = (JavaStructureElement) n.getUserObject();

            // Java nodes come from the compiled servlet, so their positions go through the
            // compiled page back to lines in the JSP. Nothing happens when the page is absent or
            // reports no positive line.
            JspCompiledPage cp = ((HTMLFileNode) fileNode).getJspCompiledPage();
            if (cp != null) {
                int line = cp.getOriginalLine(el);
                if (line > 0)
                    setCaretPosition(line, 1, false);
            }
        }
    }


    public JPopupMenu getPopup() {
        // No context menu is offered for this structure view.
        return null;
    }

    public HTMLStructure() {
        // An empty placeholder root keeps the model valid until the first updateStructure replaces
        // it.
        HTMLStructure.HTMLStructureNodeUserObject userObject = new HTMLStructure.HTMLStructureNodeUserObject(this, 0, 0, "");
        HTMLStructure.HTMLStructureNode rootNode = new HTMLStructure.HTMLStructureNode(this, userObject);
        treeModel.setRoot(rootNode);
    }

    public void setTree(JTree tree) {
        // Only the root's direct children are expanded once the tree is attached, so deeper levels
        // start collapsed.
        super.setTree(tree);
        TreeNode node = (TreeNode) treeModel.getRoot();
        int size = node.getChildCount();
        for (int i = 0; i < size; i++)
            expandNodeIfNeeded(node.getChildAt(i), node);
    }

    private void expandNodeIfNeeded(TreeNode node, TreeNode parent) {
        // Java nodes are expanded only for element types 6 and 7 and never when they carry no
        // element; every other node is always expanded.
        if (node instanceof JavaStructureNode) {
            JavaStructureElement el = (JavaStructureElement) ((JavaStructureNode) node).getUserObject();
            if (el != null) {
                int type = el.type;
                if (type == 6 || type == 7)
                    tree.expandPath(new TreePath(new Object[]{parent, node}));
            }
        } else
            tree.expandPath(new TreePath(new Object[]{parent, node}));

    }

  /**
   * A tree node whose integer kind decides which icon getStructureIcon shows.
   */
  public static class HTMLStructureNode extends MergeTreeNode {
      // Sorting is disabled so nodes keep document order
      public void sortChildren() {}

      // Type enumerations
      public static final int ELEMENT = 0;
      /**
       * These kind codes are only compared against, in getStructureIcon; only ELEMENT, ATTRIBUTE,
       * ERROR and ERRORFLDR have icons.
       */
      public static final int ATTRIBUTE = 1;
      public static final int TEXT = 2;
      public static final int COMMENT = 3;
      public static final int ERROR = 4;
      public static final int ERRORFLDR = 5;
      public static final int OTHER = 6;

      private int nodeType;

      /**
       * Descendant sorting is also a no-op, so a whole subtree keeps the order in which it was
       * built.
       */
      public void sortDescendants() {}

      public HTMLStructureNode(HTMLStructure structure, Object obv, int ty) {

          super(obv);
          nodeType = ty;
      }

      public HTMLStructureNode(HTMLStructure structure, Object obv) {
          // Nodes created without a kind are treated as elements.
          this(structure, obv, ELEMENT);
      }

      public int getType() {
          return nodeType;
      }

      public void setType(int ty) {
          nodeType = ty;
      }

  }

  /**
   * Holds the label and the source position for one HTML node.
   */
  public static class HTMLStructureNodeUserObject {
      public int column;
      /**
       * Read as the caret line; a negative value means no source position.
       */
      public int lineNo;
      public String name;

      public String toString() {
          // JTree renders a node through its user object's toString, so the label shown is this
          // name.
          return name;
      }

      public HTMLStructureNodeUserObject(HTMLStructure structure, int rw, int cel, String nam) {
          column = cel;
          lineNo = rw;
          name = nam;
      }
  }
}
