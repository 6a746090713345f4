package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtEventState;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.StringEditor;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyEditor;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The table of one inspector page. Each value cell is edited by the editor its property's
 * PropertyEditor calls for: a dialog for a custom editor, a choice list for tags, text
 * otherwise; event values are handler names. A right click opens the context menu of the row.
 */
public class InspectorGrid extends JTable {
  InspectorView view;
  PropertyNameRenderer nameRenderer = new PropertyNameRenderer();
  PropertyValueRenderer valueRenderer = new PropertyValueRenderer();
  PropertyValueTextEditor textEditor;
  PropertyValueChoiceEditor choiceEditor;
  PropertyValueOutEditor outEditor;
  EventHandlerTextEditor eventEditor;

  public InspectorGrid(InspectorView view) {
    this.view = view;
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Typing on a cell starts its editor and gives it the focus.
    setSurrendersFocusOnKeystroke(true);
    getTableHeader().setReorderingAllowed(false);
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        maybePopup(e);
      }

      public void mouseReleased(MouseEvent e) {
        maybePopup(e);
      }
    });
  }

  void maybePopup(MouseEvent e) {
    // isPopupTrigger is true on press on some platforms and on release on others, hence both
    // listeners. Only shown while the grid is in a scroll pane.
    if (!e.isPopupTrigger() || !(getParent() instanceof javax.swing.JViewport))
      return;
    int row = rowAtPoint(e.getPoint());
    CmtPropertyState state = stateAt(row);
    // A point below the last row gives -1, which has no state and gets no menu.
    if (state != null)
      InspectorContextMenu.showAt(this, e.getX(), e.getY(), state, this, view);
  }

  CmtPropertyState stateAt(int row) {
    TableModel m = getModel();
    return m instanceof PropertyStateTableModel ? ((PropertyStateTableModel)m).getState(row) : null;
  }

  public TableCellRenderer getCellRenderer(int row, int column) {
    return column == 0 ? (TableCellRenderer)nameRenderer : valueRenderer;
  }

  /**
   * Checked in this order: events, custom editors, tag lists, then text. Each editor is made once
   * and reused for every row.
   */
  public TableCellEditor getCellEditor(int row, int column) {
    CmtPropertyState state = stateAt(row);
    if (state == null)
      return super.getCellEditor(row, column);
    if (state instanceof CmtEventState) {
      if (eventEditor == null)
        eventEditor = new EventHandlerTextEditor(view);
      // Handler names are plain strings, edited through a new StringEditor each time.
      return prepare(eventEditor, new StringEditor(), state);
    }
    CmtProperty p = state.getProperty();
    PropertyEditor pe = p != null ? p.getEditor() : null;
    if (pe != null && pe.supportsCustomEditor()) {
      if (outEditor == null)
        outEditor = new PropertyValueOutEditor(view, this);
      // Returned without prepare, so the state's value is not loaded into it here.
      return outEditor;
    }
    if (pe != null && pe.getTags() != null) {
      if (choiceEditor == null)
        choiceEditor = new PropertyValueChoiceEditor(view);
      return prepare(choiceEditor, pe, state);
    }
    if (textEditor == null)
      textEditor = PropertyValueTextEditor.getInstance(view);
    return prepare(textEditor, pe != null ? pe : new StringEditor(), state);
  }

  /** The cell editor edits the state through the property editor, which starts at its value. */
  TableCellEditor prepare(PropertyValueEditor editor, PropertyEditor pe, CmtPropertyState state) {
    // A value the property editor refuses is ignored, and editing goes on.
    try {
      pe.setValue(state.getValue());
    }
    catch (Exception ex) {
    }
    editor.setPropertyEditor(pe);
    editor.setPropertyState(state);
    return editor;
  }

  /** F1 shows the help of the selected property's component. */
  public void handleKeyPressed(KeyEvent e) {
    // With no row selected, -1 gives no state and nothing happens.
    CmtPropertyState state = stateAt(getSelectedRow());
    if (state != null && view.getContext() != null && state.getSubcomponent() != null &&
        state.getSubcomponent().getComponent() != null)
      view.getContext().lookupHelp(state.getSubcomponent().getComponent().getName());
  }

  /** Removes the property's setting from the source: the property goes back to its default. */
  public void clearPropertySetting(CmtPropertyState state) {
    if (state == null)
      return;
    // A pending edit is cancelled first, so it isn't committed after the reset.
    if (isEditing())
      getCellEditor().cancelCellEditing();
    state.reset();
    view.commitState(state);
    repaint();
  }

  /**
   * The subcomponent the property's value names, when it is a local of the init method, becomes
   * a field of the class.
   */
  public void exposeProperty(CmtPropertyState state) {
    if (state == null || view.getContext() == null)
      return;
    CmtComponentSource source = view.getContext().getComponentSource();
    String name = state.getValueSource();
    CmtSubcomponent sub = source != null && name != null ? source.getSubcomponent(name) : null;
    // Only a change of scope is committed; a subcomponent already at scope 1 is left alone.
    if (sub != null && sub.getScope() != 1) {
      sub.setScope(1);
      view.commitState(state);
    }
  }
}
