package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.vfs.Url;

/**
 * A resource file of the deployment: its name in the archive ("a/b/image.gif") and where it is
 * read from.
 */
public class FileTreeNode extends CheckableTreeNode {
  private String nodeName;
  private Url url;

  public FileTreeNode(String nodeName, Url url) {
    // The label is the last path segment: "a/b/image.gif" shows "image.gif", and a name without
    // '/' shows whole.
    super(nodeName.substring(nodeName.lastIndexOf('/') + 1));
    this.nodeName = nodeName;
    this.url = url;
  }

  public String getNodeName() {
    return nodeName;
  }

  public Url getUrl() {
    return url;
  }
}
