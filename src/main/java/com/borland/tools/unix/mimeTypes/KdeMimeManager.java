package com.borland.tools.unix.mimeTypes;

import java.io.File;
import java.io.IOException;

/**
 * Desktop icons and mime-type associations of the current user's KDE desktop:
 * launchers in ~/Desktop, types in ~/.kde/share/mimelnk, menu entries in
 * ~/.kde/share/applnk.
 */
class KdeMimeManager {
  /**
   * No base name, so each type gets its own file. "text/x-java" becomes text/x-java.kdelnk, and
   * its folder is made on write.
   */
  static final MimeFiles mimes = new MimeFiles(".kde/share/mimelnk", null);

  static File share() {
    return new File(GnomeMimeManager.home(), ".kde/share");
  }

  static File desktop() {
    return new File(GnomeMimeManager.home(), "Desktop");
  }

  static boolean userHasDesktop() {
    return desktop().isDirectory();
  }

  static void openMimes() {
    mimes.open();
  }

  static void closeMimes() throws IOException {
    mimes.close();
  }

  static boolean hasAssociation(String mimeType) throws IOException {
    return mimes.has(mimeType);
  }

  static void addAssociation(String mimeType, String[] extensions, String application, File icon) {
    StringBuffer patterns = new StringBuffer();
    for (int i = 0; i < extensions.length; i++) {
      // Each pattern ends in ';': {"java", "jpr"} gives "*.java;*.jpr;".
      patterns.append("*.").append(extensions[i]).append(';');
    }
    mimes.add(mimeType, "kdelnk", "[KDE Desktop Entry]\nType=MimeType\nMimeType=" + mimeType +
        "\nPatterns=" + patterns + "\nIcon=" + icon.getPath() + "\nDefaultApp=" + application + "\n");
  }

  static File makeDesktopIcon(String name, String comment, String tooltip, File icon, File miniIcon,
                              String exec, boolean terminal, String mimeTypes) throws IOException {
    File file = new File(desktop(), name + ".kdelnk");
    MimeFiles.write(file, "[KDE Desktop Entry]\nName=" + name + "\nComment=" + comment +
        "\nIcon=" + icon.getPath() + "\nMiniIcon=" + miniIcon.getPath() + "\nExec=" + exec +
        "\nTerminal=" + (terminal ? 1 : 0) + "\nType=Application" +
        (mimeTypes != null ? "\nMimeType=" + mimeTypes + ";" : "") + "\n");
    // The returned file can be passed as makeApplicationLink's entry.
    return file;
  }

  /**
   * Puts a copy of a desktop entry in the user's application menu.
   */
  static void makeApplicationLink(String menuPath, String entry) throws IOException {
    // menuPath is relative to ~/.kde/share/applnk and may name folders, which write creates.
    MimeFiles.write(new File(share(), "applnk/" + menuPath), MimeFiles.read(new File(entry)));
  }

  static void refreshDesktop() {
    desktop().setLastModified(System.currentTimeMillis());
  }
}
