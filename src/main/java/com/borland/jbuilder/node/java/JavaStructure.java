/*
 * Maintains the structure tree for an edited Java document. updateStructure reads the whole
 * document text and has JavaStructureBuilder parse it into a fresh root through a NodeBuilder. A
 * TreeRefresher then installs that root on the Swing event thread. Errors handed in through
 * addCodeInsightErrors wait for the next update and are used once. Selecting or activating a node
 * moves the caret. Package, import and supertype entries can instead open a class browser or a
 * symbol lookup.
 */
package com.borland.jbuilder.node.java;

import com.borland.jbuilder.JBuilderActions;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.insight.java.JavaInsightActions;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.properties.PropertyManager;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.Segment;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class JavaStructure extends TextStructure implements JavaStructureConstants {
    /**
     * Errors waiting for the next updateStructure, which always clears this field whether or not
     * it uses them.
     */
    private JavaStructureError[] codeInsightErrors = null;

    static Class loadClass (String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Give package helpers access to the tree and treeModel fields inherited from TextStructure.
     */
    static JTree treeOf(JavaStructure structure) {
        return structure.tree;
    }

    static DefaultTreeModel treeModelOf(JavaStructure structure) {
        return structure.treeModel;
    }

    public void addCodeInsightErrors(JavaStructureError[] errors) {
        this.codeInsightErrors = errors;
    }

    public void updateStructure(Document document) {
        // Recorded before the loop below may drop the errors, and passed to the TreeRefresher.
        boolean treeExpanded = this.codeInsightErrors != null;
        JavaStructureNode newRoot = new JavaStructureNode((JavaStructureNode) null);
        JavaStructureNode node = (JavaStructureNode) this.treeModel.getRoot();
        int copied = node.getChildCount();
        // If the current tree already shows an error folder, with the same resource label the
        // builder uses for it, the supplied errors are discarded.
        for (int table = 0; table < copied; ++table) {
            JavaStructureNode max = (JavaStructureNode) this.treeModel.getChild(node, table);
            if (max.toString().equalsIgnoreCase(ResourceStrings.getString(3))) {
                this.codeInsightErrors = null;
                break;
            }
        }

        char[] text = new char[0];
        int start = 0;
        int end = 0;

        try {
            Segment segment = new Segment();
            // The text lies in segment.array from offset to offset plus count. If reading fails,
            // pending errors are dropped and the tree is left as it is.
            document.getText(0, document.getLength(), segment);
            text = segment.array;
            start = segment.offset;
            end = segment.offset + segment.count;
        } catch (Exception ex) {
            this.codeInsightErrors = null;
            return;
        }

        JavaStructureBuilder builder = new JavaStructureBuilder();
        NodeBuilder nodeBuilder = new NodeBuilder(newRoot);
        builder.setCodeInsightErrors(this.codeInsightErrors);
        // Cleared right after the handover, so each batch of supplied errors reaches only one
        // parse.
        this.codeInsightErrors = null;
        builder.parse(nodeBuilder, text, start, end);
        Runnable rsch = new TreeRefresher(this, newRoot, treeExpanded);
        // The tree model must change on the event dispatch thread. The refresh runs directly when
        // already there, and is posted otherwise.
        if (SwingUtilities.isEventDispatchThread()) {
            rsch.run();
        } else {
            SwingUtilities.invokeLater(rsch);
        }
    }

    public Icon getStructureIcon(Object object) {
        if (!(object instanceof JavaStructureNode)) {
            return null;
        } else {
            JavaStructureNode node = (JavaStructureNode) object;
            return node.getIcon();
        }
    }

    /**
     * Acts only on elements with a position (offset other than -1 or line above 0) while a file
     * node is set. Package entries and wildcard imports open a package class browser, and a single
     * import names the class directly. For example, "java.util.*" becomes package "java.util". If
     * no class name results, the caret is moved instead. Supertype entries run the insight symbol
     * action with the editor pane as source.
     */
    public void nodeActivated(DefaultMutableTreeNode node) {
        JavaStructureElement element = (JavaStructureElement) node.getUserObject();

        if ((element.offset != -1 || element.line > 0) && this.fileNode != null) {
            JBProject project;
            if ((element.type == TYPE_PACKAGE || element.type == TYPE_IMPORT) &&
                    this.fileNode.getProject() instanceof JBProject) {
                String className = null;
                project = (JBProject) this.fileNode.getProject();
                Browser result = Browser.findBrowser(this);
                if (result == null) {
                    return;
                }

                String packageName;
                if (element.type == TYPE_PACKAGE) {
                    packageName = element.name;
                    className = PackageBrowserTree.browseClass(project, result, ResourceStrings.getString(1), packageName);
                } else if (element.name.endsWith(".*")) {
                    packageName = element.name.substring(0, element.name.length() - 2);
                    className = PackageBrowserTree.browseClass(project, result, ResourceStrings.getString(0), packageName);
                } else {
                    className = element.name;
                }

                if (className != null) {
                    JBuilderActions.browseClass(result, project, className, true);
                    return;
                }
            }

            if (element.type == TYPE_IMPORT) {
                ;
            }

            if (element.type != TYPE_INHERIT_CLASS && element.type != TYPE_IMPLEMENT_INTERFACE) {
                if (element.offset != -1) {
                    this.setCaretOffset(element.offset, true);
                } else {
                    this.setCaretPosition(element.line, element.column, true);
                }
            } else {
                ActionEvent event = new ActionEvent(this.getEditorPane(), ActionEvent.ACTION_PERFORMED, (String) null);
                JavaInsightActions.ACTION_InsightInvokeSymbol.actionPerformed(event);
            }
        }

    }

    /**
     * Uses the same position rule as nodeActivated and prefers the offset over line and column,
     * but passes false where nodeActivated passes true.
     */
    public void nodeSelected(DefaultMutableTreeNode node) {
        JavaStructureElement element = (JavaStructureElement) node.getUserObject();

        if ((element.offset != -1 || element.line > 0) && this.fileNode != null) {
            if (element.offset != -1) {
                this.setCaretOffset(element.offset, false);
            } else {
                this.setCaretPosition(element.line, element.column, false);
            }
        }

    }

    public JPopupMenu getPopup() {
        JPopupMenu popup = new JPopupMenu();
        JMenuItem refreshItem = new JMenuItem(ResourceStrings.getString(12));
        refreshItem.addActionListener(new RefreshActionListener(this));
        popup.add(refreshItem);
        return popup;
    }

    /**
     * Expands only top-level class and interface nodes so their members show, and skips children
     * that are not JavaStructureNodes.
     */
    public void setTree(JTree tree) {
        super.setTree(tree);
        TreeNode root = (TreeNode) this.treeModel.getRoot();
        int nChildren = root.getChildCount();

        for (int i = 0; i < nChildren; ++i) {
            TreeNode child = root.getChildAt(i);
            if (child instanceof JavaStructureNode) {
                int nodeType = ((JavaStructureElement) ((JavaStructureNode) child).getUserObject()).type;
                if (nodeType == TYPE_CLASS || nodeType == TYPE_INTERFACE) {
                    TreePath path = new TreePath(new Object[]{root, child});
                    tree.expandPath(path);
                }
            }
        }

    }

    /**
     * The sort runs after the property dialog call returns, using the settings then in effect.
     * nodeStructureChanged makes the tree redraw the reordered children.
     */
    private void showSortDialog() {
        PropertyManager.showPropertyDialog(Browser.getActiveBrowser(),
                ResourceStrings.getString(6), propertyGroupClass == null ? (propertyGroupClass = loadClass("com.borland.jbuilder.node.java.JavaStructurePropertyGroup")) : propertyGroupClass, null);
        JavaStructureNode root = (JavaStructureNode) this.treeModel.getRoot();
        root.sortChildren();
        this.treeModel.nodeStructureChanged(root);
    }

    // cached class of the property group shown in the sort dialog
    static Class propertyGroupClass;

    static void sortStructure (JavaStructure inst) {
        inst.showSortDialog();
    }

    /**
     * Builds a bit set, with 1 for alphabetical, 2 for visibility grouping and 4 for kind
     * separation. For example, alphabetical plus kind gives 1 + 4 = 5.
     */
    public static int getSortFlags() {
        int sortFlags = 0;
        if (JavaStructurePropertyGroup.isSortedAlphabetically()) {
            sortFlags += 1;
        }

        if (JavaStructurePropertyGroup.isGroupedByVisibility()) {
            sortFlags += 2;
        }

        if (JavaStructurePropertyGroup.isSeparatedByKind()) {
            sortFlags += 4;
        }

        return sortFlags;
    }

    /**
     * Gives the model a JavaStructureNode root from the start, since updateStructure and
     * showSortDialog cast the root to that type.
     */
    public JavaStructure() {
        JavaStructureNode root = new JavaStructureNode((JavaStructureNode) null);
        this.treeModel.setRoot(root);
    }
}
