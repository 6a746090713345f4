package com.borland.jbuilder.node.html;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Builder class that extracts the Html and Jsp structural information out of
 * the document by parsing the html/jsp document.
 */

class HtmlStructureBuilder implements HTMLParserCallBack {
  // The structure we are building.

  private final HTMLStructure htmlStructure;

  // A node representing the tag hierarchy which we seek to extract.

  private HTMLStructure.HTMLStructureNode rootNode;

  // The node representing the innermost tag. Any tags of attributes found
  // are children of this one.

  private HTMLStructure.HTMLStructureNode currentNode;

  /**
   * A stack of tags that are yet to be closed.  The items on the
   * stack are html node structures of the tags that are open.
   * This stack is emptied as close tags are seen.  When the parser
   * exits, this stack should be empty.
   */

  private ArrayList openTagStack;

  // Group node holding the reported error.

  private HTMLStructure.HTMLStructureNode htmlErrors;

  /**
   * Normalize the white space in a string.  This means replacing all
   * sequences of white space characters (spaces, tabs, eols, etc.) with
   * a single space.  The string is also trimmed at this time to remove
   * any leading or trailing white space.
   *
   * @param s    The string to be normalized.
   */
  private String normalizeWhitespace(String s) {
    // Example: "  a\t\n b " becomes "a b". A whitespace run never reaches the end because the
    // string is trimmed first.
    s = s.trim();

    StringBuffer buf = new StringBuffer();

    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);

      if (isWhitespace(ch)) {
        buf.append(' ');

        for (; i < s.length() - 1 && isWhitespace(ch); ) {
          i++;
          ch = s.charAt(i);
        }
      }

