package com.borland.jbuilder.paths;

/**
 * Gives the collections that a library editor shows.
 */
public interface PathSetCollectionProvider {
  /**
   * Implementations supply the array; this interface fixes no order or count.
   */
  public PathSetCollection[] getPathSetCollections();
}
