package com.borland.jbuilder.debugger;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapProperty;

import java.util.Iterator;
import java.util.Map;

/**
 * The debug settings as projects stored them before run configurations: one set in the plain
 * "debug" category. The default configuration writes its debug settings there too, so older
 * readers of the project still find them.
 */
public class DebugPropertyGroupOld {

  /**
   * Copies every debug-category entry of the map into the project's plain "debug" category. Keys
   * that are not MapProperty, and properties of other categories, are skipped.
   */
  public static void writeOldProperties(Map properties, Project project) {
    Iterator it = properties.keySet().iterator();
    while (it.hasNext()) {
      Object key = it.next();
      if (key instanceof MapProperty) {
        MapProperty property = (MapProperty)key;
        if (DebugPropertyGroup.CATEGORY.equals(property.getPropertyCategory())) {
          project.setProperty(DebugPropertyGroup.CATEGORY, property.getPropertyName(),
                              property.getValue(properties));
        }
      }
    }
  }
}
