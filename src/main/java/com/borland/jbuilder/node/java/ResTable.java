package com.borland.jbuilder.node.java;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Strings are fetched by position, so the index in each trailing comment must stay fixed and match
 * ResTable_ja.
 */
public class ResTable extends StringArrayResourceBundle {

  public ResTable() {
    // Entries 5, 11, 14 and 16 are mnemonics; only their first character is used.
    strings = new String[] {
      "Browse Import Symbol", // 0

      "Browse Package Symbol", // 1

      "{0} at line {1}", // 2

      "Errors", // 3

      /**
       * @shortdesc The property sheet label for the toggle to enable visibility grouping
       **/
      "Group by visibility", // 4

      "g", // 5

      "Structure View Properties", // 6

      "Java Structure", // 7

      "Merge Conflicts", // 8

      /**
       * @Fmt
       **/
      "{0} ms", // 9

      "Parse delay", // 10

      "p", // 11

      "Properties...", // 12
      "Separate classes / methods / fields", // 13

      "t", // 14
      "Sort alphabetically", // 15

      "s", // 16

      /**
       * @shortdesc The title of the sort order panel
       **/
      "Structure Order", // 17

      "To Do", // 18
    };
  }
}
