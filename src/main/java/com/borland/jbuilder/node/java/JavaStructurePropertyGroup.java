/*
 * Registers the Java structure sort options with the property system and mirrors the three stored
 * booleans in static fields so sorting code can read them cheaply. The cache only changes when
 * readProperties runs, so code that writes the properties must call it afterwards, as the property
 * page does.
 */
package com.borland.jbuilder.node.java;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class JavaStructurePropertyGroup implements PropertyGroup {

  /**
   * Cached copies of the global properties below; false until readProperties first runs.
   */
  private static boolean separatedByKind;
  private static boolean sortedAlphabetically;
  private static boolean groupedByVisibility;

  public static final GlobalBooleanProperty GROUP_BY_VISIBILITY = new GlobalBooleanProperty("java.structure", "GroupByVisibility", true);
  public static final GlobalBooleanProperty SEPARATE_BY_KIND = new GlobalBooleanProperty("java.structure", "SeparateByKind", true);
  public static final GlobalBooleanProperty SORT_ALPHABETICALLY = new GlobalBooleanProperty("java.structure", "SortAlphabetically", true);

  static Class propertyGroupClass;

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  public void initializeProperties() {
    readProperties();
  }

  public PropertyPageFactory getPageFactory(Object owner) {
    // Offers a page only for the group class itself or the editor topic; any other owner gets
    // null. The page label is resource string 7.
    return owner == (propertyGroupClass == null ? propertyGroupClass = loadClass("com.borland.jbuilder.node.java.JavaStructurePropertyGroup") :
                     propertyGroupClass) || owner == EditorManager.EDITOR_TOPIC ? new JavaStructurePropertyPageFactory(ResourceStrings.getString(7)) :
      null;
  }

  public static void readProperties() {
    groupedByVisibility = GROUP_BY_VISIBILITY.getBoolean();
    separatedByKind = SEPARATE_BY_KIND.getBoolean();
    sortedAlphabetically = SORT_ALPHABETICALLY.getBoolean();
  }

  public static boolean isSeparatedByKind() {
    return separatedByKind;
  }

  public static boolean isSortedAlphabetically() {
    return sortedAlphabetically;
  }

  public static boolean isGroupedByVisibility() {
    return groupedByVisibility;
  }

  /**
   * The version arguments are ignored; this only registers a fresh group instance.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    PropertyManager.registerPropertyGroup(new JavaStructurePropertyGroup());
  }
}
