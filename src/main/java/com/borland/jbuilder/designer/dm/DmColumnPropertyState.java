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

/**
 * Property state of a column embedded in a designer node; setting it keeps the live column, its
 * column designer and the column subcomponent in step.
 */
class DmColumnPropertyState
  extends EmbeddedPropertyState
{
  /**
   * The same names appear as literals in the checks below, which compare them ignoring case.
   */
  static final String PREFERRED_ORDINAL = "preferredOrdinal";
  static final String COLUMN_NAME = "columnName";
  static final String DATA_TYPE = "dataType";
  static final String PERSIST = "persist";
  
  CmtPropertyState findState(CmtSubcomponent paramCmtSubcomponent)
  {
    String str = this.property.getName();
    return findStateByName(str, paramCmtSubcomponent.getPropertyStates());
  }
  
  /**
   * Linear search by exact, case-sensitive name; returns the first match, or null when none
   * matches.
   */
  static CmtPropertyState findStateByName(String paramString, CmtPropertyState[] paramArrayOfCmtPropertyState)
  {
    for (int i = 0; i < paramArrayOfCmtPropertyState.length; i++) {
      if (paramString.equals(paramArrayOfCmtPropertyState[i].getProperty().getName())) {
        return paramArrayOfCmtPropertyState[i];
      }
    }
    return null;
  }
  
  PropertyEditor createEditor(JbProperty paramJbProperty)
  {
    JbProperty localJbProperty = paramJbProperty;
    // Only dataType gets its own editor; null makes getTransducer fall back to the inherited one.
    if (localJbProperty.getName().equalsIgnoreCase("dataType")) {
      return new DataTypeEditor();
    }
    return null;
  }
  
  protected PropertyEditor getTransducer()
  {
    PropertyEditor localPropertyEditor1 = createEditor((JbProperty)this.property);
    if (localPropertyEditor1 != null)
    {
      if ((localPropertyEditor1 instanceof CmtPropertyEditor)) {
        ((CmtPropertyEditor)localPropertyEditor1).setPropertyState(this);
      }
      return localPropertyEditor1;
    }
    PropertyEditor localPropertyEditor2 = super.getTransducer();
    return localPropertyEditor2;
  }
  
  void applyValue(Object paramObject, boolean paramBoolean)
  {
    boolean bool = false;
    DmColumnDesignerNode localDmColumnDesignerNode = null;
    // When paramBoolean is false, an update already running on the designer node is ended once the
    // value is applied.
    if ((!paramBoolean) && (super.embedded != null))
    {
      localDmColumnDesignerNode = (DmColumnDesignerNode)((DmColumnSubcomponent)super.embedded).designerNode;
      bool = localDmColumnDesignerNode.isUpdating();
    }
    String str = this.property.getName();
    // persist=false detaches the column before the value is applied.
    if ((str.equalsIgnoreCase("persist")) && ((paramObject instanceof Boolean)) && (!((Boolean)paramObject).booleanValue())) {
      ((DmColumnSubcomponent)super.embedded).detach();
    }
    super.applyValue(paramObject, paramBoolean);
    if (bool) {
      localDmColumnDesignerNode.endUpdate();
    }
  }
  
  public void setValue(Object paramObject)
  {
    DmEmbeddedSubcomponent localDmEmbeddedSubcomponent = (DmColumnSubcomponent)super.embedded;
    DmColumnNode localDmColumnNode = (DmColumnNode)localDmEmbeddedSubcomponent.modelNode;
    DmColumnDesignerNode localDmColumnDesignerNode = (DmColumnDesignerNode)localDmEmbeddedSubcomponent.designerNode;
    Column localColumn1 = (Column)localDmEmbeddedSubcomponent.getLiveInstance();
    ColumnDesigner localColumnDesigner = null;
    boolean bool = false;
    try
    {
      // If the parent is not a column designer node, the designer stays null and changeColumn
      // below is skipped.
      localColumnDesigner = (ColumnDesigner)((DmColumnDesignerNode)localDmColumnNode.getParent()).subcomponent.getLiveInstance();
    }
    catch (Exception localException1) {}
    // A pending default is dropped before the new value is set, together with the default on the
    // column subcomponent's matching property.
    if (localDmColumnNode.hasPendingDefault())
    {
      localDmColumnNode.clearPendingDefault();
      CmtSubcomponent localCmtSubcomponent = localDmColumnNode.columnSubcomponent;
      if (localCmtSubcomponent != null)
      {
        JbPropertyState localJbPropertyState = (JbPropertyState)findState(localCmtSubcomponent);
        if (localJbPropertyState != null) {
          localJbPropertyState.setDefaultValue(null);
        }
      }
    }
    String str = this.property.getName();
    // persist=false only applies the value and detaches; none of the syncing below runs.
    if ((str.equalsIgnoreCase("persist")) && ((paramObject instanceof Boolean)) && (!((Boolean)paramObject).booleanValue()))
    {
      applyValue(paramObject, false);
      ((DmColumnSubcomponent)super.embedded).detach();
      return;
    }
    try
    {
      bool = localDmColumnDesignerNode.isUpdating();
      // Read before super.setValue and used for changeColumn; the first syncColumn uses the
      // instance read afterwards.
      Column localColumn3 = (Column)localDmEmbeddedSubcomponent.getLiveInstance();
      super.setValue(paramObject);
      // A column the source does not declare is declared first, so the change is written.
      if (localDmColumnNode.columnSubcomponent == null)
        localDmColumnNode.attachSubcomponent(localDmColumnDesignerNode.addColumnSubcomponent(localColumn3.getColumnName()));
      CmtSubcomponent localCmtSubcomponent1 = localDmColumnNode.columnSubcomponent;
      if (localCmtSubcomponent1 != null)
      {
        CmtPropertyState localCmtPropertyState = findState(localCmtSubcomponent1);
        // This state itself is skipped, so the copy does not set the same value twice.
        if ((localCmtPropertyState != null) && (localCmtPropertyState != this)) {
          localCmtPropertyState.setValue(paramObject);
        }
      }
      localDmColumnNode.syncColumn((Column)localDmEmbeddedSubcomponent.getLiveInstance());
      // Only columns with a non-negative ordinal are pushed to the column designer.
      if ((localColumnDesigner != null) && (localColumn3 != null) && (localColumn3.getOrdinal() >= 0))
      {
        localColumnDesigner.changeColumn(localColumn3.getOrdinal(), localColumn3);
        localDmColumnNode.syncColumn(localColumn3);
      }
      localDmColumnDesignerNode.updateColumn();
    }
    catch (Exception localException2) {}
    // Any failure above is ignored; endUpdate and the refresh below still run.
    if (bool) {
      localDmColumnDesignerNode.endUpdate();
    }
    str = this.property.getName();
    // A rename refreshes the node's name; a change of preferredOrdinal reorders the column nodes.
    if (str.equalsIgnoreCase("columnName")) {
      localDmColumnNode.refreshName();
    }
    if (str.equalsIgnoreCase("preferredOrdinal")) {
      localDmColumnDesignerNode.reorder(true);
    }
  }
  
  public DmColumnPropertyState(CmtProperty paramCmtProperty, DmEmbeddedSubcomponent paramDmEmbeddedSubcomponent, CmtSubcomponent paramCmtSubcomponent, String paramString)
  {
    super(paramCmtProperty, paramDmEmbeddedSubcomponent, paramCmtSubcomponent, paramString);
    String str = paramCmtProperty.getName();
    // The persist state registers itself with its subcomponent when it is built.
    if (str.equalsIgnoreCase("persist")) {
      ((DmColumnSubcomponent)paramDmEmbeddedSubcomponent).registerPersistState(this);
    }
  }
}
