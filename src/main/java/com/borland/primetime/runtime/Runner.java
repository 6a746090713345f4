package com.borland.primetime.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.Map;

/**
 * Runs (or debugs) a project's run configuration. A run configuration names its runner by class
 * name; RuntimeManager finds the registered runner by that name. The Map holds the
 * configuration's properties.
 */
public interface Runner {

  /**
   * True when the configuration can be run; a runner may tell the user why it cannot.
   */
  public boolean isValid(Browser browser, Project project, Map properties, boolean debug);

  /**
   * The page that edits this runner's part of a run configuration, or null for none.
   */
  public PropertyPageFactory getPageFactory(Project project, Map properties);

  /**
   * Runs with the configuration's properties; debug chooses debugging over a plain run, just as in
   * isValid.
   */
  public void run(Browser browser, Project project, Map properties, boolean debug);
}
