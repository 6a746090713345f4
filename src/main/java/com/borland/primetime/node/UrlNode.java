package com.borland.primetime.node;

import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.vfs.Url;

import java.io.IOException;

/**
 * A Node backed by a resource of the VFS: a file or a project file.
 */
public abstract class UrlNode extends Node {

  /**
   * Used by Project, which is its own project.
   */
  UrlNode() {
  }

  /**
   * Concrete nodes of a project use this constructor, passing the owning project and the parent
   * Node on to Node.
   */
  protected UrlNode(Project project, Node parent) {
    super(project, parent);
  }

  /**
   * @return the Url of the resource this node stands for
   */
  public abstract Url getUrl();

  /**
   * Writes the content of this node to its Url.
   */
  public abstract void save() throws IOException, InvalidUrlException;

  /**
   * Writes the content of this node to another Url, which becomes the node's Url.
   */
  public abstract void saveAs(Url url)
      throws IOException, InvalidUrlException, DuplicateNodeException;

  /**
   * Moves the resource of this node to another Url.
   */
  public abstract void rename(Url url)
      throws IOException, InvalidUrlException, DuplicateNodeException, ReadOnlyException;

  /**
   * Drops unsaved changes and reads the content again.
   */
  public abstract void revert() throws IOException;
}
