package com.borland.primetime.util;

import java.io.File;

/**
 * Searches each entry of a path list (same format as CLASSPATH and PATH)
 * for a file inside a fixed subdirectory. Once a file has been found,
 * every subsequent search returns files in the same directory.
 */
public class SearchPath {

  private String currentDir;          // dir where the file was last found
  private String subDir;              // relative search path
  private String pathList;            // the list of original starting paths

  public String toString() {
    if (currentDir != null)
      return currentDir;
    else
      return pathList + "+" + subDir;
  }

  /**
   * Returns the path of the file found by {@link #getFile(String)}.
   * @param relativePath file name relative to the searched directory
   * @return the path of the file
   */
  public String getPath(String relativePath) {
    return getFile(relativePath).getPath();
  }

  /**
   * Searches in path list for relative file path.
   * Each entry of the path list is tried in turn. Remembers the directory
   * where the file was found.
   * @param relativePath file name relative to the searched directory
   * @return the file found, else the last file tried, or null if the path list is empty
   */
  public File getFile(String relativePath) {
      // After a hit, the remembered directory is used without checking that the file exists.
      if (currentDir != null) // return currentDir found in searching pathList
        return new File(currentDir + File.separator + relativePath + File.separator);
      else { // search pathList
        String paths = pathList;
        File file = null;
        // Tries entries left to right, e.g. "/a:/b" with subDir "bin" and "x" tries /a/bin/x, then
        // /b/bin/x.
        while (paths.length() > 0) {
          String path;
          int pathSep = paths.indexOf(File.pathSeparatorChar);
          if (pathSep == -1) {
            path = paths;
            paths = "";
          } else {
            path = paths.substring(0, pathSep);
            paths = paths.substring(pathSep + 1);
          }
          currentDir = path + File.separator + subDir + File.separator;
          file = new File(currentDir + relativePath);
          if (file.exists()) { // found, remember the dir
            // Once found, pathList and subDir are dropped for good; toString then returns the
            // found directory.
            subDir = null; // done with subDir
            pathList = null; // done with pathList
            return file;
          }
        }
      // Clearing currentDir makes the next call search again. The last file tried is returned, or
      // null for an empty path list.
      if (file == null || !file.exists())
        currentDir = null; // not found, so restart search
        return file;
      }
  }

  /**
   * @param pathList paths to search separated by a path separator
   * @param subDir relative path such as "bin"
   */
  public SearchPath(String pathList, String subDir) {
    this.pathList = pathList;
    this.subDir = subDir;
  }
}
