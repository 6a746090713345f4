package com.borland.jbuilder.cot;

/**
 * A file that declares types: an IDL source or another kind of file read into the model.
 */
public interface CotFile extends CotContainer {
  com.borland.primetime.vfs.Url getUrl();
  CotFiles getCotFiles();
  long getTimestamp();
  /**
   * True when the file changed on disk since it was read, as DMFile shows.
   */
  boolean checkReread();
  void release();
}
