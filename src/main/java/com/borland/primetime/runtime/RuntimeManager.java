package com.borland.primetime.runtime;

import java.util.ArrayList;

/**
 * The registry of runners, kept in registration order. Only one runner of each class is kept.
 */
public class RuntimeManager {

  private static ArrayList runners = new ArrayList();

  public static synchronized void registerRunner(Runner runner) {
    // A second runner of a class already registered is ignored, even when it is a different
    // instance; null is ignored too.
    if (runner != null && getRunner(runner.getClass().getName()) == null) {
      runners.add(runner);
    }
  }

  public static synchronized void unregisterRunner(Runner runner) {
    // Removes by equals; unregistering a runner that was never registered does nothing.
    runners.remove(runner);
  }

  public static synchronized Runner[] getRunners() {
    return (Runner[]) runners.toArray(new Runner[runners.size()]);
  }

  /**
   * The registered runner of the given class name, or null.
   */
  public static synchronized Runner getRunner(String className) {
    if (className == null) {
      return null;
    }
    for (int i = 0; i < runners.size(); i++) {
      Runner runner = (Runner) runners.get(i);
      if (runner.getClass().getName().equals(className)) {
        return runner;
      }
    }
    return null;
  }
}
