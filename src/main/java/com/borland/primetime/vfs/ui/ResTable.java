/*
 * Supplies the default English strings for the VFS file chooser and explorer. Each string's
 * position in the array is its message id, so inserting or removing an entry shifts every later
 * id.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Entries 21, 25, 42 and 43 are folder suffixes rather than display text.
    // DefaultUrlExplorerCustomizer appends them to the user's home directory and adds the favorite
    // only if the result is a directory. ResTable_ja keeps the same 44 positions.
    strings = new String[] {
      /*  0 */ "All Files",
      /*  1 */ "Cancel",
      /*  2 */ "Delete",
      /*  3 */ "Delete the selected directories",
      /*  4 */ "Delete Failed",
      /*  5 */ "d",
      /*  6 */ "Delete the selected directories?",
      /*  7 */ "Delete the selected files?",
      /*  8 */ "Delete ''{0}''?",
      /*  9 */ "Confirm Deletion",
      /* 10 */ "Delete the selected files or directories",
      /* 11 */ "Directory:",
      /* 12 */ "d",
      /* 13 */ "Directory name",
      /* 14 */ "Create Directory",
      /* 15 */ "Explorer",
      /* 16 */ "File name:",
      /* 17 */ "n",
      /* 18 */ "File type:",
      /* 19 */ "t",
      /* 20 */ "Desktop",
      /* 21 */ "/.gnome-desktop",
      /* 22 */ "Help",
      /* 23 */ "Home",
      /* 24 */ "Desktop",
      /* 25 */ "/Desktop",
      /* 26 */ "<Multiple selections>",
      /* 27 */ "New Folder",
      /* 28 */ "Create a new folder in the selected folder",
      /* 29 */ "n",
      /* 30 */ "OK",
      /* 31 */ "Project",
      /* 32 */ "Select One or More Directories",
      /* 33 */ "Select Directory",
      /* 34 */ "Unable to delete ''{0}''",
      /* 35 */ "Up Folder",
      /* 36 */ "Move to the parent folder",
      /* 37 */ "u",
      /* 38 */ "View Folders",
      /* 39 */ "Toggle on or off a tree view of the filesystem",
      /* 40 */ "v",
      /* 41 */ "Desktop",
      /* 42 */ "/Desktop",
      /* 43 */ "/Desktop2",
    };
  }
}
