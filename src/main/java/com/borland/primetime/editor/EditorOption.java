package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalProperty;

/**
 * An editor setting kept in the global properties (category "editor", named by its key) and
 * listed on the Editor options page under its category.
 */
public class EditorOption extends GlobalProperty {

  /**
   * The category of the global properties the options are kept in.
   */
  public static final String CATEGORY = "editor";

  private String key;
  private EditorOptionCategory category;
  private String description;

  /**
   * description is the text the options page shows for the option as its check box label, and
   * toString returns it too.
   */
  public EditorOption(String key, EditorOptionCategory category, String description,
                      String defaultValue) {
    super(CATEGORY, key, defaultValue);
    this.key = key;
    this.category = category;
    this.description = description;
  }

  /**
   * The key the option is looked up by (EditorManager.getEditorOption) and the name of the
   * property change fired when it changes.
   */
  public String getKey() {
    return key;
  }

  public EditorOptionCategory getCategory() {
    return category;
  }

  public String getDescription() {
    return description;
  }

  /**
   * Returns the description, so a list or combo box showing the option displays that text.
   */
  public String toString() {
    return description;
  }
}
