package com.borland.tools.unix.mimeTypes;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The mime-type files of one desktop: entries added between open and close
 * are written at close. With a base name, all entries of one suffix go to one
 * file (base.suffix); without, each type has its own file (type.suffix).
 */
class MimeFiles {
  final String path;
  final String baseName;
  /**
   * Null until open, so add or close before open throws NullPointerException.
   */
  Map pending;

  /**
   * The path is taken under the user's home folder.
   */
  MimeFiles(String path, String baseName) {
    this.path = path;
    this.baseName = baseName;
  }

  File dir() {
    return new File(GnomeMimeManager.home(), path);
  }

  void open() {
    // Keeps files in the order of their first add, so close writes them in that order.
    pending = new LinkedHashMap();
  }

  void add(String mimeType, String suffix, String text) {
    // Without a base name the key is the type: "text/x-java" with suffix "kdelnk" gives
    // "text/x-java.kdelnk". With one, all types of a suffix share one key and their text is
    // concatenated.
    String name = (baseName != null ? baseName : mimeType) + "." + suffix;
    String before = (String) pending.get(name);
    pending.put(name, before == null ? text : before + text);
  }

  void close() throws IOException {
    for (java.util.Iterator it = pending.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry e = (Map.Entry) it.next();
      File file = new File(dir(), (String) e.getKey());
      // A shared file gets the new text after what it already holds. A per-type file is rewritten
      // whole.
      String old = baseName != null && file.exists() ? read(file) : "";
      write(file, old + e.getValue());
    }
    // Emptied, so a second close writes nothing until new entries are added.
    pending.clear();
  }

  /**
   * A type is associated when a file of this desktop names it.
   */
  boolean has(String mimeType) throws IOException {
    if (baseName == null) {
      // Without a base name only the .kdelnk file is checked.
      return new File(dir(), mimeType + ".kdelnk").exists();
    }
    File[] files = dir().listFiles();
    // listFiles gives null for a missing or unreadable folder, which counts as not associated.
    for (int i = 0; files != null && i < files.length; i++) {
      // The leading newline lets a type on the first line match. The type must fill a whole line,
      // so "text/x-java" does not match "text/x-javascript".
      if (files[i].getName().endsWith(".keys") && ("\n" + read(files[i])).indexOf("\n" + mimeType + "\n") >= 0) {
        return true;
      }
    }
    return false;
  }

  static String read(File file) throws IOException {
    Reader in = new FileReader(file);
    StringBuffer text = new StringBuffer();
    char[] buf = new char[4096];
    // Decoded in the platform's default charset. read returns -1 at the end.
    for (int n; (n = in.read(buf)) > 0; ) {
      text.append(buf, 0, n);
    }
    in.close();
    return text.toString();
  }

  static void write(File file, String text) throws IOException {
    // Creates missing parent folders, then replaces any existing file.
    file.getParentFile().mkdirs();
    Writer out = new FileWriter(file);
    out.write(text);
    out.close();
  }
}
