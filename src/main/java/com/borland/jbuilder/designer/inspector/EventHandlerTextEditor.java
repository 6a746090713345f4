/*
 * A text cell editor for event handler names. When an event has no handler text, opening the
 * editor fills the field with the event's default handler name, fully selected. While that default
 * is untouched, a commit is turned into a cancel, so the default is never stored. Enter or a plain
 * double-click commits and then jumps to the named method.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtEventState;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class EventHandlerTextEditor extends PropertyValueTextEditor
    implements DocumentListener {
  /**
   * True while the field still shows the generated default text. Only Enter or a plain
   * double-click clears it.
   */
  boolean defaultShown;

  public void changedUpdate(DocumentEvent e) {
  }

  public void removeUpdate(DocumentEvent e) {
  }

  public void insertUpdate(DocumentEvent e) {
    // Typing only moves focus to the field; it does not clear defaultShown.
    textField.requestFocus();
  }

  private void gotoSelectedMethod() {
    if (ps.getValue() != null) {
      view.context.gotoMethod(ps.getValueText(),null);
    }
  }

  protected void textFieldActionPerformed() {
    defaultShown = false;
    super.textFieldActionPerformed();
  }

  protected void textFieldMouseEvent(MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_RELEASED && e.getClickCount() >= 2) {
      // A Ctrl-double-click is ignored; a plain double-click release commits.
      if ( (e.getModifiers() & InputEvent.CTRL_MASK) == 0) {
        defaultShown = false;
        stopCellEditing();
      }
    }
  }

  public boolean stopCellEditing() {
    if (!defaultShown) {
      boolean commitOk = super.stopCellEditing();
      // This runs whether or not the commit succeeded, and it navigates only when the state has a
      // value.
      gotoSelectedMethod();
      return commitOk;
    } else {
      // the default handler text is still untouched, so drop the edit
      super.cancelCellEditing();
      return true;
    }
  }

  public Component getTableCellEditorComponent(JTable table, Object value,
                                               boolean isSelected, int row,
                                               int column) {
    Component result = super.getTableCellEditorComponent(table, value,
        isSelected, row, column);
    defaultShown = false;
    if (initialText == null || initialText.length() == 0) {
      // The listener is detached so that setText does not fire insertUpdate, and it is attached
      // again below.
      textField.getDocument().removeDocumentListener(this);
      // The state must be a CmtEventState here, or the cast throws ClassCastException.
      textField.setText( ( (CmtEventState) ps).getDefaultHandlerText());
      textField.select(0, Integer.MAX_VALUE);
      defaultShown = true;
      textField.getDocument().addDocumentListener(this);
    }

    return result;
  }

  EventHandlerTextEditor(InspectorView view) {
    super(view);
    textField.getDocument().addDocumentListener(this);
  }
}
