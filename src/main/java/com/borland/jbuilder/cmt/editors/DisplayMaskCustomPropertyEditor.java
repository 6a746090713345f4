package com.borland.jbuilder.cmt.editors;

/**
 * Custom editor of a column's display mask; the same masks as the edit mask serve.
 */
public class DisplayMaskCustomPropertyEditor extends MaskCustomPropertyEditor {
  /**
   * Takes the current mask text and the column's data type, as the edit-mask editor does.
   */
  public DisplayMaskCustomPropertyEditor(String value, int dataType) {
    super(value, dataType);
  }
}
