package com.borland.primetime.printer;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlFilter;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Accepts directories plus files whose extension is in the set. The default set is "htm" and
 * "html", compared without regard to case.
 */
public class HtmlFileFilter
    implements UrlFilter {

  private String description = null;
  private String cachedDescription = null;
  private Hashtable extensions = null;
  private boolean extensionListInDescription = true;

  public HtmlFileFilter() {
    this.addExtension("htm");
    this.addExtension("html");
    this.setDescription(com.borland.primetime.printer.ResourceStrings.getString(109));
  }

  /**
   * Determines whether or not extension list is added to the description of FileFilter.
   * @return true or false
   */
  public boolean isExtensionListInDescription() {
    return extensionListInDescription;
  }

  /**
   * Sets whether or not extension list is added to the description of FileFilter.
   * @param value true or false
   */
  public void setExtensionListInDescription(boolean value) {
    extensionListInDescription = value;
    cachedDescription = null;
  }

  /**
   * Sets the description of this FileFilter.
   * @param description a description for the set of file types being filtered
   * @see #setExtensionListInDescription(boolean)
   */
  public void setDescription(String description) {
    this.description = description;
    cachedDescription = null;
  }

  /**
   * Gets the description of this FileFilter.
   * @return the description of this filter
   * @see #setExtensionListInDescription(boolean)
   */
  public String getDescription() {
    // The cached text stays until setDescription, setExtensionListInDescription or addExtension
    // clears it.
    if (cachedDescription == null) {
      if (description != null && isExtensionListInDescription() ==
          false) {
        cachedDescription = description;
      }
      else {
        if (description != null) {
          cachedDescription = description;
        }
        cachedDescription += " (";
        // Extensions come out in Hashtable key order, not in the order they were added.
        Enumeration extensionsEnum = extensions.keys();
        if (extensionsEnum != null) {
          cachedDescription += "." + String.valueOf( (String) extensionsEnum.nextElement());
          while (extensionsEnum.hasMoreElements()) {
            cachedDescription +=
                ", " + String.valueOf( (String) extensionsEnum.nextElement());
          }
        }
        cachedDescription += ")";
      }
    }
    return cachedDescription;
  }

  /**
   * Adds a filetype "dot" extension to filter on.
   * @param extension Extension file type without the dot.
   */
  public void addExtension(String extension) {
    if (extensions == null) {
      extensions = new Hashtable(5);
    }
    // Keys are stored in lower case and only their presence matters; the value is just a marker.
    extensions.put(extension.toLowerCase(), this);
    cachedDescription = null;
  }

  /**
   * Return the extension portion of the filename.
   * @param  file file to test for extension.
   * @return the extension of the filename.
   */
  public String getExtension(java.io.File file) {
    String ext = null;
    if (file != null) {
      String filename = file.getName();
      int i = filename.lastIndexOf('.');
      // i > 0 gives no extension for names starting with a dot; the upper bound does the same for
      // a trailing dot. "Page.HTML" gives "html", while ".html" and "page." give null.
      if (i > 0 && i < filename.length() - 1) {
        ext = filename.substring(i + 1).toLowerCase();
      }
    }
    return ext;
  }

  public boolean accept(Url url) {
    if (url != null) {
      File urlFile = url.getFileObject();

      // Directories always pass so they stay listed alongside the matching files.
      if (urlFile.isDirectory()) {
        return true;
      }

      String extension = getExtension(urlFile);
      // The extension is already lower case, so this lookup matches "HTM" and "htm" alike.
      if ( (extension != null) && (extensions.get(getExtension(urlFile)) != null)) {
        return true;
      }
    }
    return false;
  }

}
