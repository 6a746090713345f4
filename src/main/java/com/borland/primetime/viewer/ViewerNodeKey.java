package com.borland.primetime.viewer;

import com.borland.primetime.node.FileNode;

class ViewerNodeKey
{
  private AbstractTextNodeViewer viewer;
  private FileNode node;

  /**
   * Keys compare viewer and node by identity, not equals.
   */
  public boolean equals(Object paramObject)
  {
    if ((paramObject instanceof ViewerNodeKey))
    {
      ViewerNodeKey localViewerNodeKey = (ViewerNodeKey)paramObject;
      return (this.viewer == localViewerNodeKey.viewer) && (this.node == localViewerNodeKey.node);
    }

    return false;
  }

  /**
   * Both fields must be set, or hashing throws; changing them via setValue while the key is in a
   * map loses it.
   */
  public int hashCode()
  {
    return this.viewer.hashCode() ^ this.node.hashCode();
  }

  public void setValue(AbstractTextNodeViewer paramAbstractTextNodeViewer, FileNode paramFileNode)
  {
    this.viewer = paramAbstractTextNodeViewer;
    this.node = paramFileNode;
  }

  ViewerNodeKey(AbstractTextNodeViewer paramAbstractTextNodeViewer, FileNode paramFileNode)
  {
    setValue(paramAbstractTextNodeViewer, paramFileNode);
  }
}
