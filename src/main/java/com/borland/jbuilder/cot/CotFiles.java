package com.borland.jbuilder.cot;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.util.Collection;

/**
 * The set of IDL files a project sees: the files it holds and those found on its include path.
 */
public interface CotFiles {
  /** getFileSet kind: all files known. */
  int ALL_FILES = 0;

  /**
   * The project whose files and include path this set covers.
   */
  Project getProject();
  /**
   * The Urls of the files of the given kind.
   */
  Collection getFileSet(int kind);
  /**
   * The Url an include of this name refers to, or null.
   */
  Url getUrl(String filename);
  /**
   * The model of the file at this url; DMFile.release hands its file back through release.
   */
  CotFile getFile(Url url);
  /**
   * Finds a scoped type in the included files (and those they include).
   */
  CotType getType(CotInclude[] includes, String scopedName, int kind);
  void release(CotFile file);
}
