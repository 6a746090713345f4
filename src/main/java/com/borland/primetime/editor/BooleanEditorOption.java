package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalBooleanProperty;

/**
 * An editor option that is on or off, shown as a check box on the Editor options page.
 */
public class BooleanEditorOption extends EditorOption {

  public BooleanEditorOption(String key, EditorOptionCategory category, String description,
                             boolean defaultValue) {
    super(key, category, description,
          defaultValue ? GlobalBooleanProperty.TRUE : GlobalBooleanProperty.FALSE);
  }

  public boolean getBoolean() {
    // Only the shared TRUE value reads as true; any other stored value, null included, reads as
    // false.
    return GlobalBooleanProperty.TRUE.equals(getValue());
  }

  public boolean setBoolean(boolean value) {
    // Returns whatever setValue returns for the stored TRUE or FALSE value.
    return setValue(value ? GlobalBooleanProperty.TRUE : GlobalBooleanProperty.FALSE);
  }
}
