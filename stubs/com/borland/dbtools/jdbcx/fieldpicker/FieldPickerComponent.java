// SKELETON
package com.borland.dbtools.jdbcx.fieldpicker;

public class FieldPickerComponent {
}
