/*
 * Filters java.io.File entries for a Swing file chooser by extension. The constructor adds the
 * extensions to the description and keeps the list as given. accept then lets every directory
 * through and matches other files by their lower-cased extension.
 */
package com.borland.primetime.node;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.filechooser.FileFilter;

/**
 * Filters files by extension; directories are always accepted.
 */
class ExtensionFileFilter extends FileFilter {
  private ArrayList extensions;
  private String description;

  public ExtensionFileFilter(String description, ArrayList config) {
    String extString = null;
    // The extensions are listed only when there are at most five. For example, "Text" with ["txt",
    // "log"] becomes "Text (*.txt; *.log)". With six or more, or a null list, the description
    // stays as passed in.
    if ((config != null) && (config.size() < 6)) {
      Iterator iterator = config.iterator();
      while (iterator.hasNext()) {
        String extension = (String) iterator.next();
        if (extString == null) {
          extString = "*." + extension;
        } else {
          extString = extString + "; *." + extension;
        }
      }
    }
    if (extString != null) {
      description = description + " (" + extString + ')';
    }
    extensions = config;
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public boolean accept(File file) {
    if (file.isDirectory()) {
      return true;
    }
    // A null list means no restriction, so every file is accepted.
    if (extensions == null) {
      return true;
    } else {
      String name = file.getName();
      int pos = name.lastIndexOf('.');
      if (pos != -1) {
        // The extension is the text after the last dot, lower-cased: "Notes.TXT" yields "txt". The
        // list must therefore hold lower-case entries. A name ending in a dot yields the empty
        // string, and a name with no dot is rejected.
        String extension = name.substring(pos + 1).toLowerCase();
        return extensions.contains(extension);
      } else {
        return false;
      }
    }
  }

}
