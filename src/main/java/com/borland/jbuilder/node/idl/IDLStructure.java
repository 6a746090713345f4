/*
 * Builds the structure tree shown for an IDL file and keeps it in the order the user's sort
 * settings ask for. updateStructure reads the file node's buffer and lets IDLStructureBuilder
 * drive a StructureTreeBuilderHost, which grows a fresh StructureTreeNode root. It then hands that
 * root to StructureUpdater on the Swing event thread, which sorts it and installs it. The sortMode
 * bit set is taken from IDLStructurePropertyGroup's cached flags, and StructureNodeComparator
 * reads it through getSortMode; showPropertyDialog recomputes it and resorts the live tree. The
 * static accessors let the package's listener, updater and comparator reach the tree model, the
 * sort mode and the dialog.
 */
package com.borland.jbuilder.node.idl;

import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.jbuilder.node.IDLFiles;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.properties.PropertyManager;

import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class IDLStructure
  extends TextStructure
  implements IDLStructureConstants
{
    /**
     * Lets StructureUpdater install a newly built root into this structure's tree model.
     */
    static DefaultTreeModel getTreeModel(IDLStructure idlStructure)
    {
        return idlStructure.treeModel;
    }

    /**
     * These bit values are combined into sortMode. StructureNodeComparator tests the same bits as
     * the literals 1 and 4, so changing these values means changing it too.
     */
    private static final int SORT_ALPHABETICALLY_FLAG = 1;
    private static final int SEPARATE_BY_KIND_FLAG = 4;
    /**
     * Taken from the cached group flags when the structure is created: both options on gives 1 + 4
     * = 5, and only separation on gives 4. After that it is changed only by showPropertyDialog.
     */
    private int sortMode = computeSortFlags();
    /**
     * Assigned only when the file node is an IDLFileNode. Otherwise the parser gets the value from
     * an earlier update, or null.
     */
    private CotFiles files = null;

    static int getSortMode(IDLStructure idlStructure)
    {
        return idlStructure.sortMode;
    }

    static void openProperties(IDLStructure idlStructure)
    {
        idlStructure.showPropertyDialog();
    }

    /**
     * Filled by showPropertyDialog on first use, so the name lookup runs once.
     */
    static Class propertyGroupClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * lookup can be used inside an expression.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    public void updateStructure(Document doc)
    {
        // Each parse builds a separate root. The visible tree is touched only later by
        // StructureUpdater, so parsing off the event thread does not disturb it.
        StructureTreeNode rootNode = new StructureTreeNode(this, null);
        IDLStructureBuilder parser;
        // Stays null when the node is not an IDLFileNode, in which case the parser receives null
        // content.
        byte[] data = null;
        // If reading or parsing throws IOException, no updater is run or queued, so the tree keeps
        // its previous root.
        try {
            if (fileNode instanceof IDLFileNode) {
                data = ((IDLFileNode)fileNode).getBuffer().getContent();
                files = new IDLFiles((IDLFileNode)fileNode);
            }

            parser = new IDLStructureBuilder(files, data);
            parser.parse(new StructureTreeBuilderHost(this, rootNode));

            Runnable updater = new StructureUpdater(this, rootNode);
            // The tree model must change on the event thread. When the call is already on that
            // thread the update runs at once; otherwise it is queued.
            if (SwingUtilities.isEventDispatchThread()) {
                updater.run();
            } else {
                SwingUtilities.invokeLater(updater);
            }
        } catch (IOException exception) {}
    }

    /**
     * Receives a tree node, not an element. It unwraps the node's user object and returns null for
     * anything that is not a StructureTreeNode holding an IDLStructureElement, such as the empty
     * root. It also returns null for element types that have no case below.
     */
    public Icon getStructureIcon(Object userObject)
    {
        Object stru;

        if (!(userObject instanceof StructureTreeNode)) {
            return null;
        }

        userObject = ((StructureTreeNode)userObject).getUserObject();
        if (!(userObject instanceof IDLStructureElement)) {
            return null;
        }

        stru = (IDLStructureElement)userObject;
        switch (((IDLStructureElement)stru).type) {
          case TYPE_ERROR:
            return IDLStructureIcons.errorIcon;
          case TYPE_ERRORS:
            return IDLStructureIcons.errorsIcon;
          case TYPE_CONST:
            return IDLStructureIcons.constIcon;
          case TYPE_MODULE:
            return IDLStructureIcons.moduleIcon;
          case TYPE_INTERFACE:
            return IDLStructureIcons.interfaceIcon;
          case TYPE_VALUE:
            return IDLStructureIcons.valueIcon;
          case TYPE_ALIAS:
            return IDLStructureIcons.aliasIcon;
          case TYPE_STRUCT:
            return IDLStructureIcons.structIcon;
          case TYPE_EXCEPTION:
            return IDLStructureIcons.exceptionIcon;
          case TYPE_ENUM:
            return IDLStructureIcons.enumIcon;
          case TYPE_UNION:
            return IDLStructureIcons.unionIcon;
          case TYPE_ATTRIBUTE:
            return IDLStructureIcons.attributeIcon;
          case TYPE_OPERATION:
            return IDLStructureIcons.operationIcon;
          case TYPE_INITIALIZER:
            return IDLStructureIcons.initializerIcon;
          // Members, union members and forward declarations share one icon, and the include group
          // and single includes share another.
          case TYPE_MEMBER:
          case TYPE_UNION_MEMBER:
          case TYPE_FORWARD:
            return IDLStructureIcons.memberIcon;
          case TYPE_INCLUDES:
          case TYPE_INCLUDE:
            return IDLStructureIcons.includeIcon;
          case TYPE_SUPER_INTERFACE:
            return IDLStructureIcons.parentInterfaceIcon;
          case TYPE_SUPER_VALUE:
            return IDLStructureIcons.parentValueIcon;
          case TYPE_SUPER_STRUCTURE:
            return IDLStructureIcons.parentStructureIcon;
          case TYPE_SUPPORT:
            return IDLStructureIcons.supportValueIcon;
        }

        return null;
    }

    public void nodeActivated(DefaultMutableTreeNode node)
    {
        // The node's user object is cast without a check, so only element nodes may be passed
        // here.
        IDLStructureElement stru = (IDLStructureElement)node.getUserObject();

        if (fileNode != null && stru.line > 0) {
            setCaretPosition(stru.line, stru.column, true);
        }
    }

    public void nodeSelected(DefaultMutableTreeNode node)
    {
        IDLStructureElement stru = (IDLStructureElement)node.getUserObject();

        // Same guard as nodeActivated; the only difference is the false flag.
        if (fileNode != null && stru.line > 0) {
            setCaretPosition(stru.line, stru.column, false);
        }
    }

    /**
     * Builds a new menu on every call, holding one Properties item (string 7) that opens the
     * settings dialog for this structure.
     */
    public JPopupMenu getPopup()
    {
        JPopupMenu pm = new JPopupMenu();
        JMenuItem mi = new JMenuItem(PageTabs.getString(7));
        mi.addActionListener(new PropertiesActionListener(this));
        pm.add(mi);

        return pm;
    }

    /**
     * After the base class attaches the tree, each top-level group is expanded except the includes
     * group.
     */
    public void setTree(JTree tree)
    {
        super.setTree(tree);

        TreeNode root = ((TreeNode)treeModel.getRoot());

        int cc = root.getChildCount();
        for (int i = 0; i < cc; i++) {
            TreeNode child = root.getChildAt(i);
            // This test compares references, so a child stays collapsed only when its toString
            // returns the very String object held in NAME_INCLUDES.
            if (child.toString() != IDLStructureBuilder.NAME_INCLUDES) {
                tree.expandPath(new TreePath(new Object[] { root,
                        child }));
            }
        }
    }

    // private implementation

    private void showPropertyDialog()
    {
        // Loads the property group class lazily and caches it; getPageFactory matches it by
        // identity to supply the IDL page. The dialog title is string 1.
        PropertyManager.showPropertyDialog(Browser.getActiveBrowser(), PageTabs.getString(1),
                propertyGroupClass == null ? (propertyGroupClass = classForName("com.borland.jbuilder.node.idl.IDLStructurePropertyGroup")) :
                propertyGroupClass, null);

        // The page's writeProperties has already refreshed the group's cached flags, so
        // recomputing here picks up the new choice. Sorting from the root recurses through the
        // whole tree, and nodeStructureChanged makes the view redraw it.
        sortMode = computeSortFlags();
        StructureTreeNode node = ((StructureTreeNode)treeModel.getRoot());
        node.sortChildren();
        treeModel.nodeStructureChanged(node);
    }

    private int computeSortFlags()
    {
        return (IDLStructurePropertyGroup.isSortedAlphabetically() ? SORT_ALPHABETICALLY_FLAG : 0) +
            (IDLStructurePropertyGroup.isSeparatedByKind() ? SEPARATE_BY_KIND_FLAG : 0);
    }

    // constructor

    public IDLStructure()
    {
        super();
        // Gives the model an empty root up front, so setTree and showPropertyDialog can call
        // getRoot before the first parse finishes.
        treeModel.setRoot(new StructureTreeNode(this, null));
    }
}
