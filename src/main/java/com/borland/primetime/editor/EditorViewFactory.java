/*
 * Creates a view for each document element, checking TextEditorKit.useVariableWidthView() on every
 * call to pick VariableWidthEditorView or EditorView.
 */
package com.borland.primetime.editor;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class EditorViewFactory implements ViewFactory {
  public View create(Element elem) {
    if (TextEditorKit.useVariableWidthView()) {
      return new VariableWidthEditorView(elem);
    } else {
      return new EditorView(elem);
    }
  }
}
