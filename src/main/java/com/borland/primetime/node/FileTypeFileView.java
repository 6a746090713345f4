/*
 * Gives a Swing file chooser icons, type descriptions and display names. Directories are
 * traversable. Files are looked up through FileType.getFileType, falling back to a text icon and
 * an empty type description when no type is found.
 */
package com.borland.primetime.node;

import com.borland.primetime.ide.BrowserIcons;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

class FileTypeFileView extends FileView {

  /**
   * The owner argument is not used. It only delegates to the private no-argument constructor.
   */
  FileTypeFileView(FileViewOwner owner) {
    this();
  }

  private FileTypeFileView() {
  }

  public Boolean isTraversable(File f) {
    if (f.isDirectory())
      return Boolean.TRUE;
    else
      return Boolean.FALSE;
  }

  public Icon getIcon(File f) {
    Icon icon = null;
    if (f.isDirectory()) {
      // A directory with no parent, such as a drive or file-system root, gets the disk icon. Any
      // other directory gets the folder icon.
      if (f.getParentFile() == null) {
        icon = BrowserIcons.ICON_DISK;
      } else {
        icon = BrowserIcons.ICON_FOLDER;
      }
    } else {
      FileType type = FileType.getFileType(f);
      if (type != null) {
        icon = type.getIcon();
      } else {
        icon = BrowserIcons.ICON_FILETEXT;
      }
    }
    return icon;
  }

  public String getTypeDescription(File f) {
    FileType type = FileType.getFileType(f);
    if (type != null) {
      return type.getDescription();
    } else {
      return "";
    }
  }

  public String getDescription(File f) {
    return "";
  }

  public String getName(File f) {
    String name = f.getName();
    // Roots have an empty getName(), so the absolute path is shown instead.
    if (name.length() != 0)
      return name;
    else
      return f.getAbsolutePath();
  }

}
