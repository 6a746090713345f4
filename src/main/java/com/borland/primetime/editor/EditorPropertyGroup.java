/*
 * Registers editor settings with the property manager and pushes their values into EditorManager.
 * initOpenTool registers a new instance. initializeProperties then calls readProperties, which
 * copies block indent and tab size into EditorManager and writes every editor option's value back
 * through setValue. On a run where CHECK_LOCALE is true, it also sets internationalInputMethods
 * from the user.language system property and then clears the flag. getPageFactory supplies a
 * settings page only for the editor topic.
 */
package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class EditorPropertyGroup implements PropertyGroup {

  public static final GlobalBooleanProperty CHECK_LOCALE;
  public static final GlobalIntegerProperty BACKUP_LEVEL;
  public static final GlobalIntegerProperty TAB_SIZE;
  public static final GlobalIntegerProperty BLOCK_INDENT;
  public static final String PAGE_NAME = EditorResources.getResourceString(
      243);
  public static final String CATEGORY = "editor.general";

  static {
    BLOCK_INDENT = new GlobalIntegerProperty(CATEGORY, "block_indent", 2);
    TAB_SIZE = new GlobalIntegerProperty(CATEGORY, "tab_size", 8);
    BACKUP_LEVEL = new GlobalIntegerProperty(CATEGORY, "backup_level", 5);
    CHECK_LOCALE = new GlobalBooleanProperty(CATEGORY, "check_locale", true);
  }

  public void initializeProperties() {
    readProperties();
  }

  public PropertyPageFactory getPageFactory(Object topic) {
    // This is an identity comparison, so only the EditorManager.EDITOR_TOPIC object itself gets a
    // page; any other topic gets null.
    if (topic == EditorManager.EDITOR_TOPIC) {
      return new EditorPropertyPageFactory(PAGE_NAME,
                                           EditorResources.getResourceString(
          242));
    }
    return null;
  }

  public static void readProperties() {
    EditorManager.setBlockIndent(BLOCK_INDENT.getInteger());
    EditorManager.setTabSize(TAB_SIZE.getInteger());

    EditorOption[] options = EditorManager.getEditorOptions();
    for (int i = 0; i < options.length; ++i) {
      // Each option gets its own current value, so whatever setValue does on assignment runs again
      // for every option.
      options[i].setValue(options[i].getValue());
    }

    if (CHECK_LOCALE.getBoolean()) {
      // Input methods are enabled ("1") for non-English locales and
      // disabled ("0") for English.
      GlobalProperty prop = EditorManager.getEditorOption(
          "internationalInputMethods");
      // Only the exact value "en" selects "0". A regional value, or a missing user.language
      // (null), selects "1".
      if ("en".equals(System.getProperty("user.language"))) {
        prop.setValue("0");
      } else {
        prop.setValue("1");
      }

      // Don't run again
      CHECK_LOCALE.setBoolean(false);
    }
  }

  public static void initOpenTool(final byte majorVersion,
                                  final byte minorVersion) {
    PropertyManager.registerPropertyGroup(new EditorPropertyGroup());
  }

}
