package com.borland.jbuilder.cot.dm.accessors;

import java.beans.PropertyDescriptor;
import java.util.HashMap;

/**
 * Chooses how each property is kept as a hint: by an accessor registered for its name, or else
 * by its value's text.
 */
public class PropertyAccessorManager {
  HashMap accessors = new HashMap();

  public void register(String propertyName, Class accessorClass) {
    // A later registration for the same name replaces the earlier one.
    accessors.put(propertyName, accessorClass);
  }

  public PropertyAccessor getAccessor(PropertyDescriptor pd) {
    Class c = (Class) accessors.get(pd.getName());
    if (c != null) {
      try {
        // The class needs a public no-argument constructor. If creating it or the cast fails, the
        // plain text accessor is used instead.
        return (PropertyAccessor) c.newInstance();
      }
      catch (Exception ex) {
      }
    }
    return new PropertyAccessor();
  }
}
