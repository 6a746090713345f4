package com.borland.primetime.insight;

import com.borland.primetime.node.FileNode;

/**
 * Each factory says whether it handles a file node and supplies the insight for it.
 */
public interface InsightFactory {

  public abstract boolean isSupported(FileNode node);

  public abstract InsightFactory$InsightFeature[] getFeatures();

  /**
   * InsightManager asks for this only after isSupported returns true; a null result passes the
   * node on to the next factory.
   */
  public abstract Insight getInsight(FileNode node);
}
