package com.borland.tools.unix.mimeTypes;

import java.io.File;
import java.io.IOException;

/**
 * Desktop icons and mime-type associations of the current user's GNOME
 * desktop: launchers in ~/.gnome-desktop, types in ~/.gnome/mime-info.
 */
class GnomeMimeManager {
  /**
   * With a base name, all types share one .mime file and one .keys file in this folder.
   */
  static final MimeFiles mimes = new MimeFiles(".gnome/mime-info", "jbuilder");

  static File home() {
    return new File(System.getProperty("user.home"));
  }

  static File desktop() {
    return new File(home(), ".gnome-desktop");
  }

  static boolean userHasDesktop() {
    return desktop().isDirectory();
  }

  /**
   * Associations added after this are only buffered until closeMimes writes them.
   */
  static void openMimes() {
    mimes.open();
  }

  static void closeMimes() throws IOException {
    mimes.close();
  }

  static boolean hasAssociation(String mimeType) throws IOException {
    return mimes.has(mimeType);
  }

  /**
   * The .mime file maps the extensions to the type, the .keys file gives the
   * type its open command and icon.
   */
  static void addAssociation(String mimeType, String[] extensions, String command, File icon) {
    StringBuffer ext = new StringBuffer();
    for (int i = 0; i < extensions.length; i++) {
      // Extensions are joined by single spaces, without dots: {"java", "jpr"} gives "java jpr".
      ext.append(i == 0 ? "" : " ").append(extensions[i]);
    }
    // Each entry ends in a blank line, so entries appended to the shared file stay apart.
    mimes.add(mimeType, "mime", mimeType + "\n\text: " + ext + "\n\n");
    mimes.add(mimeType, "keys", mimeType + "\n\topen=" + command + "\n\ticon-filename=" + icon.getPath() + "\n\n");
  }

  static void makeDesktopIcon(String name, String comment, String tooltip, File icon, File miniIcon,
                              String exec, boolean terminal) throws IOException {
    // Overwrites a launcher of the same name. Terminal is written as true or false.
    MimeFiles.write(new File(desktop(), name + ".desktop"),
        "[Desktop Entry]\nName=" + name + "\nComment=" + comment + "\nTooltip=" + tooltip +
        "\nIcon=" + icon.getPath() + "\nMiniIcon=" + miniIcon.getPath() + "\nExec=" + exec +
        "\nTerminal=" + terminal + "\nType=Application\n");
  }

  /**
   * The desktop rereads a folder whose modification time changed.
   */
  static void refreshDesktop() {
    // The result of setLastModified is ignored, so a missing desktop folder is left as it is.
    desktop().setLastModified(System.currentTimeMillis());
  }
}
