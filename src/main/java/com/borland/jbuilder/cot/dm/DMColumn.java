package com.borland.jbuilder.cot.dm;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.cmt.CmtComponent;

/**
 * A column of a data set of the data module, seen as a member of the row it belongs to.
 */
class DMColumn extends DMElement {
  Column column;

  DMColumn(DMElement parent, Column column) {
    super(parent, null);
    this.column = column;
    // The member takes its name from the column in its data set.
    name = column.getColumnName();
    setSubcomponent(new ColumnSubcomponent(this, column));
  }

  /**
   * The design-time component of the column class.
   */
  CmtComponent columnComponent() {
    // Null while the data module's class cannot be read, because componentOf returns null then.
    return getFile().componentOf(Column.class.getName());
  }
}
