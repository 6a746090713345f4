/*
 * Declares what a factory must provide to supply an Insight for a file node. Callers check
 * isSupported before calling getInsight, as InsightManager does. getFeatures describes what a
 * factory offers as InsightFeature values, each holding an id, an internal name, a display name, a
 * short description and a help URL.
 */
package com.borland.primetime.insight;

import com.borland.primetime.node.FileNode;

public interface InsightFactory {

  public abstract boolean isSupported(FileNode node);

  public abstract InsightFactory.InsightFeature[] getFeatures();

  public abstract Insight getInsight(FileNode node);

  public static class InsightFeature {
    String helpUrl;
    String shortDescription;
    String featureDisplayName;
    String featureName;
    int featureId;

    public String getHelpUrl() {
      return helpUrl;
    }

    public String getShortDescription() {
      return shortDescription;
    }

    public int getFeatureId() {
      return featureId;
    }

    public String getFeatureDisplayName() {
      return featureDisplayName;
    }

    public String getFeatureName() {
      return featureName;
    }

    /**
     * The fields are package-visible and have no setters, so code outside this package cannot
     * change a feature after it is built.
     */
    public InsightFeature(
        int id, String name, String displayName, String shortDescription, String helpUrl) {
      featureName = name;
      featureDisplayName = displayName;
      featureId = id;
      this.shortDescription = shortDescription;
      this.helpUrl = helpUrl;
    }
  }
}
