package com.borland.primetime.editor;

import javax.swing.text.Segment;

/**
 * Splits the lines of an EditorDocument into tokens for syntax colouring. Each editor kit makes
 * its own scanner (TextEditorKit.createScanner); the document scans a line again whenever it is
 * edited, and the lines after it while the state at their end changes (a block comment opened
 * or closed, for example).
 */
public interface Scanner {

  /**
   * Scans one line. text holds the line's characters, its line end included; the line starts
   * in state initialState, which is 0 at the top of the document and otherwise what scanLine
   * returned for the line before. The scanner reports every token, in order and covering the
   * whole text, with line.addToken(length, style), where style is an index of the document's
   * BasicStyleMap, and returns the state at the end of the line.
   */
  int scanLine(Segment text, int initialState, EditorDocument.StyledLeafElement line);
}
