package com.borland.jbuilder.template.engine;

import java.util.Vector;

/**
 * Something that splits a text into tokens.
 *
 * @see CmdTokenVector#tokenize()
 */
public interface TokenSource {
  /**
   * Adds the tokens of the text, as <code>CmdToken</code>s, to the vector.
   */
  void tokenize(Vector elements);
}
