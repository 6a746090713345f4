package com.borland.primetime.editor;

/**
 * Reads the editor's string table (ResTable) by index.
 */
class EditorStrings {

  static String get(int index) {
    // Passes straight to EditorResources, so the index is a position in that table.
    return EditorResources.getResourceString(index);
  }

}
