package com.borland.jbuilder.paths;

import java.util.ArrayList;

/**
 * Takes the path sets that the New JDK and New Library wizards create.
 */
public interface IPathSetAdder {
  /**
   * Adds the path set to the collection of that name.
   */
  public void addPathSet(PathSet pathSet, String collectionName);

  /**
   * The collections a new path set may be put in.
   */
  public ArrayList getPathSetCollectionArrayList();
}
