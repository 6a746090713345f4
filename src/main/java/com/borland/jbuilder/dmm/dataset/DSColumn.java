/*
 * Design-time description of a dataset column that reads and writes column properties by name
 * through DSDescription. Until it has a CMT subcomponent, the column is backed by a ColumnWrapper
 * around the live Column. The first store of a value that differs from the current one calls
 * attach, which creates a subcomponent, seeds its columnName, dataType and parameterType, and
 * makes it the backing component. Setters for name, type, calc type, ordinal and pick list resume
 * the parent data set afterwards if it was suspended beforehand, and each stored change under a
 * DSDataSet or DSParameterRow is reported to that row through columnChanged.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.PickListDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.dmm.ColumnDesc;
import com.borland.jbuilder.jot.JotClass;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

public final class DSColumn extends DSDescription implements ColumnDesc {
  /**
   * Set true only after the constructor has chosen the backing component.
   */
  private boolean constructed = false;

  /**
   * Only a DSDataSet parent can report suspension; any other parent gives false.
   */
  private boolean isParentSuspended() {
    if (getParent() instanceof DSDataSet) {
      return ((DSDataSet)parent).isSuspended();
    } else {
      return false;
    }
  }

  /**
   * Does nothing when the parent is not a DSDataSet.
   */
  private void resumeParent() {
    if (getParent() instanceof DSDataSet) {
      ((DSDataSet)parent).resume();
    }
  }

  /**
   * Class name handed to addSubcomponent when attach creates this column's subcomponent.
   */
  static final String COLUMN_CLASS_NAME = "com.borland.dx.dataset.Column";

  static String getColumnClassName() {
    return COLUMN_CLASS_NAME;
  }

  /**
   * Null while the column is backed only by a ColumnWrapper; set by the constructor when the
   * module already has one, or by attach. storeProperty treats null as the cue to compare values
   * and attach.
   */
  CmtSubcomponent subcomponent;

  CmtSubcomponent getSubcomponent() {
    return this.subcomponent;
  }

  /**
   * Prefers the type of the current backing component and falls back to the module's columnClass
   * only when no component is set.
   */
  JotClass getComponentClass() {
    if (component != null)
      return component.getComponentType();
    else
      return module.columnClass;
  }

  /**
   * Copies every ColumnDesc property through the public setters, so each value passes through
   * storeProperty: the first value that differs attaches the column, and the name, type, calc
   * type, ordinal and pick list setters resume a suspended parent.
   */
  void copyFrom(ColumnDesc desc) {
    setColumnName(desc.getColumnName());
    setDataType(desc.getDataType());
    setParameterType(desc.getParameterType());
    setAgg(desc.getAgg());
    setAlignment(desc.getAlignment());
    setBackground(desc.getBackground());
    setCalcType(desc.getCalcType());
    setCaption(desc.getCaption());
    setCurrency(desc.isCurrency());
    setDefault(desc.getDefault());
    setDisplayMask(desc.getDisplayMask());
    setEditable(desc.isEditable());
    setEditMask(desc.getEditMask());
    setExportDisplayMask(desc.getExportDisplayMask());
    setFont(desc.getFont());
    setForeground(desc.getForeground());
    setLocale(desc.getLocale());
    setMax(desc.getMax());
    setMin(desc.getMin());
    setPickList(desc.getPickList());
    setPrecision(desc.getPrecision());
    setPreferredOrdinal(desc.getPreferredOrdinal());
    setReadOnly(desc.isReadOnly());
    setRequired(desc.isRequired());
    setResolvable(desc.isResolvable());
    setRowId(desc.isRowId());
    setScale(desc.getScale());
    setSchemaName(desc.getSchemaName());
    setSearchable(desc.isSearchable());
    setSortPrecision(desc.getSortPrecision());
    setTableName(desc.getTableName());
    setVisible(desc.getVisible());
    setWidth(desc.getWidth());
  }

  /**
   * Without a subcomponent, a value equal to the current one is dropped without attaching. For
   * example, storing null over null returns early, while storing "ID" over null, or null over any
   * value, attaches first.
   */
  void storeProperty(String name, Object value) {
    if (subcomponent == null) {
      CmtPropertyState p = component.getPropertyState(name);
      if (value != p.getValue() // covers all cases(including null & null)
          && (value == null || !value.equals(p.getValue()))) {
        attach();
      } else {
        return;
      }
    }
    // After attach, component is the new subcomponent, so this write goes to it.
    super.storeProperty(name, value);
    // Only these two parent kinds are notified, through a cast to DSRow.
    if (parent instanceof DSDataSet ||
        parent instanceof DSParameterRow)
      ((DSRow) parent).columnChanged();
  }

  /**
   * Turns persistence off on the live Column and removes the subcomponent from the outer component
   * when one exists; the subcomponent field itself is left set.
   */
  void detach() {
    ((Column) getLiveInstance()).setPersist(false);
    if (subcomponent != null)
      getOuterComponent().removeSubcomponent(subcomponent);
  }

  /**
   * Returns false with no change when already attached. Being synchronized, two concurrent calls
   * cannot both pass the null check and create two subcomponents.
   */
  synchronized boolean attach() {
    if (subcomponent != null)
      return false;

    // The live Column is read before component is switched, so its current name and types seed the
    // new subcomponent.
    Column column = (Column) getLiveInstance();
    subcomponent =
        parent.getComponent().getOuterComponent().addSubcomponent(this.getColumnClassName(), null, 1);
    try {
      // Failures while setting subcomponent properties are rethrown wrapped in DSImplException.
      setSubcomponentProperty(subcomponent, "columnName", column.getColumnName());
    } catch (Exception e) {
      throw new DSImplException(e);
    }

    // STRING is the fallback; a live type of ASSIGNED_NULL is also replaced by STRING, and the
    // column's own type wins unless it is ASSIGNED_NULL.
    int dataType = Variant.STRING;
    int parameterType = 0;
    Column live = (Column) subcomponent.getLiveInstance();
    if (live != null) {
      dataType = live.getDataType();
      if (dataType == Variant.ASSIGNED_NULL) {
        dataType = Variant.STRING;
      }
      parameterType = live.getParameterType();
    }
    // Example: a live type of ASSIGNED_NULL becomes STRING, then any other column type replaces
    // it; if both are ASSIGNED_NULL the result stays STRING.
    int columnDataType = column.getDataType();
    if (columnDataType != Variant.ASSIGNED_NULL) {
      dataType = columnDataType;
    }
    // Zero means no parameter type, so a nonzero column value wins; with zero on both sides no
    // parameterType property is written below.
    int columnParameterType = column.getParameterType();
    if (columnParameterType != 0) {
      parameterType = columnParameterType;
    }

    try {
      setSubcomponentProperty(subcomponent, "dataType", new Integer(dataType));
    } catch (Exception e) {
      throw new DSImplException(e);
    }
    if (parameterType != 0) {
      try {
        setSubcomponentProperty(subcomponent, "parameterType", new Integer(parameterType));
      } catch (Exception e) {
        throw new DSImplException(e);
      }
    }
    // Binds the existing Column as the subcomponent's live instance, so the same object keeps
    // backing this description.
    subcomponent.setLiveInstance(column);

    // Since subcomponent is now non-null, later stores skip the comparison and write straight to
    // the subcomponent.
    component = subcomponent;
    return true;
  }

  /**
   * Each accessor maps to one named property; int and boolean ones go through the typed helpers.
   */
  public void setWidth(int val) {
    this.storeIntProperty("width", val);
  }

  public int getWidth() {
    return this.getIntProperty("width");
  }

  public void setVisible(int val) {
    this.storeIntProperty("visible", val);
  }

  public int getVisible() {
    return this.getIntProperty("visible");
  }

  public void setTableName(String val) {
    this.storeProperty("tableName", val);
  }

  public String getTableName() {
    return (String) this.getProperty("tableName");
  }

  public void setSortPrecision(int val) {
    this.storeIntProperty("sortPrecision", val);
  }

  public int getSortPrecision() {
    return this.getIntProperty("sortPrecision");
  }

  public void setSearchable(boolean val) {
    this.storeBooleanProperty("searchable", val);
  }

  public boolean isSearchable() {
    return this.getBooleanProperty("searchable");
  }

  public void setSchemaName(String val) {
    this.storeProperty("schemaName", val);
  }

  public String getSchemaName() {
    return (String) this.getProperty("schemaName");
  }

  public void setScale(int val) {
    this.storeIntProperty("scale", val);
  }

  public int getScale() {
    return this.getIntProperty("scale");
  }

  public void setRowId(boolean val) {
    this.storeBooleanProperty("rowId", val);
  }

  public boolean isRowId() {
    return this.getBooleanProperty("rowId");
  }

  public void setResolvable(boolean val) {
    this.storeBooleanProperty("resolvable", val);
  }

  public boolean isResolvable() {
    return this.getBooleanProperty("resolvable");
  }

  public void setRequired(boolean val) {
    this.storeBooleanProperty("required", val);
  }

  public boolean isRequired() {
    return this.getBooleanProperty("required");
  }

  public void setReadOnly(boolean val) {
    this.storeBooleanProperty("readOnly", val);
  }

  public boolean isReadOnly() {
    return this.getBooleanProperty("readOnly");
  }

  public void setPreferredOrdinal(int val) {
    // Suspension is sampled before the store, so a parent that was suspended at the start is
    // resumed afterwards even if the store changes that state; the same pattern is used by
    // setPickList, setDataType, setColumnName and setCalcType.
    boolean susp = isParentSuspended();
    this.storeIntProperty("preferredOrdinal", val);
    if (susp) {
      resumeParent();
    }
  }

  public int getPreferredOrdinal() {
    return this.getIntProperty("preferredOrdinal");
  }

  public void setPrecision(int val) {
    this.storeIntProperty("precision", val);
  }

  public int getPrecision() {
    return this.getIntProperty("precision");
  }

  public void setPickList(PickListDescriptor val) {
    boolean susp = isParentSuspended();
    this.storeProperty("pickList", val);
    if (susp) {
      resumeParent();
    }
  }

  public PickListDescriptor getPickList() {
    return (PickListDescriptor) this.getProperty("pickList");
  }

  public void setParameterType(int val) {
    this.storeIntProperty("parameterType", val);
  }

  public int getParameterType() {
    return this.getIntProperty("parameterType");
  }

  public void setMin(String val) {
    this.storeProperty("min", val);
  }

  public String getMin() {
    return (String) this.getProperty("min");
  }

  public void setMax(String val) {
    this.storeProperty("max", val);
  }

  public String getMax() {
    return (String) this.getProperty("max");
  }

  public void setLocale(Locale val) {
    this.storeProperty("locale", val);
  }

  public Locale getLocale() {
    return (Locale) this.getProperty("locale");
  }

  public void setForeground(Color val) {
    this.storeProperty("foreground", val);
  }

  public Color getForeground() {
    return (Color) this.getProperty("foreground");
  }

  public void setFont(Font val) {
    this.storeProperty("font", val);
  }

  public Font getFont() {
    return (Font) this.getProperty("font");
  }

  public void setExportDisplayMask(String val) {
    this.storeProperty("exportDisplayMask", val);
  }

  public String getExportDisplayMask() {
    return (String) this.getProperty("exportDisplayMask");
  }

  public void setEditMask(String val) {
    this.storeProperty("editMask", val);
  }

  public String getEditMask() {
    return (String) this.getProperty("editMask");
  }

  public void setEditable(boolean val) {
    this.storeBooleanProperty("editable", val);
  }

  public boolean isEditable() {
    return this.getBooleanProperty("editable");
  }

  public void setDisplayMask(String val) {
    this.storeProperty("displayMask", val);
  }

  public String getDisplayMask() {
    return (String) this.getProperty("displayMask");
  }

  public void setDefault(String val) {
    this.storeProperty("default", val);
  }

  public String getDefault() {
    return (String) this.getProperty("default");
  }

  public void setDataType(int val) {
    boolean susp = isParentSuspended();
    this.storeIntProperty("dataType", val);
    if (susp) {
      resumeParent();
    }
  }

  public int getDataType() {
    return this.getIntProperty("dataType");
  }

  public void setCurrency(boolean val) {
    this.storeBooleanProperty("currency", val);
  }

  public boolean isCurrency() {
    return this.getBooleanProperty("currency");
  }

  public void setColumnName(String val) {
    boolean susp = isParentSuspended();
    this.storeProperty("columnName", val);
    if (susp) {
      resumeParent();
    }
  }

  public String getColumnName() {
    return (String) this.getProperty("columnName");
  }

  public void setCaption(String val) {
    this.storeProperty("caption", val);
  }

  public String getCaption() {
    return (String) this.getProperty("caption");
  }

  public void setCalcType(int val) {
    boolean susp = isParentSuspended();
    this.storeIntProperty("calcType", val);
    if (susp) {
      resumeParent();
    }
  }

  public int getCalcType() {
    return this.getIntProperty("calcType");
  }

  public void setBackground(Color val) {
    this.storeProperty("background", val);
  }

  public Color getBackground() {
    return (Color) this.getProperty("background");
  }

  public void setAlignment(int val) {
    this.storeIntProperty("alignment", val);
  }

  public int getAlignment() {
    return this.getIntProperty("alignment");
  }

  public void setAgg(AggDescriptor val) {
    this.storeProperty("agg", val);
  }

  public AggDescriptor getAgg() {
    return (AggDescriptor) this.getProperty("agg");
  }

  /**
   * Reuses the module's existing subcomponent for this Column when one is found; otherwise wraps
   * the live Column so its properties can be read before any attach.
   */
  DSColumn(DSRow row, Column column) {
    super(row);
    subcomponent = module.findSubcomponent(column);
    setComponent((subcomponent != null) ? subcomponent : new ColumnWrapper(this, column));
    constructed = true;
  }

}
