package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.Scanner;

/**
 * The scanner of the insight parse: the compiler's scanner, which also tells where it stands
 * after each symbol (<code>endPos</code>, a packed line and column), so the tree factory can
 * tell whether a node reaches the caret.
 */
class InsightScanner extends Scanner {
  int endPos;

  InsightScanner(byte[] source) {
    super(source);
    // Taken from pos at construction, so endPos is set before the first symbol is read.
    endPos = pos;
  }

  public void nextsym() {
    super.nextsym();
    // Updated after every symbol, so endPos always matches pos right after the latest nextsym.
    endPos = pos;
  }
}