      if (i < s.length()) {
        buf.append(ch);
      }
    }

    return buf.toString();
  }

  /**
   * Determines if the given string is composed entirely of white space
   * characters or not.
   */
  private boolean isWhitespaceOnly(String s) {
    // An empty string counts as whitespace only.
    for (int i = 0; i != s.length(); i++) {
      if (!isWhitespace(s.charAt(i))) {
        return false;
      }
    }

    return true;
  }

  /**
   * Predicate that determines what a whitespace character is.
   */
  private boolean isWhitespace(char c) {
    // Form feed and other Unicode spaces are not treated as whitespace.
    return c == ' ' || c == '\r' || c == '\n' || c == '\t';
  }

  private void reportUnmatchedTag(String foundTag, String expectedTag,
                                  int line, int col) {

    if (htmlErrors != null) {
      return; // an error has already been reported
    }

    String template = PageTabs.getString(13); // "Unmatched Tag, Found <{0}> Expecting <{1}>";
    // The expected tag is shown with a leading "/" because the closing tag is what was missing.
    String arguments[] = { foundTag, "/" + expectedTag};

    reportError(MessageFormat.format(template, arguments), line, col);
  }

  // Records the error under a new error group node, unless one already exists.
  public void reportError(String description, int line, int col) {
    // Once htmlErrors is set, later calls do nothing, so only the first error ever reported is
    // kept.
    if (htmlErrors == null) {
      htmlErrors = new HTMLStructure.HTMLStructureNode(htmlStructure,
                          new HTMLStructure.HTMLStructureNodeUserObject(htmlStructure,
                              0, 0, PageTabs.getString(3)));
      htmlErrors.setType(5);

      HTMLStructure.HTMLStructureNode error = new HTMLStructure.HTMLStructureNode(htmlStructure,
                                                  new HTMLStructure.HTMLStructureNodeUserObject(htmlStructure,
                                                    line, col, description));

      error.setType(4);

      htmlErrors.add(error);
    }
  }

  public void endText(String textTag) {
  }

  public void startText(String textTag, int line, int col) {
    // Text is shown in quotes with whitespace runs collapsed to one space.
    if (!isWhitespaceOnly(textTag)) {
      // Ignore any extraneous whitespace.

      final HTMLStructure.HTMLStructureNode textNode = new HTMLStructure.HTMLStructureNode(htmlStructure,
                                    new HTMLStructure.HTMLStructureNodeUserObject(htmlStructure, line,
                                        col,
                                        "\"" +
                                        normalizeWhitespace(textTag) + "\""));
      textNode.setType(2);
      currentNode.add(textNode);
    }
  }

  public void checkStackIsEmpty(int line, int col) {
    // Any tag still open at the end is reported against the innermost one; nothing is added if an
    // error already exists.
    if (openTagStack.size() > 0) {
      reportUnmatchedTag("EOF", currentNode.toString().toUpperCase(),
                         line, col);
    }
  }

  public void endHTMLTag(String tag, boolean isClosureTag, int line, int col) {
    // Case-insensitive suffix match against the current node's string form, so "/table" closes
    // "TABLE".
    if (tag.toUpperCase().endsWith(currentNode.toString().toUpperCase())) {
      // Tags match. Jump up one level.

      currentNode = (HTMLStructure.HTMLStructureNode) openTagStack.remove(openTagStack.size()-1);
    } else {
      // Tags do not match. Report an error for a closure tag, and add
      // the tag where it lies.

      if (isClosureTag) {
        reportUnmatchedTag(tag, currentNode.toString().toUpperCase(), line, col);
      }

      final HTMLStructure.HTMLStructureNode tagNode = new HTMLStructure.HTMLStructureNode(htmlStructure,
                                    new HTMLStructure.HTMLStructureNodeUserObject(htmlStructure, line, col, tag));
      // Mismatched end tags become leaf nodes and never change the nesting.
      tagNode.setType(0);
      currentNode.add(tagNode);
    }
  }

  /**
   * A null tag name becomes "", which also makes indexInLine start at 0. parseTree holds triples
   * of attribute, value (null when absent) and a Dimension whose height is the line offset and
   * width the column offset from the tag.
   */
  public void startHTMLTag(String tagName, ArrayList parseTree, int line, int col) {
    if (tagName == null) {

      tagName = "";
    }

    final HTMLStructure.HTMLStructureNode tagNode = new HTMLStructure.HTMLStructureNode(htmlStructure,
                                  new HTMLStructure.HTMLStructureNodeUserObject(htmlStructure, line, col, tagName));
    tagNode.setType(0);
    currentNode.add(tagNode);
    // The parent is pushed so a matching end tag can return to it.
    openTagStack.add(currentNode);

    currentNode = tagNode;

    int indexInLine = tagName.length();

    int tokenCount = parseTree.size();

    // The loop tests with !=, so parseTree's size must be a multiple of 3.
    for (int i = 0; i != tokenCount; i = i + 3) {
      String attribute = (String) parseTree.get(i);
      String value = (String) parseTree.get(i + 1);
      Dimension coord = (Dimension) parseTree.get(i + 2);

      // An attribute on a later line is not offset by the tag name.

      if (coord.height > 0) {
        // Stays 0 for all remaining attributes.
        indexInLine = 0;
      }

      if (value != null) {
        attribute += "=" + value;
      }

      // Example: tag "TD" at line 10, column 5 with an attribute at width 4, height 0 lands at
      // column 11. At height 1 it lands at line 11, column 9.
      final HTMLStructure.HTMLStructureNode attrNode = new HTMLStructure.HTMLStructureNode(htmlStructure,
                                    new HTMLStructure.HTMLStructureNodeUserObject(htmlStructure,
                                    line + coord.height,
                                    col + coord.width + indexInLine,
                                    attribute));

      attrNode.setType(1);

      tagNode.add(attrNode);
    }
  }

  public HTMLStructure.HTMLStructureNode getHtmlErrors() {
    return htmlErrors;
  }

  /**
   * If htmlErrors is passed in non-null, no further error is recorded.
   */
  public HtmlStructureBuilder(HTMLStructure htmlStructure,
                              HTMLStructure.HTMLStructureNode htmlTree,
                              HTMLStructure.HTMLStructureNode htmlErrors) {
    this.htmlStructure = htmlStructure;
    this.rootNode = htmlTree;
    this.currentNode = rootNode;
    // Keeps track of nested tags as they are processed
    this.openTagStack = new ArrayList();
    this.htmlErrors = htmlErrors;
  }
}
