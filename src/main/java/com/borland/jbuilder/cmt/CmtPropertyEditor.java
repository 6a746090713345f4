package com.borland.jbuilder.cmt;

import java.beans.PropertyEditor;

/**
 * A property editor that wants to know the property state it edits.
 */
public interface CmtPropertyEditor extends PropertyEditor {
  /**
   * EditorPropertyState passes itself here, and ConnectionDescriptorEditor treats null as a drop.
   */
  void setPropertyState(CmtPropertyState state);
}
