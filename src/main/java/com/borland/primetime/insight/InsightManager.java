/*
 * Keeps one shared registry of insight factories and picks an insight for a file node. Factories
 * are tried in registration order, and the first one that supports the node and returns a non-null
 * insight wins. For a null node, or when no factory supplies an insight, the shared NullInsight is
 * returned, so callers never get null.
 */
package com.borland.primetime.insight;

import com.borland.primetime.node.FileNode;

import java.util.ArrayList;

public class InsightManager {
  private static InsightManager instance = null;
  private ArrayList factories;

  public void registerInsight(InsightFactory factory) {
    factories.add(factory);
  }

  /** Returns the first insight offered by a supporting factory, or a no-op insight. */
  public Insight getInsight(FileNode node) {
    Insight insight = null;

    if (node != null) {
      for (InsightFactory factory : (ArrayList<InsightFactory>) factories) {
        if (factory.isSupported(node)) {
          insight = factory.getInsight(node);
        }

        // insight stays null when a factory declines, so the loop moves on to the next factory.
        if (insight != null) {
          return insight;
        }
      }
    }
    return NullInsight.getInstance();
  }

  private InsightManager() {
    factories = new ArrayList();
  }

  public static InsightManager getInstance() {
    if (instance == null) {
      instance = new InsightManager();
    }
    return instance;
  }
}
