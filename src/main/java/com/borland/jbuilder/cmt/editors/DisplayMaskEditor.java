/*
 * Builds a new display-mask custom editor from the current value and mask context on every call.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.Component;

public class DisplayMaskEditor extends MaskEditor {
  public Component getCustomEditor() {
    customEditor = new DisplayMaskCustomPropertyEditor(value, getMaskContext());
    return customEditor;
  }
}
