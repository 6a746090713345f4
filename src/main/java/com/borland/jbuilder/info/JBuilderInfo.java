/*
 * Holds the product's license state as static data read once from a license file in the user's
 * home directory. Most license queries first call checkLicense, which on first use decodes the
 * stored key into a level, a Windows-only flag and a trial flag. It then prints a banner and opens
 * the info dialog when there is no valid license. Level 2 or more enables everything, 1 or more
 * the professional set, and 0 or more counts as licensed.
 */
package com.borland.jbuilder.info;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.info.InfoDescriber;
import com.borland.primetime.info.InfoDialog;
import com.borland.primetime.info.InfoStore;
import com.borland.primetime.info.Key;
import com.borland.primetime.util.Platform;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.swing.JOptionPane;

public class JBuilderInfo {
    static Class infoClass;
    public static final long serialVersionUID = -3275758211L;
    private static InfoStore infoStore;
    private static boolean trial;
    private static int windowsOnly;
    /**
     * -99 until first checked; refreshLicense then sets -1 for no valid key, or the key's low two
     * feature bits (0 to 3).
     */
    private static int level;
    private static Key key;
    private static final String licensingTitle;
    /**
     * Stored under STORE_PATH_KEY, this value lets the store be used from any path without being
     * cleared.
     */
    private static final String WILDCARD = "*";
    private static final String STORE_PATH_KEY = "StorePath";
    private static final String productName;
    private static final int keyId;
    
  static {
      productName = ResourceStrings.getString(3);
      keyId = 1;
      licensingTitle = ResourceStrings.getString(6);
      level = -99;
      windowsOnly = -1;
    // Reads license.dat from a .jbuilder4 folder under the user home, creating the folder first; a
    // missing file is normal and leaves an empty store.
    try {
      String uHome = System.getProperties().getProperty("user.home");
      File lDir = new File(uHome, ".jbuilder4");
      if (!lDir.isDirectory()) {
        lDir.mkdirs();
      }
      File lic = new File(lDir, "license.dat");
      infoStore = new InfoStore();
      infoStore.setFile(lic);
      infoStore.read();
    } catch (FileNotFoundException e) {
      /* this is a normal return condition.  it simply means the store
        file has yet to be written */
    } catch (IOException e) {
      // Other I/O errors are reported, but the store object is kept, so startup continues.
      InfoDialog.uiSetup();
      JOptionPane.showMessageDialog(null, e.toString(), productName,
                                    JOptionPane.ERROR_MESSAGE);
    }

    // The program exits with status -1 only when no store object exists.
    if (infoStore == null) {
      JOptionPane.showMessageDialog(null,
                                    ResourceStrings.getString(11),
                                    productName, JOptionPane.ERROR_MESSAGE);
      System.exit( -1);
    }
  }
  
  static String getProductName() {
    return productName;
  }

  /**
   * Wraps Class.forName so a missing class surfaces as NoClassDefFoundError carrying the original
   * message.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public boolean equals(Object obj) {
    if (obj == Boolean.FALSE) {
      return true;
    }
    else if (obj == Boolean.TRUE) {
      throw new java.lang.ArrayIndexOutOfBoundsException();
    }
    else if (obj instanceof String) {
      throw new java.lang.NullPointerException();
    }
    return false;
  }

  public synchronized String toString() {
    throw new java.lang.RuntimeException();
  }

  public static String getNumber() {
    checkLicense();
    if (key == null) {
      return "";
    }
    return key.getKey();
  }

  public static String getCompanyName() {
    return infoStore.getValue("Company");
  }

  public static String getUserName() {
    return infoStore.getValue("Name");
  }

  public static String getSKUDescription() {
    checkLicense();
    if (key == null) {
      return ResourceStrings.getString(13);
    }
    return InfoDialog.getDescription(key);
  }

  public static String getDescription() {
    return Strings.format(ResourceStrings.getString(7), productName,
                          getSKUDescription());
  }

  /**
   * Collects the leading letters of the URL's file name, stopping at the first non-letter:
   * "dbswing3.jar" gives "dbswing", and a name starting with a digit gives an empty string.
   */
  private static String getLetterPrefix(Url url) {
    String name = url.getName();
    char c[] = name.toCharArray();
    int i = 0;
    for (; i < c.length && Character.isLetter(c[i]); i++);
    return new String(c, 0, i);
  }

  /**
   * Tiers: level 2 or more allows all libraries, "cx" needs level 2, and level 1 allows every
   * other library. At level 0 or -1 the listed base names are refused; e.g. jbcl.jar at level 0
   * returns false.
   */
  public static boolean isLibraryEnabled(Url src) {
    checkLicense();
    if (level >= 2) {
      return true;
    }

    String baseName = getLetterPrefix(src).toLowerCase();
    if (baseName.equals("cx")) {
      return false;
    }

    if (level > 0) {
      return true;
    }

    if (baseName.equals("internetbeans")) {
      return false;
    } else if (baseName.equals("jbcl")) {
      return false;
    } else if (baseName.equals("dbswing")) {
      return false;
    } else if (baseName.equals("beandt")) {
      return false;
    } else if (baseName.equals("dx")) {
      return false;
    } else if (baseName.equals("jds")) {
      return false;
    } else if (baseName.equals("jdsserver")) {
      return false;
    } else if (baseName.equals("jdsremote")) {
      return false;
    } else if (baseName.equals("datastore")) {
      return false;
    } else if (baseName.equals("dsremote")) {
      return false;
    } else if (baseName.equals("dsserver")) {
      return false;
    }
    return true;
  }

