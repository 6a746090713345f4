/*
 * Adapts a DataExpress Column into a subcomponent whose live instance is the column itself. Its
 * name is read from the column, its scope is fixed at 1, and its setters for scope, live class and
 * name do nothing. Both constructors pass the module component, the column component and the init
 * method to the superclass, then attach the column.
 */
package com.borland.jbuilder.cot.dm;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbMethod;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;

final class ColumnSubcomponent extends JbSubcomponent {

  Column column;

  public void releaseLiveInstance () {
  }

  public void setLiveInstance (Object instance) {
    super.setLiveInstance(instance);
    // Cast happens after super has stored the instance, so a non-Column argument throws only once
    // the superclass already holds it.
    column = (Column) instance;
  }

  public Object getLiveInstance () {
    return column;
  }

  public void setScope (int scope) {
  }

  public int getScope () {
    return 1;
  }

  public void setLiveClass (String liveClass) {
  }

  public void setName (String newName) {
  }

  public String getName () {
    Column col = (Column) getLiveInstance();
    // With no column attached, the name is the empty string rather than null.
    return col != null ? col.getColumnName() : "";
  }

  ColumnSubcomponent (DMColumnArgument column, Column col) {
    super( (JbComponent) column.getComponent(),
          (JbComponent) column.columnComponent(), null, ( (JbMethod) column.getInitMethod()),
          1);
    setLiveInstance(col);
  }

  ColumnSubcomponent (DMColumn column, Column col) {
    super( (JbComponent) column.getComponent(),
          (JbComponent) column.columnComponent(), null, ( (JbMethod) column.getInitMethod()),
          1);
    setLiveInstance(col);
  }

}
