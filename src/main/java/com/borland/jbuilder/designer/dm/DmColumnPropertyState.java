/*
 * Edits one property of an embedded column and mirrors the edit onto the column's declared
 * subcomponent and onto the live Column. setValue first clears a pending default and writes the
 * value. It then declares the column in source if needed, copies the value to the declared state
 * and pushes the column through the parent ColumnDesigner. Finally it refreshes the name or
 * reorders columns when those properties change. Setting persist to false takes a short path that
 * applies the value and detaches the subcomponent. The constructor registers persist states with
 * their subcomponent.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnDesigner;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.DataTypeEditor;
import com.borland.jbuilder.cmt.jb.JbProperty;
import com.borland.jbuilder.cmt.jb.JbPropertyState;

import java.beans.PropertyEditor;

class DmColumnPropertyState
  extends EmbeddedPropertyState
{
  /**
   * Property names that this class compares with equalsIgnoreCase, so a differently cased property
   * name still matches.
   */
  static final String PREFERRED_ORDINAL = "preferredOrdinal";
  static final String COLUMN_NAME = "columnName";
  static final String DATA_TYPE = "dataType";
  static final String PERSIST = "persist";
  
  CmtPropertyState findState(CmtSubcomponent otherSubcomponent)
  {
    String propertyName = this.property.getName();
    return findStateByName(propertyName, otherSubcomponent.getPropertyStates());
  }
  
  /**
   * Linear search that returns the first state whose property name equals name exactly, with case
   * counting. It returns null for an empty array or when nothing matches.
   */
  static CmtPropertyState findStateByName(String name, CmtPropertyState[] states)
  {
    for (int i = 0; i < states.length; i++) {
      if (name.equals(states[i].getProperty().getName())) {
        return states[i];
      }
    }
    return null;
  }
  
  /**
   * Only dataType gets its own editor. A null result makes getTransducer fall back to the
   * inherited one.
   */
  PropertyEditor createEditor(JbProperty property)
  {
    if (property.getName().equalsIgnoreCase("dataType")) {
      return new DataTypeEditor();
    }
    return null;
  }
  
  protected PropertyEditor getTransducer()
  {
    PropertyEditor editor = createEditor((JbProperty)this.property);
    if (editor != null)
    {
      // The created editor is bound to this state before it is returned.
      if ((editor instanceof CmtPropertyEditor)) {
        ((CmtPropertyEditor)editor).setPropertyState(this);
      }
      return editor;
    }
    return super.getTransducer();
  }
  
  void applyValue(Object newValue, boolean setFocus)
  {
    boolean wasUpdating = false;
    DmColumnDesignerNode columnDesignerNode = null;
    // When setFocus is false, an update already running on the designer node is ended once the
    // value is applied.
    if ((!setFocus) && (super.embedded != null))
    {
      // This requires embedded to be a DmColumnSubcomponent whose designerNode is a
      // DmColumnDesignerNode.
      columnDesignerNode = (DmColumnDesignerNode)((DmColumnSubcomponent)super.embedded).designerNode;
      wasUpdating = columnDesignerNode.isUpdating();
    }
    String propertyName = this.property.getName();
    if ((propertyName.equalsIgnoreCase("persist")) && ((newValue instanceof Boolean)) && (!((Boolean)newValue).booleanValue())) {
      ((DmColumnSubcomponent)super.embedded).detach();
    }
    super.applyValue(newValue, setFocus);
    // endUpdate runs only if an update was already active before the apply. When setFocus is true,
    // wasUpdating stays false and nothing is ended.
    if (wasUpdating) {
      columnDesignerNode.endUpdate();
    }
  }
  
  public void setValue(Object value)
  {
    DmEmbeddedSubcomponent embeddedColumn = (DmColumnSubcomponent)super.embedded;
    DmColumnNode columnNode = (DmColumnNode)embeddedColumn.modelNode;
    DmColumnDesignerNode columnDesignerNode = (DmColumnDesignerNode)embeddedColumn.designerNode;
    Column initialColumn = (Column)embeddedColumn.getLiveInstance();
    ColumnDesigner columnDesigner = null;
    boolean wasUpdating = false;
    try
    {
      // If the parent is not a DmColumnDesignerNode, or its live instance is not a ColumnDesigner,
      // this stays null and changeColumn below is skipped.
      columnDesigner = (ColumnDesigner)((DmColumnDesignerNode)columnNode.getParent()).subcomponent.getLiveInstance();
    }
    catch (Exception e) {}
    // A pending default is used only once: the flag is cleared, and the declared column's matching
    // state loses its default value.
    if (columnNode.hasPendingDefault())
    {
      columnNode.clearPendingDefault();
      CmtSubcomponent columnSubcomponent = columnNode.columnSubcomponent;
      if (columnSubcomponent != null)
      {
        JbPropertyState matchingState = (JbPropertyState)findState(columnSubcomponent);
        if (matchingState != null) {
          matchingState.setDefaultValue(null);
        }
      }
    }
    String propertyName = this.property.getName();
    // Setting persist to false skips syncing, changeColumn, the name refresh and the reorder.
    if ((propertyName.equalsIgnoreCase("persist")) && ((value instanceof Boolean)) && (!((Boolean)value).booleanValue()))
    {
      applyValue(value, false);
      ((DmColumnSubcomponent)super.embedded).detach();
      return;
    }
    try
    {
      wasUpdating = columnDesignerNode.isUpdating();
      // The Column is read before the value is written, and this same object is later handed to
      // changeColumn at its ordinal.
      Column column = (Column)embeddedColumn.getLiveInstance();
      super.setValue(value);
      // A column the source does not declare is declared first, so the change is written.
      if (columnNode.columnSubcomponent == null)
        columnNode.attachSubcomponent(columnDesignerNode.addColumnSubcomponent(column.getColumnName()));
      CmtSubcomponent columnSubcomponent = columnNode.columnSubcomponent;
      if (columnSubcomponent != null)
      {
        CmtPropertyState matchingState = findState(columnSubcomponent);
        // The identity check keeps the value from being written back into this same state.
        if ((matchingState != null) && (matchingState != this)) {
          matchingState.setValue(value);
        }
      }
      columnNode.syncColumn((Column)embeddedColumn.getLiveInstance());
      // changeColumn runs only with a designer, a column and an ordinal of 0 or more; a negative
      // ordinal skips it.
      if ((columnDesigner != null) && (column != null) && (column.getOrdinal() >= 0))
      {
        columnDesigner.changeColumn(column.getOrdinal(), column);
        columnNode.syncColumn(column);
      }
      columnDesignerNode.updateColumn();
    }
    catch (Exception e) {}
    if (wasUpdating) {
      columnDesignerNode.endUpdate();
    }
    propertyName = this.property.getName();
    if (propertyName.equalsIgnoreCase("columnName")) {
      columnNode.refreshName();
    }
    if (propertyName.equalsIgnoreCase("preferredOrdinal")) {
      columnDesignerNode.reorder(true);
    }
  }
  
  public DmColumnPropertyState(CmtProperty property, DmEmbeddedSubcomponent embedded, CmtSubcomponent subcomponent, String packageName)
  {
    super(property, embedded, subcomponent, packageName);
    String propertyName = property.getName();
    // Only a persist property registers itself, and for it embedded must be a
    // DmColumnSubcomponent.
    if (propertyName.equalsIgnoreCase("persist")) {
      ((DmColumnSubcomponent)embedded).registerPersistState(this);
    }
  }
}
