/*
 * Provides the in-place rename editor for the component tree. The editor shows a subcomponent's
 * bare name instead of the node itself and records the node being edited in the tree's
 * editingValue field, which rename listeners read later. Editing is allowed only for a selected
 * subcomponent node whose source is writable, which is not "this", and which the source still
 * knows by name. The indent before the text field comes from the icon this tree's renderer picks
 * for that node.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

class ComponentTreeCellEditor
  extends DefaultTreeCellEditor {
  private final ComponentTree tree;
  ComponentTreeCellEditor(ComponentTree tree, JTree javaTree,
                 DefaultTreeCellRenderer renderer,
                 TreeCellEditor editor) {
    super(javaTree, renderer, editor);
    this.tree = tree;
  }

  /**
   * Sizes the gap before the text field from the node's own icon, so the field lines up with the
   * rendered label. For example, an icon-text gap of 4 and a 16-pixel icon give an offset of 20.
   * If the renderer is not a ComponentViewTreeCellRenderer, the current editingIcon is kept as it
   * is.
   */
  protected void determineOffset(JTree tree,
                                    Object value, boolean isSelected, boolean expanded,
                                    boolean leaf, int row) {
    if (renderer != null) {
      if (renderer instanceof ComponentViewTreeCellRenderer) {
        editingIcon = ((ComponentViewTreeCellRenderer)renderer).getIcon(value);
      }
      if (editingIcon  != null)
        offset = renderer.getIconTextGap() +
            editingIcon.getIconWidth();
      else
        offset = renderer.getIconTextGap();
    }
    else {
      editingIcon = null;
      offset = 0;
    }
  }

  public Component getTreeCellEditorComponent(JTree javaTree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
    // Stored before anything else, so TreeRenameListener can find the node even if the selection
    // changes during the edit.
    tree.editingValue = value;
    try {
      // Any exception, such as a value that is not a CmtModelNode, is swallowed, and the original
      // value then goes to the superclass unchanged.
      if (((CmtModelNode)value).getSubcomponent() != null) {
        value = ((CmtModelNode)value).getSubcomponent().getName();
        tree.viewPanel.nameField.getCaret().setVisible(true);
      }
    }
    catch (Exception e) {}
    return super.getTreeCellEditorComponent(javaTree, value, isSelected, expanded, leaf, row);
  }
  /**
   * The decision rests on the current selection path, not on where the event happened. It defers
   * to the superclass only after every model check passes.
   */
  public boolean isCellEditable(EventObject eo) {
    TreePath tp = tree.getSelectionPath();
    if (tp == null)
      return false;
    Object node = tp.getLastPathComponent();
    if (node instanceof CmtModelNode &&
        (( (CmtModelNode) node).getSubcomponent() != null)) {
      CmtSubcomponent sub = ( (CmtModelNode) node).getSubcomponent();
      CmtComponentSource ccs = sub.getOuterComponent();
      if (ccs.isReadOnly()) {
        return false;
      }
      String name = sub.getName();
      if ("this".equals(name)) {
        return false;
      }
      // Rejects a subcomponent that its outer source can no longer find under the same name.
      if (ccs.getSubcomponent(name) == null) {
        return false;
      } else {
        return super.isCellEditable(eo);
      }
    }
    return false;
  }
}
