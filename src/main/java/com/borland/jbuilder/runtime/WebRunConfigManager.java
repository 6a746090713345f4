package com.borland.jbuilder.runtime;

import java.util.ArrayList;

/**
 * Holds the registered kinds of web run settings.
 */
public class WebRunConfigManager {
  private static ArrayList configs = new ArrayList();

  private WebRunConfigManager() {
  }

  public static synchronized void registerConfig(WebRunConfig config) {
    configs.add(config);
  }

  /**
   * Each call returns a new array in registration order. A config registered twice appears twice.
   */
  public static synchronized WebRunConfig[] getConfigs() {
    return (WebRunConfig[]) configs.toArray(new WebRunConfig[configs.size()]);
  }
}
