package com.borland.primetime.insight;

/**
 * Describes one feature a factory offers. Fields are package-private, so code in this package can
 * change them after construction.
 */
public class InsightFactory$InsightFeature {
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
   * Argument order is id, name, display name, description, help URL. Swapping two of the four
   * strings still compiles.
   */
  public InsightFactory$InsightFeature(
      int id, String name, String displayName, String shortDescription, String helpUrl) {
    featureName = name;
    featureDisplayName = displayName;
    featureId = id;
    this.shortDescription = shortDescription;
    this.helpUrl = helpUrl;
  }
}
