package com.borland.primetime.properties;

import com.borland.primetime.node.Project;

/**
 * A per-project setting of the user rather than of the project: it is kept in the ".local" file
 * beside the project file (see Project.getAutoProperty).
 */
public class ProjectAutoProperty extends Property {
   private String defaultValue;

   public String getValue(Project project) {
      // Stored text wins over the default. A missing entry reads as the default, which may be
      // null.
      String value = project.getAutoProperty(this.category, this.name);
      return value == null ? this.defaultValue : value;
   }

   /**
    * Storing the default or null removes the entry. Returns whether the value changed.
    */
   public boolean setValue(Project project, String value) {
      // Storing the default removes the entry, so if the default changes later, an unset project
      // reads the new one.
      if (value != null && value.equals(this.defaultValue)) {
         value = null;
      }

      String oldValue = project.getAutoProperty(this.category, this.name);
      if (value != oldValue && (value == null || !value.equals(oldValue))) {
         project.setAutoProperty(this.category, this.name, value);
         return true;
      } else {
         return false;
      }
   }

   public String getDefaultValue() {
      return this.defaultValue;
   }

   public ProjectAutoProperty(String category, String name, String defaultValue) {
      super(category, name);
      this.defaultValue = defaultValue == null ? null : defaultValue.intern();
   }

   public ProjectAutoProperty(String category, String name) {
      this(category, name, null);
   }
}
