package com.borland.jbuilder.runtime;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Static helper used by JavaProcess.tokenizeCommand.
 */
public class JavaProcessHelper {

  /**
   * Breaks a command-line string into individual entries. Outside quotes,
   * entries are separated by white space; text within matching quote
   * characters stays one entry, with the quotes removed. A quote preceded
   * by a backslash neither starts nor ends a quoted region; the backslash
   * is kept if escapeQuote is true and removed otherwise.
   *
   * Example:
   * <pre>
   *   java "Java Example" "C:\test" "Test Value"
   * </pre>
   * gives the entries java, Java Example, C:\test and Test Value.
   */
  public static String[] tokenizeCommand(String cmdStr, char quoteChar, boolean escapeQuote)  {
    String token, inToken = null, outToken = null, quoteStr = String.valueOf(quoteChar);;
    java.util.List tokenList = new ArrayList();
    // Delimiters are returned as tokens, so each quote and each single whitespace character
    // arrives as a separate token.
    StringTokenizer quoteTok = new StringTokenizer(cmdStr, quoteStr + " \t\r\n\f", true);

    while (quoteTok.hasMoreTokens()) {
       token = quoteTok.nextToken();
        if (inToken != null) {
          // We are inside a string marked with quotes
          if (token.equals(quoteStr)) {
            // An escaped quote stays inside the quoted entry instead of closing it.
            if (inToken.endsWith("\\")) {
              if (escapeQuote) {
                // We need need to retain the escape mark
                inToken += token;
              } else {
                // Escape character does not need to be retained
                inToken = inToken.substring(0, inToken.length()-1) + token;
              }
            } else {
              // Since we are here the end quote has been found
              tokenList.add(inToken);
              // An empty pair of quotes yields an empty entry. Text right after a closing quote
              // starts a new entry.
              inToken=null;
            }
          } else {
            // Add any tokens processed within the quoted string
            inToken += token;
          }
        } else if (outToken != null) {
          // We are outside a string, look for ensuing quotes
          if (token.equals(quoteStr)) {
            // An escaped quote outside quotes becomes part of the current entry and does not open
            // a quoted region.
            if (outToken.endsWith("\\")) {
              if (escapeQuote) {
                outToken += token;
              } else {
                outToken = outToken.substring(0, outToken.length()-1) + token;
              }
            } else {
              // Indicate that we are now in quoted string mode
              // Save any non-quoted text for possible inclusion
              // in the quoted text
              inToken = outToken;
              // Text just before a quote joins the quoted entry. For example, ab"c d" gives the
              // single entry abc d.
              outToken = null;
            }
          } else if (token.length() == 1 && Character.isWhitespace(token.charAt(0))) {
            tokenList.add(outToken);
            outToken = null;
          } else {
            outToken += token;
          }
        } else { // No current token in play
          // Ignore white space when there is no token in play
          if (token.equals(quoteStr)) {
            // Start of quoted text
            inToken = "";
          } else if (token.length() == 1 && Character.isWhitespace(token.charAt(0))) {
            // Do nothing since just looping over spaces outside a quote
          } else {
            // Start of non-quoted text
            outToken = token;
          }
        }
    }

    // Make sure to pick up any last token stored since the
    // token is only added to the list of tokens when the
    // end of token (non-quoted white space or quoted
    // string end) is encountered.
    if (outToken != null) {
      tokenList.add(outToken);
    }

    // With an unbalanced quote, everything after it is kept as the last entry.
    if (inToken != null) {
      // Unbalanced quote: keep the text after it
      tokenList.add(inToken);
    }

    // Empty or all-whitespace input gives an empty array.
    return (String[])tokenList.toArray(new String[tokenList.size()]);

  }
}
