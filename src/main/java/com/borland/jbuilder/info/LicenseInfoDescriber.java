/*
 * Gives the info dialog the license terms text and a readable name for each key.
 * JBuilderInfo.initOpenTool registers it under the product's key id, and keys are limited to one.
 */
package com.borland.jbuilder.info;

import com.borland.primetime.info.InfoDescriber;
import com.borland.primetime.info.Key;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Describes license keys and their terms for the info dialog.
 */
class LicenseInfoDescriber implements InfoDescriber {
  /**
   * Reads license.txt from the install root line by line, ending each line with a newline. Any
   * failure returns a fallback resource string instead, and the stream is closed in every case
   * where it was opened.
   */
  public String getTerms(Key k) {
    Url u = PropertyManager.getInstallRootUrl().getRelativeUrl(
        "license.txt");

    InputStream is = null;
    String text = "";
    try {
      is = VFS.getInputStream(u);
      BufferedReader br = new BufferedReader(new InputStreamReader(is));
      String line;
      while ( (line = br.readLine()) != null) {
        text += line + '\n';
      }
      return text;
    } catch (Exception e) {
      return ResourceStrings.getString(12);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (Exception e) {
        }
      }
    }
  }

  public boolean getAllowsMultipleKeys() {
    return false;
  }

  /**
   * Decodes the same feature bits as JBuilderInfo: level 1 and 2 get their own names, and any
   * other value, 0 or 3, gets the default. Bit 2 set wraps the name in the Windows-edition
   * pattern.
   */
  public String getDescription(Key k) {
    int features = k.getFeatures();
    int level = features & 3;
    int winOnly = (features >> 2) & 1;
    String str;
    switch (level) {
      case 1:
        str = ResourceStrings.getString(8);
        break;
      case 2:
        str = ResourceStrings.getString(1);
        break;
      default:
        str = ResourceStrings.getString(2);
    }
    if (winOnly == 1) {
      str = Strings.format(ResourceStrings.getString(14), str);
    }
    return str;
  }

  public String getDescription() {
    return JBuilderInfo.getProductName();
  }

}
