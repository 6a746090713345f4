package com.borland.primetime.node;

import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Keeps the delay, in milliseconds, between an edit and the reparse that updates a structure
 * view. The value is cached in a static field; readProperties must be called after a change.
 * The pages that edit it belong to the structure views of each language.
 */
public class TextStructurePropertyGroup implements PropertyGroup {

  public static final GlobalIntegerProperty PARSE_DELAY =
      new GlobalIntegerProperty("structure", "ParseDelay", 750);

  /**
   * Read once when the class loads; later changes reach this field only through readProperties.
   */
  private static int parseDelay = PARSE_DELAY.getInteger();

  public void initializeProperties() {
    readProperties();
  }

  public PropertyPageFactory getPageFactory(Object owner) {
    return null;
  }

  public static void readProperties() {
    parseDelay = PARSE_DELAY.getInteger();
  }

  public static int getParseDelay() {
    return parseDelay;
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Registers one instance with PropertyManager; the version bytes are not used.
    PropertyManager.registerPropertyGroup(new TextStructurePropertyGroup());
  }
}
