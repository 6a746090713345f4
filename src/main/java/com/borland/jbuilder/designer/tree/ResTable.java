/*
 * Supplies the package's display strings as a resource bundle backed by an array. Entries are
 * looked up by position, so inserting or reordering entries shifts the index of every entry after
 * them.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    super();
    String res[] = {
      "Activate Designer",
      "Activate Designer",
      "Failed to add {0} to {1}",
      "Closing designer...",
      "Invoke Customizer",
      "Customizer...",
      "z",
      "Parse error in source",
      "Opening {0}...",
      "Parsing component...",
      "{0} is a read-only file",
      "Rename error",
      "Rename",
      "e",
      "Rename Subcomponent",
      "Serialize component",
      "Serialize...",
      "S",
      "Starting designers...",
    };
    strings = res;
  }
}
