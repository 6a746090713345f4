/*
 * Mutable holder for a tag library's location, URI and file node. The setters store values as
 * given, with no checks, and every field starts as null.
 */
package com.borland.jbuilder.runtime.jsp;

import com.borland.jbuilder.node.TldFileNode;

public class TldDescriptor {
  private String location;
  private String uri;
  private TldFileNode node;

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getUri() {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public TldFileNode getNode() {
    return node;
  }

  public void setNode(TldFileNode node) {
    this.node = node;
  }
}