  /**
   * Same tiers as isLibraryEnabled, but it matches package prefixes of the class name instead of
   * file base names.
   */
  public static boolean isComponentEnabled(String className) {
    checkLicense();
    if (level >= 2) {
      return true;
    }

    if (className.startsWith("com.borland.cx.")) {
      return false;
    }

    if (level > 0) {
      return true;
    }

    if (className.startsWith("com.borland.jbcl.")) {
      return false;
    } else if (className.startsWith("com.borland.dbswing.")) {
      return false;
    } else if (className.startsWith("com.borland.dx.")) {
      return false;
    } else if (className.startsWith("com.borland.datastore.")) {
      return false;
    } else if (className.startsWith("com.borland.javax.sql.")) {
      return false;
    }
    return true;
  }

  public static boolean isEntEnabled() {
    checkLicense();
    return (level >= 2);
  }

  public static boolean isProEnabled() {
    checkLicense();
    return (level >= 1);
  }

  public static int getDaysLeft() {
    checkLicense();
    if (key == null) {
      return 0;
    }
    return key.getDaysLeft();
  }

  public static boolean isTrial() {
    checkLicense();
    return trial;
  }

  /**
   * Level 0 and above counts as licensed, so a missing or expired key (level -1) does not.
   */
  public static boolean isLicensed() {
    checkLicense();
    return (level >= 0);
  }

  /**
   * Uses a zero-size helper frame at -4000,-4000 to carry the title and icon, shown only on Win32.
   * After the dialog closes, both are disposed and refreshLicense re-reads the key so a newly
   * entered license applies.
   */
  public static void showInfoDialog() {
    InfoDialog.uiSetup();
    Frame frame = new Frame(licensingTitle);
    frame.setBounds( -4000, -4000, 0, 0);

    Class cls = null;
    if (infoClass != null) {
      cls = infoClass;
    } else {
      infoClass = loadClass("com.borland.jbuilder.info.JBuilderInfo");
      cls = infoClass;
    }

    URL url = cls.getClassLoader().
        getResource("com/borland/primetime/ide/image/icon.gif");
    Image fImage = Toolkit.getDefaultToolkit().createImage(url);
    frame.setIconImage(fImage);
    if (Platform.WIN32) {
      frame.setVisible(true);
    }

    InfoDialog dlg = new InfoDialog(frame, infoStore);
    dlg.setTitle(licensingTitle);
    dlg.setVisible(true);
    dlg.dispose();
    frame.dispose();
    refreshLicense();
  }

  /**
   * Only runs while level is -99. refreshLicense sets it to -1 or 0..3 first, so the getDaysLeft
   * and isTrial calls below return at once instead of recursing. The banner prints once, with a
   * name-only pattern when the company is empty, a singular pattern for one trial day, and the
   * dialog when unlicensed.
   */
  private static void checkLicense() {
    if (level != -99) {
      return;
    }
    refreshLicense();
    int daysLeft = getDaysLeft();

    System.out.println();
    System.out.println(getDescription());
    String userName = getUserName();
    String companyName = getCompanyName();
    if (userName != null) {
      String format;
      if ( (companyName == null) || (companyName.length() == 0)) {
        format = ResourceStrings.getString(5);
      } else {
        format = ResourceStrings.getString(4);
      }
      System.out.println(Strings.format(format, userName, companyName));
    }
    System.out.println(ResourceStrings.getString(0));
    if (isTrial()) {
      String format;
      if (daysLeft == 1) {
        format = ResourceStrings.getString(10);
      } else {
        format = ResourceStrings.getString(9);
      }
      System.out.println(Strings.format(format, Integer.toString(daysLeft)));
    }
    System.out.println();
    if (level == -1) {
      showInfoDialog();
    }
  }

  /**
   * Clears the store if it was bound to another path, unless the wildcard was stored. A missing or
   * expired key gives level -1. Otherwise, for example, features 6 (binary 110) gives level 2 and
   * Windows-only 1, which drops back to -1 off Win32.
   */
  private static void refreshLicense() {
    String currentFile = infoStore.getFile().getAbsolutePath();
    String prevFile = infoStore.getValue(STORE_PATH_KEY);

    if (!WILDCARD.equals(prevFile) && !currentFile.equals(prevFile)) {
      infoStore.clear();
      infoStore.setValue(STORE_PATH_KEY, currentFile);
    }

    key = infoStore.getKey(keyId);

    if ( (key == null) || (key.getDaysLeft() <= 0)) {
      level = -1;
      trial = false;
    } else {
      int features = key.getFeatures();
      level = features & 3;
      windowsOnly = (features >> 2) & 1;
      trial = key.isTrial();
    }

    if ( (windowsOnly == 1) && !Platform.WIN32) {
      level = -1;
      trial = false;
    }
  }

  /**
   * Sets the browser title to the product name and registers a LicenseInfoDescriber under keyId so
   * the info dialog can describe keys.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    Browser.setBrowserTitle(productName);
    InfoDescriber desc = new LicenseInfoDescriber();
    InfoDialog.registerInfoDescriber(keyId, desc);
  }
}
