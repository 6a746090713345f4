package com.borland.primetime.build;

import java.util.ArrayList;

/**
 * The registry of builders, asked in registration order. A builder registered twice is kept once.
 */
public class BuilderManager {

  private static ArrayList builders = new ArrayList();

  public static synchronized void registerBuilder(Builder builder) {
    // A null builder is ignored. contains compares with equals, so a builder equal to one already
    // registered counts as a duplicate.
    if (builder != null && !builders.contains(builder)) {
      builders.add(builder);
    }
  }

  public static synchronized void unregisterBuilder(Builder builder) {
    builders.remove(builder);
  }

  public static synchronized Builder[] getBuilders() {
    // Returns a copy, so callers can loop over it while builders are registered or unregistered.
    return (Builder[]) builders.toArray(new Builder[builders.size()]);
  }
}
