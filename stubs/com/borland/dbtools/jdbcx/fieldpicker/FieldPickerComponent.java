// Stands in for the maker's com.borland.dbtools.jdbcx.fieldpicker.FieldPickerComponent (library not available):
// the explorer tree the Data Modeler picks tables and columns from.
package com.borland.dbtools.jdbcx.fieldpicker;

import com.borland.dbtools.jdbcx.common.ExplorerBean;

public class FieldPickerComponent extends ExplorerBean {
}
