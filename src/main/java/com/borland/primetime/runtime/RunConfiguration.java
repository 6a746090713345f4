/*
 * Holds one run configuration as an in-memory map from MapProperty keys to values, and copies it
 * to and from the project's node properties. On the project side, each base category name gets
 * ".id" appended, while map keys keep the bare base category; readProperties and writeProperties
 * translate between the two by array index. writeProperties also deletes project entries in those
 * categories that the map no longer holds. Id 0 is the default configuration and is shown under a
 * fixed localized label.
 */
package com.borland.primetime.runtime;

import com.borland.jbuilder.debugger.DebugPropertyGroupOld;
import com.borland.primetime.node.NodePropertyDescriptor;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.properties.PropertyManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class RunConfiguration {
  /**
   * Keys are MapProperty descriptors carrying base categories, and only keys of that type are
   * written back to the project.
   */
  private Map properties = new HashMap();
  private String[] categoryNames;
  private Project project;
  /**
   * A negative id is never written, and it reads and names categories as if it were id 0.
   */
  private int id;

  public String toString() {
    if (id == 0) return ResourceStrings.getString(ResourceStrings.DEFAULT);
    return getName();
  }

  public synchronized void writeProperties() {
    if (id < 0 || categoryNames.length == 0) return;
    String[] cats = getCategories();
    int count = cats.length;
    // props[i] collects the names written under cats[i], so the cleanup pass below can tell which
    // project entries are stale.
    HashSet[] props = new HashSet[count];
    for (int i = 0; i < count; i++) props[i] = new HashSet();

    Iterator it = properties.keySet().iterator();
    while (it.hasNext()) {
      Object propObj = it.next();
      if (propObj instanceof MapProperty) {
        MapProperty property = (MapProperty) propObj;
        String propCat = property.getPropertyCategory();
        for (int i = 0; i < count; i++) {
          // Matching uses the base name because map keys carry it, while the write goes to the
          // suffixed name at the same index, e.g. "runtime" becomes "runtime.3" for id 3. A key
          // whose category matches none is skipped.
          if (propCat.equals(categoryNames[i])) {
            project.setProperty(cats[i], property.getPropertyName(),
                                property.getValue(properties));
            props[i].add(property.getPropertyName());
            break;
          }
        }
      }
    }

    Map projProps = project.getProperties();
    it = projProps.keySet().iterator();
    while (it.hasNext()) {
      NodePropertyDescriptor npd = (NodePropertyDescriptor) it.next();
      for (int i = 0; i < count; i++) {
        if (npd.getCategory().equals(cats[i])) {
          // Entries in this configuration's categories that were not just written are set to null,
          // so properties removed from the map disappear from the project.
          if (!props[i].contains(npd.getProperty())) {
            project.setProperty(cats[i], npd.getProperty(), null);
          }
          break;
        }
      }
    }
    // The default configuration also writes its map in the older debugger format through
    // DebugPropertyGroupOld.
    if (id == 0) {
      DebugPropertyGroupOld.writeOldProperties(properties, project);
    }
  }

  public synchronized void readProperties() {
    // With no categories the method returns before clearing, so the map keeps its content. With a
    // null project it returns with an empty map.
    if (categoryNames.length == 0) return;
    properties.clear();
    if (project == null) return;

    String[] cats = getCategories();
    int count = cats.length;
    Map projProps = project.getProperties();
    Iterator it = projProps.keySet().iterator();

    while (it.hasNext()) {
      NodePropertyDescriptor npd = (NodePropertyDescriptor) it.next();
      for (int i = 0; i < count; i++) {
        if (npd.getCategory().equals(cats[i])) {
          // The key uses the unsuffixed category so that it lines up with descriptors such as
          // CONFIGURATION_NAME, while the value comes from the suffixed project category.
          MapProperty prop =
              new MapProperty(categoryNames[i], npd.getProperty());
          prop.setValue(properties, (String) projProps.get(npd));
          break;
        }
      }
    }
  }

  public String[] getCategories() {
    int count = categoryNames.length;
    if (count == 0) return categoryNames;
    // Example: base names {"runtime", "x"} with id 2 give {"runtime.2", "x.2"}, and id -1 gives
    // the ".0" names.
    int configId = id < 0 ? 0 : id;
    String[] res = new String[count];
    for (int i = 0; i < count; i++) {
      res[i] = categoryNames[i] + '.' + configId;
    }
    return res;
  }

  public String getCategory() {
    int configId = id < 0 ? 0 : id;
    return "runtime." + configId;
  }

  public void setName(String value) {
    CONFIGURATION_NAME.setValue(properties, value);
  }

  public String getName() {
    return CONFIGURATION_NAME.getValue(properties);
  }

  public Map getMap() {
    return properties;
  }

  public RunConfiguration duplicate() {
    RunConfiguration ret =
        new RunConfiguration(project, id, categoryNames);
    ret.getMap().putAll(properties);
    return ret;
  }

  public void setId(int i) {
    id = i;
  }

  public int getId() {
    return id;
  }

  public Project getProject() {
    return project;
  }

  /**
   * Built on first use and shared by every instance afterwards, so categories registered with
   * PropertyManager after that first call are not included.
   */
  private static String[] cachedCategories = null;
  private String[] getAllCategories() {
    if (cachedCategories == null) {
      String[] cats = PropertyManager.getCategories();
      int count = cats.length;
      cachedCategories = new String[1 + count];
      // The runtime category always comes first, followed by the PropertyManager categories in the
      // order returned.
      cachedCategories[0] = RunPropertyGroup.CATEGORY;
      for (int i = 0; i < count; i++) {
        cachedCategories[1+i] = cats[i];
      }
    }
    return cachedCategories;
  }

  public RunConfiguration(Project proj, int configId, String[] runCats) {
    project = proj;
    id = configId;
    // A null list becomes empty, which makes readProperties and writeProperties do nothing.
    categoryNames = runCats == null ? new String[0] : runCats;
  }

  public RunConfiguration(Project proj, int configId) {
    project = proj;
    id = configId;
    // This form covers the runtime category plus every category registered at the time the cache
    // was built.
    categoryNames = getAllCategories();
  }

  /**
   * Both descriptors live in the runtime category with an empty default, so they are stored per
   * configuration under "runtime.<id>".
   */
  public static final MapProperty CONFIGURATION_NAME =
      new MapProperty(RunPropertyGroup.CATEGORY, "ConfigurationName", "");
  public static final MapProperty RUNNABLE_TYPE =
      new MapProperty(RunPropertyGroup.CATEGORY, "RunnableType", "");
}
