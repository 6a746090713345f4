/*
 * Wraps a PathSet so that its toString gives the path set's name, which Swing's default list
 * renderers display.
 */
package com.borland.jbuilder.enterprise.corba;

import com.borland.jbuilder.paths.PathSet;

class PathSetEntry {
  PathSet pathSet;

  public PathSet getPathSet() {
    return( pathSet );
  }

  public String toString() {
    return( pathSet.getName());
  }

  PathSetEntry( CORBAEditDialog ged, PathSet ps ) {
    this.pathSet = ps;
  }

  
}
