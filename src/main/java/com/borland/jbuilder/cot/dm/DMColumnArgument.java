package com.borland.jbuilder.cot.dm;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.cmt.CmtComponent;

/**
 * A column of a data set of the data module, seen as an argument of an operation that takes the
 * row's values.
 */
class DMColumnArgument extends DMElement {
  Column column;

  DMColumnArgument(DMElement parent, Column column) {
    super(parent, null);
    this.column = column;
    // The argument takes its name from the column, as the member form of a column does.
    name = column.getColumnName();
    setSubcomponent(new ColumnSubcomponent(this, column));
  }


  /**
   * The design-time component of the column class.
   */
  CmtComponent columnComponent() {
    // Null when the data module's component is unavailable, as DMFile.componentOf returns null
    // then.
    return getFile().componentOf(Column.class.getName());
  }
}
