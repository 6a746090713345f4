package com.borland.jbuilder.node.html;

import java.util.ArrayList;

/**
 * Receives what HTMLParser finds as it parses: tags, text and errors.
 */
public interface HTMLParserCallBack {
  /**
   * attributes holds triples: the attribute name, its value (null when absent) and a Dimension
   * whose height is the line offset and width the column offset from the tag.
   */
  public void startHTMLTag(String tagName, ArrayList attributes, int line, int col);

  /**
   * Each method is called as the parser reaches that part of the page; an empty body simply
   * ignores it.
   */
  public void endHTMLTag(String tag, boolean isClosureTag, int line, int col);

  public void startText(String textTag, int line, int col);

  public void endText(String textTag);

  public void reportError(String description, int line, int col);
}
