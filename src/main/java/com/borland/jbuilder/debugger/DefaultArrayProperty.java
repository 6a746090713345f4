/*
 * Project array property that falls back to a fixed default array.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.ProjectAutoArrayProperty;

class DefaultArrayProperty extends ProjectAutoArrayProperty {

  private String[] defaults;

  public String[] getValues(Project project) {
    String[] ret = super.getValues(project);
    // A null or empty stored value is replaced by the defaults, which are also written to the
    // project through setValues.
    if (ret == null || ret.length == 0) {
      ret = defaults;
      setValues(project, defaults);
    }
    return ret;
  }

  public DefaultArrayProperty(String key, String description, String[] defaults) {
    super(key, description);
    this.defaults = defaults;
  }

}
