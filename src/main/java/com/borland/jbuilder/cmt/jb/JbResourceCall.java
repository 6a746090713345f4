package com.borland.jbuilder.cmt.jb;

/**
 * A lookup of a string in a resource bundle as written in the source:
 * <code>res.getString("key")</code>.
 */
public class JbResourceCall {
  JbResource resource;
  String variable;
  String key;

  public JbResourceCall(JbResource resource, String variable, String key) {
    this.resource = resource;
    this.variable = variable;
    this.key = key;
  }

  public JbResource getResource() {
    return resource;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    // Without a resource the result is null, not a lookup.
    return resource == null ? null : resource.getString(key);
  }

  public String getSource() {
    // Only the key is quoted. The variable is written as is, giving res.getString("key").
    return variable + ".getString(" + JbPropertyState.quote(key) + ")";
  }

  public String toString() {
    return getSource();
  }
}
