/*
 * Translates an encoding setting between three forms: the value the compiler takes, where null
 * means no encoding; the text shown in a combo box; and the string kept as a project property. It
 * also builds the combo box entries once and caches them. Entries are the default choice, then
 * encodings the running JVM can actually encode with, then the null choice. Two special display
 * names stand for "default" and "null" and are matched by exact string equality.
 */
package com.borland.jbuilder.build;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class CompilerEncodings {

  /**
   * Fallback list, used only when the overridden-encodings property yields nothing; each entry is
   * still checked by isSupportedEncoding before it is listed.
   */
  private static String[] knownEncodings = {
      "Big5",
      "CNS11643",
      "Cp1250",
      "Cp1251",
      "Cp1252",
      "Cp1253",
      "Cp1254",
      "Cp1255",
      "Cp1256",
      "Cp1257",
      "EUC_CN",
      "EUC_JP",
      "EUC_KR",
      "EUC_TW",
      "GBK",
      "GB2312",
      "ISO8859_1",
      "ISO8859_2",
      "ISO8859_7",
      "ISO8859_15",
      "ISO8859_15_FDIS",
      "ISO2022JP",
      "KSC5601",
      "MS874",
      "MS932",
      "MS949",
      "MS950",
      "SJIS",
      "UTF8"
      };

  /**
   * Because the display names are matched with equals, an encoding whose name equals either of
   * these strings would be read as the special choice rather than as an encoding.
   */
  private static String defaultDisplayName = ResourceStrings.getString(30);
  private static String nullDisplayName = ResourceStrings.getString(131);

  private static String defaultEncodingProperty = "default";
  private static String nullEncodingProperty = "null";

  public static final String DEFAULT_ENCODING_PROPERTY = defaultEncodingProperty;

  /**
   * Filled on the first createEncodingModel call and reused after that, so later changes to the
   * overridden or additional encoding properties are not picked up.
   */
  private static Vector encodingModel;

  public CompilerEncodings() {
  }

  // Mapping between compiler encoding, combobox item and property value:
  //
  // Encoding                   Combobox item        Property
  //     null encoding          nullDisplayName      "null"
  //     default or null        defaultDisplayName   "default" or null
  //     UTF8                   UTF8                 UTF8
  //
  public static String compilerEncodingToString(String encoding) {
    // Quotes the name for messages, e.g. UTF8 becomes "UTF8" with quotes, and marks null
    // distinctly.
    return (encoding == null) ? "null-pointer" : "\"" + encoding + "\"";
  }

  public static ComboBoxModel createEncodingModel() {
    // Only the first call builds the list; every call wraps the cached vector in a new combo box
    // model.
    if(encodingModel == null) {
      // Look for overridden encodings in a system key.  If none, use our known list.
      // For both sets, include only those encodings which can actually be created.
      encodingModel = new Vector(knownEncodings.length + 2);

      encodingModel.addElement(defaultDisplayName);

      // Add encodings from supported list
      String[] supportedEncodings = JavaBuildPropertyGroup.OVERRIDDEN_ENCODINGS.getValues();
      // A null or empty override array both fall back to the built-in list.
      if (supportedEncodings == null || supportedEncodings.length == 0) {
        supportedEncodings = knownEncodings;
      }

      for (int i = 0; i < supportedEncodings.length; i++) {
        if (isSupportedEncoding(supportedEncodings[i])) {
          encodingModel.addElement(supportedEncodings[i]);
        }

      }
      // Add encodings specified in system key
      String[] addEncodings = JavaBuildPropertyGroup.ADDITIONAL_ENCODINGS.getValues();
      // Additional encodings are appended after the main list without removing duplicates, so a
      // name in both lists appears twice.
      if (addEncodings != null && addEncodings.length > 0) {
        for (int i = 0; i < addEncodings.length; i++) {
          if (isSupportedEncoding(addEncodings[i])) {
            encodingModel.addElement(addEncodings[i]);
          }
        }
      }

      // The null choice is always the last entry and the default choice always the first.
      encodingModel.addElement(nullDisplayName);
    }
    return new DefaultComboBoxModel(encodingModel);
  }

  /**
   * Returns false when String.getBytes rejects the charset name with UnsupportedEncodingException,
   * so a name the JVM cannot encode with never reaches the combo box.
   */
  private static boolean isSupportedEncoding(String encoding) {
    try {
      String s = "";
      s.getBytes(encoding); // if this fails, the encoding is not fully supported
      return true;
    } catch (java.io.UnsupportedEncodingException ex) {
      return false;
    }
  }

  /**
   * encodingName must not be null, since equals is called on it. Any name other than the two
   * display names is returned unchanged as the property.
   */
  public static String displayNameToProperty(String encodingName) {
    if (encodingName.equals(nullDisplayName)) {
      return nullEncodingProperty;
    } else if (encodingName.equals(defaultDisplayName)) {
      return defaultEncodingProperty;
    }
    else return encodingName;
  }

  /**
   * Both a missing (null) property and "default" map to the default display name; e.g. "null" maps
   * to the null display name and "Cp1252" stays "Cp1252".
   */
  public static String propertyToDisplayName (String encodingProperty) {
    if (encodingProperty == null || encodingProperty.equals(defaultEncodingProperty)) {
      return defaultDisplayName;
    } else if (encodingProperty.equals(nullEncodingProperty)) {
      return nullDisplayName;
    } else return encodingProperty;
  }

  /**
   * The "default" match ignores case, so "DEFAULT" becomes "default"; a null encoding becomes the
   * "null" property.
   */
  public static String compilerEncodingToProperty(String encoding) {
    if (encoding == null) {
      return nullEncodingProperty;
    } else if (encoding.equalsIgnoreCase(defaultEncodingProperty)) {
      return defaultEncodingProperty;
    } else return encoding;
  }

  /**
   * Any other property is used as the converter name as is, e.g. "Cp1252" stays "Cp1252".
   */
  public static String propertyToConverterName (String encodingProperty) {
    // A null property or defaultEncodingProperty is converted to the system
    // default encoding; nullEncodingProperty is converted to "8859_1".
    String converter;

    if (encodingProperty == null || encodingProperty.equals(defaultEncodingProperty)) {
      converter = System.getProperty("file.encoding", "8859_1");
    }
    else if (encodingProperty.equals(nullEncodingProperty)) {
      converter = "8859_1";
    }
    else converter = encodingProperty;

    return converter;
  }

  /**
   * Reverse of compilerEncodingToProperty: the "null" property gives a null encoding, while a
   * missing property gives "default".
   */
  public static String propertyToCompilerEncoding(String encodingProperty) {
    if (encodingProperty == null) {
      return defaultEncodingProperty;
    } else if (encodingProperty.equals(nullEncodingProperty)) {
      return null;
    } else return encodingProperty;
  }
}
