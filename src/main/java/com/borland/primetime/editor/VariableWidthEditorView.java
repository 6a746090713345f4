package com.borland.primetime.editor;

import java.awt.Container;

import javax.swing.text.Element;

/**
 * The view used with a variable width editor font: a tab stop comes every tab size spaces, so
 * tabs line up with indentation made of spaces.
 */
public class VariableWidthEditorView extends EditorView {

  public VariableWidthEditorView(Element element) {
    super(element);
  }

  public float nextTabStop(float x, int tabOffset) {
    Container host = getContainer();
    if (!(host instanceof EditorPane) || ((EditorPane)host).getFontMetrics() == null) {
      return super.nextTabStop(x, tabOffset);
    }
    // A tab stop comes every tab size spaces, measured in the width of a space.
    int width = getTabSize() * ((EditorPane)host).getFontMetrics().charWidth(' ');
    if (width <= 0) {
      // A zero width (tab size 0) makes a tab take no space and avoids dividing by zero.
      return x;
    }
    int base = host.getInsets().left;
    // Stops are counted from the left inset. With inset 2 and width 32, x 40 gives 66, and x 34,
    // already on a stop, also moves on to 66.
    return base + (((int)x - base) / width + 1) * width;
  }
}
