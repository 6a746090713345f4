package com.borland.jbuilder.designer;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.PropertyGroup;

import java.beans.PropertyEditorManager;

/**
 * The designer's settings, and the registration of the design-time property editors.
 */
public class DesignerPropertyGroup implements PropertyGroup {
  static final String CATEGORY = "designer";

  /** Whether new string property values go to a resource bundle. */
  public static final GlobalBooleanProperty PREFERRED_RESOURCE_STATE =
      new GlobalBooleanProperty(CATEGORY, "resourceStrings", false);

  static boolean editorsRegistered;

  /**
   * Puts the designer's editor packages on the property editor search path, once.
   */
  public static synchronized void registerPropertyEditors() {
    // The flag and the lock keep the package from being prepended twice.
    if (editorsRegistered)
      return;
    editorsRegistered = true;
    String[] path = PropertyEditorManager.getEditorSearchPath();
    // Prepended, so editors in this package win over those of the same name. Example: [a, b]
    // becomes [com.borland.jbuilder.cmt.editors, a, b].
    String[] newPath = new String[path.length + 1];
    newPath[0] = "com.borland.jbuilder.cmt.editors";
    System.arraycopy(path, 0, newPath, 1, path.length);
    PropertyEditorManager.setEditorSearchPath(newPath);
  }

  public void initializeProperties() {
    registerPropertyEditors();
  }

  public com.borland.primetime.properties.PropertyPageFactory getPageFactory(Object topic) {
    // No settings page.
    return null;
  }
}
