package com.borland.jbuilder.debugger;

import java.util.ArrayList;

/**
 * Base class for tree nodes that are save-able as a String.
 */

public abstract class DebugSaveTreeNode extends DebugTreeNode {

  /**
   * Returns the string holding this node's state to be saved.
   * @return String
   */
  public abstract String createSaveString();

  /**
   * Padding indexed by digit count, so each length field is exactly 3 chars wide: 5 -> "5  ", 42
   * -> "42 ", 999 -> "999".
   */
  private static final String[] paddingTable = {
      "", "  ", " ", ""};

  // String used as character-length field for terminating a chunk-sequence
  private static final String endMarker = "0  ";

  // String used as character-length field for marking end-of-array
  private static final String terminator = " -1";

  // The longest chunk a single length field can describe
  private static final int maxChunkLength = 999;

  // The width of the length field, including padding
  private static final int lengthWidth = 3;

  // Returned by parseLength() if actual end-of-array
  private static final int noLength = -1;

  /**
   * Inverse of buildSaveString(). Whenever a sub-class needs to define a
   * createSaveString() method, it should invoke buildSaveString() with all its strings
   */
  public static ArrayList parseSaveString (String fullItemString)
  {
    ArrayList strings = new ArrayList();
    try {
      String fullString = fullItemString;

      int index = 0;
      boolean arrayEndReached = false;

      while (!arrayEndReached) {
        // Each item starts with a fixed 3-char length field. " -1" ends the whole list.
        int chunkLength = parseLength(fullString.substring(index, index += lengthWidth));
        if (chunkLength == noLength) {
          arrayEndReached = true;

        } else {
          String chunk;
          // A length below 999 means the whole item follows. Exactly 999 means more chunks follow
          // until a "0  " field.
          if (chunkLength < maxChunkLength) {
            if (chunkLength == 0) {
              chunk = "";
            } else {
              chunk = fullString.substring(index, index += chunkLength);
            }
          } else {
            chunk = "";
            while (chunkLength > 0) {
              // Example: a 1500-char item is stored as "999"+999 chars, then "501"+501 chars, then
              // "0  ", and is rejoined here.
              chunk += fullString.substring(index, index += chunkLength);
              chunkLength = parseLength(fullString.substring(index, index += lengthWidth));
            }
          }

          strings.add(chunk);
        }
      }
    } catch(Exception ex) {
      // Any malformed input (bad number, out-of-range length, or running past the end) makes the
      // whole result an empty list, never a partial one.
      strings.clear();
    }

    return strings;
  }

  /**
   * Joins the item strings into one save string, each prefixed with its length.
   * Item strings longer than the max chunk length (999 chars) are split into
   * several chunks.
   */
  public static String buildSaveString (String[] itemStrings)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < itemStrings.length; i++) {
      appendChunk(itemStrings[i], sb);
    }
    sb.append(terminator);
    return sb.toString();
  }

  /**
   * Overload-variant of above method for convenience
   */
  public static String buildSaveString (ArrayList itemStrings)
  {
    return buildSaveString( (String[]) itemStrings.toArray(new String[itemStrings.size()]));
  }

  /**
   * Appends the given string prefixed with its length field so that it can be decoded again.
   *
   * A null string is written as a zero length with no content.
   */
  private static void appendChunk (String itemString, StringBuffer sb)
  {
    // A null item is written as length 0 and parsed back as "", so null and empty look the same
    // after a round trip.
    int stringLength = (itemString != null) ? itemString.length() : 0; // null means zero

    // Common case: fewer than 999 characters (most strings should be quite small)
    if (stringLength < maxChunkLength) {
      sb.append(formatLength(stringLength));
      if (stringLength != 0) { // ...but 0-length indicates "essentially null"
        sb.append(itemString);
      }

      // Uncommon case: >=999-character string sent in multiple sub-chunks
    } else {
      int chunkIndex = 0;
      do {
        int chunkLength = stringLength - chunkIndex;
        if (chunkLength > maxChunkLength) {
          chunkLength = maxChunkLength;
        }
        sb.append(formatLength(chunkLength));
        sb.append(itemString.substring(chunkIndex, chunkIndex + chunkLength));
        chunkIndex += chunkLength;
      } while (chunkIndex < stringLength);

      // Buffer-loading complete; "0  " signals no more length designators
      sb.append(endMarker);
    }
  }

  /**
   * @throws Exception if this isn't an integer between -1 and 999
   * @return int
   */
  private static int parseLength (String lengthField) throws Exception
  {
    // trim() removes the padding, so "5  " and " -1" both parse.
    int length = Integer.parseInt(lengthField.trim());
    if (length == noLength) // marks actual end-of-array
    {
      return length;
    }
    if (length < 0 || length > maxChunkLength) {
      throw new Exception();
    }
    return length;
  }

  /**
   * Expects 0..999 or -1, so the digit count stays at 3 or fewer and fits the padding table.
   */
  private static String formatLength (int length)
  {
    StringBuffer sb = new StringBuffer(lengthWidth);
    sb.append(length);
    length = sb.length();
    sb.append(paddingTable[length]);
    return sb.toString();
  }
}
