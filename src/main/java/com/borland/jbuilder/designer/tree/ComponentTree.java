/*
 * Shows the designer's component model as an editable Swing tree, with cells drawn and renamed
 * through a custom renderer and an editor built on the owning ComponentViewPanel's name field.
 * Each new model is installed with the previous selection put back, and every node is expanded
 * except the subtrees under DmColumnDesignerNode children. The owning panel calls release when it
 * is done; that detaches the rename listener, clears the editor and uninstalls the UI, so the tree
 * no longer references the panel.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.designer.dm.DmColumnDesignerNode;

import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.DefaultCellEditor;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ComponentTree extends JTree
{
  ComponentViewTreeCellRenderer cellRenderer = new ComponentViewTreeCellRenderer();
  static TreeModel getTreeModel(ComponentTree componentTree)
  {
    return componentTree.treeModel;
  }

  /**
   * Expands this node's own path first, then recurses depth-first into each DefaultMutableTreeNode
   * child. A DmColumnDesignerNode child is left collapsed and its subtree is never visited, and
   * children of any other type are ignored.
   */
  void expandAll(DefaultMutableTreeNode node)
  {
    this.expandPath(new TreePath(node.getPath()));
    for  (Enumeration e = node.children(); e.hasMoreElements(); )
    {
      Object o = e.nextElement();
      if (o instanceof DefaultMutableTreeNode && !(o instanceof DmColumnDesignerNode))
        expandAll((DefaultMutableTreeNode)o);
    }
  }

  ComponentViewPanel viewPanel;

  Object editingValue;
  TreeRenameListener cellEditorListener;
  DefaultTreeCellEditor cellEditor;

  /**
   * The editor wraps err.nameField, so the panel's nameField must already exist when this runs;
   * the panel's field initializer guarantees that. setInvokesStopCellEditing makes a selection
   * change or focus loss commit an edit rather than cancel it, so the TreeRenameListener still
   * hears about it.
   */
  public ComponentTree(ComponentViewPanel err)
  {

    super();

    viewPanel = err;

    cellEditor = new ComponentTreeCellEditor(this, this, cellRenderer,
                                             new DefaultCellEditor(err.nameField));

    setInvokesStopCellEditing(true);

    setEditable(true);

    ToolTipManager.sharedInstance().registerComponent(this);

    setRowHeight(18);

    setCellRenderer(cellRenderer);

    setDoubleBuffered(true);

    setCellEditor(cellEditor);

    cellEditorListener = new TreeRenameListener( this );
    cellEditor.addCellEditorListener( cellEditorListener );
  }

  JToolTip toolTip;
  /**
   * Keeps one tooltip instance for the life of the tree and only refreshes its look and feel on
   * later calls, instead of building a new one each time.
   */
  public JToolTip createToolTip()
  {
    if (toolTip == null)
    {
      toolTip = super.createToolTip();
    }
    else
    {
      toolTip.updateUI();
    }
    return toolTip;
  }
  public void removeNotify()
  {
    // Once the tree leaves the component hierarchy, the cached tooltip is unlinked from the tree
    // in both directions and dropped; any exception here is only logged.
    super.removeNotify();
    try{
      if( toolTip != null ){
        this.setToolTipText( null );
        toolTip.setComponent( null );
        toolTip = null;
      }
    }catch( Exception e ){
      System.err.println("ComponentTree: Bet sun fixed 4156516 and broke our garbage collection abilities");
    }
  }

  public void addNotify()
  {
    super.addNotify();

    // replace the tree's default bindings; Enter activates the designer
    unregisterKeyboardAction( KeyStroke.getKeyStroke( KeyEvent.VK_A , KeyEvent.VK_CONTROL ));
    unregisterKeyboardAction( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ));

    // Fires on release of Enter (the true argument) and only while the tree itself has focus,
    // passing "design" as the action command.
    registerKeyboardAction( ComponentViewPanel.ACTION_Activate, "design", KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0, true ), WHEN_FOCUSED );

  }

  public void setModel( TreeModel model )
  {
    // super.setModel clears the selection, so the current path is saved first and reapplied
    // afterwards.
    javax.swing.tree.TreePath path = getSelectionPath();
    setBorder( new EmptyBorder( 0, 0, 0, 0 ));
    super.setModel( model );
    setSelectionPath( path );

    // also expand paths
    if (model != null)
      expandAll((DefaultMutableTreeNode)model.getRoot());
  }

  public void release()
  {
    // The listener is removed before the editor is cleared and the UI uninstalled; dropping
    // viewPanel last breaks the tree's link back to the panel.
    if (cellEditor!=null)
    {
      cellEditor.removeCellEditorListener( cellEditorListener );
    }

    this.setCellEditor( null );
    getUI().uninstallUI( this );
    viewPanel = null;

    }

  public void updateUI()
  {
    // A new renderer is built on each look-and-feel change so it picks up the new defaults. The
    // selection is saved around super.updateUI and restored afterwards, because reinstalling the
    // UI can lose it.
    cellRenderer = new ComponentViewTreeCellRenderer();
    setCellRenderer( cellRenderer );
    javax.swing.tree.TreePath[] selections = getSelectionPaths();
    super.updateUI();
    setSelectionPaths( selections );
  }

}
