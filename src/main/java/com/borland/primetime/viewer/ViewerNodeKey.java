/*
 * Map key pairing a viewer with a file node. Two keys are equal only when they hold the same
 * viewer and node instances, and the hash combines both hashes with XOR.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.node.FileNode;

class ViewerNodeKey
{
  private AbstractTextNodeViewer viewer;
  private FileNode node;

  public boolean equals(Object obj)
  {
    if ((obj instanceof ViewerNodeKey))
    {
      ViewerNodeKey other = (ViewerNodeKey)obj;
      return (this.viewer == other.viewer) && (this.node == other.node);
    }

    return false;
  }

  public int hashCode()
  {
    // Both parts must be non-null. Changing them through setValue changes the hash, so a key must
    // not be altered while it sits in a hash map.
    return this.viewer.hashCode() ^ this.node.hashCode();
  }

  public void setValue(AbstractTextNodeViewer viewer, FileNode node)
  {
    this.viewer = viewer;
    this.node = node;
  }

  ViewerNodeKey(AbstractTextNodeViewer viewer, FileNode node)
  {
    setValue(viewer, node);
  }
}
