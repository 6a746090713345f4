/*
 * Provides the default English strings as one array, set in the constructor and kept in the
 * strings field inherited from StringArrayResourceBundle.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 *  Default English resources.
 *
 */
public class ResTable extends StringArrayResourceBundle {
  /**
   *  Constructor for the ResTable object
   */
  public ResTable() {
    // Entries carry no keys, so each one is known only by its position, and inserting or removing
    // one shifts every later entry. For example, position 51 holds "Reset to 100%" and position 52
    // holds "Scale:", the same numbers ImageViewerComponent passes to resourceAt for its reset
    // button and slider caption. Duplicate texts, such as the two "Print "{0}"..." entries at 44
    // and 45, still occupy separate slots. Many labels are followed by a description and then a
    // single letter.
    strings = new String[]{
        "Background...",
        "Close",
        "Closes the active file",
        "l",
        "Close Other Views",
        "Close all views except the current view",
        "o",
        "Close View",
        "Close the current view",
        "w",
        "Copy",
        "Copy the selected text",
        "c",
        "Cut",
        "Cut the selected text",
        "t",
        "Image: 100 x 100 pixels.",
        "100%",
        "Delete",
        "Delete the selected text",
        "d",
        "Editor Options",
        "Image: {0} x {1} pixels.",
        "Image Viewer",
        "View",
        "Insert",
        "Keep Repository Changes",
        "r",
        "Keep Workspace Changes",
        "w",
        "Modified",
        "Next View",
        "Switch to the next view",
        "n",
        "Editor Options...",
        "Edit global editor options",
        "e",
        "Overwrite",
        "Paste",
        "Paste the text in the clipboard",
        "p",
        "Print",
        "Print active file",
        "Print...",
        "Print \"{0}\"...",
        "Print \"{0}\"...",
        "i",
        "Read Only",
        "Redo",
        "Redo the most recently undone modification",
        "r",
        "Reset to 100%",
        "Scale:",
        "{0}%",
        "Search Again",
        "Repeat the previous search",
        "a",
        "Search Incremental",
        "Search incremental",
        "i",
        "Replace...",
        "Replace text",
        "r",
        "Select all text",
        "s",
        "Select Background",
        "Select All",
        "Split Horizontally",
        "Split this view horizontally",
        "h",
        "Split Vertically",
        "Split this view vertically",
        "v",
        "Source code editor",
        "Source",
        "Undo",
        "Undo the most recent modification",
        "u",
        "Unsupported encoding: "
    };
  }
}
