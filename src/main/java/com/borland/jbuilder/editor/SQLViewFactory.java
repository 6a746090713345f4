package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorView;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * View factory implementation that always creates the default editor view
 * implementation.
 *
 */
class SQLViewFactory implements ViewFactory {

  /**
   * Every element gets the same view type, whatever its kind.
   */
  public View create(Element elem) {
    return new EditorView(elem);
  }

}
