/*
 * Static helpers for build directories: recursive copying, clearing and listing of file trees, and
 * lookup and preparation of a project's temporary and generated source directories.
 * copyDirectoryTree runs createSubdirectories before copyFiles, so every target folder exists when
 * a file is copied into it.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class BuildUtil {
  public static final String GEN_DIR_NAME = "Generated Source";

  public static final String TEMP_DIR_NAME = "Temporary_Files";

  private BuildUtil() {
  }

  /**
   * Recurses into directories and copies each file through VFS; an IOException on one file is
   * ignored, so the rest of the tree is still copied.
   */
  private static void copyFiles(File fromRoot, File toRoot) {
    File[] files = fromRoot.listFiles();
    for (int i = 0; i < files.length; i++) {
      String filename = files[i].getName();
      File tmpFile = new File(toRoot, filename);
      if (files[i].isDirectory()) {
        copyFiles(files[i], tmpFile);
        continue;
      }
      try {
        VFS.copy(new Url(files[i]), new Url(tmpFile));
      }
      catch (IOException x) {
      }
    }
  }

  private static void createSubdirectories(File fromRoot, File toRoot) {
    File[] files = fromRoot.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        String dirname = files[i].getName();
        File tmpRoot = new File(toRoot, dirname);
        if (!tmpRoot.exists()) {
          tmpRoot.mkdir();
        }
        createSubdirectories(files[i], tmpRoot);
      }
    }
  }

  /**
   * Collects full paths, recursing into subdirectories, of files whose path ends with a dot and
   * the type; type java matches A.java but not A.javax.
   */
  protected static String[] getSubFiles(File root, String type) throws
      IOException {
    ArrayList filenames = new ArrayList();
    File[] files = root.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        String[] filenames2 = getSubFiles(files[i], type);
        for (int fileCount = 0; fileCount < filenames2.length; fileCount++) {
          filenames.add(filenames2[fileCount]);
        }
      }
      else {
        if (files[i].getPath().endsWith("." + type)) {
          filenames.add(files[i].getPath());
        }
      }
    }
    return (String[])filenames.toArray(new String[filenames.size()]);
  }

  /**
   * Only the last level of toRoot is made here with mkdir; if its parent is missing, mkdir fails
   * and the directory check that follows throws.
   */
  public static void copyDirectoryTree(File fromRoot, File toRoot) throws
      IOException {
    if (!toRoot.exists()) {
      toRoot.mkdir();
    }
    if (!fromRoot.isDirectory() || !toRoot.isDirectory()) {
      throw new IOException("Not a directory");
    }
    createSubdirectories(fromRoot, toRoot);
    copyFiles(fromRoot, toRoot);
  }

  /**
   * Subdirectories are emptied before delete is called on them, because File.delete removes only
   * empty directories; the given directory itself stays. A null listing, as for a non-directory,
   * makes this a no-op.
   */
  public static void clearDirectory(File subdir) {
    File[] files = subdir.listFiles();
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          clearDirectory(files[i]);
        }
        files[i].delete();
      }
    }
  }

  public static Url getGeneratedDir(JBProject project) {

    Url dirUrl = null;
    //check if we dump output in /out
    String s = JavaBuildPropertyGroup.SOURCE_TO_OUTPUT.getValue(project);
    // A value of 1 puts generated sources under the output path. Otherwise the first source path
    // is used, falling back to the project file's directory; on a system whose separator is / that
    // is /work/app for /work/app/app.jpr.
    if ("1".equals(s)) {
      dirUrl = project.getPaths().getOutPath().getRelativeUrl(
          GEN_DIR_NAME);
    }
    else { //try setting generated dir to same dir as first source file
      Url[] srcPaths = project.getPaths().getSourcePath();
      if (srcPaths.length > 0) {
        dirUrl = srcPaths[0];
      }
      else { //use the dir where the project file is
        String projectDir = project.getUrl().getFileObject().getPath();
        projectDir = projectDir.substring(0,
                                          projectDir.lastIndexOf(File.separatorChar));
        dirUrl = new Url(new File(projectDir));
      }
    }
    return dirUrl;
  }

  public static Url getTempDirUrl(JBProject project) {
    return project.getPaths().getOutPath().getRelativeUrl(TEMP_DIR_NAME);
  }

  public static String getTempDir(JBProject project) {
    return project.getPaths().getOutPath().getRelativeUrl(TEMP_DIR_NAME).
        getFileObject().getPath();
  }

  /**
   * The temporary directory is emptied if present and created otherwise, so each build starts with
   * it empty. The generated directory is only created when missing, never cleared. The project
   * must be a JBProject or the cast fails.
   */
  public static void prepareTempAndGeneratedDir(Project project) {
    Url tempUrl = ( (JBProject) project).getPaths().getOutPath().
        getRelativeUrl(
        TEMP_DIR_NAME);
    if (tempUrl.getFileObject().exists()) {
      clearDirectory(tempUrl.getFileObject());
    }
    else {
      tempUrl.getFileObject().mkdirs();
    }
    Url generatedUrl = getGeneratedDir( (JBProject) project);
    if (!generatedUrl.getFileObject().exists()) {
      generatedUrl.getFileObject().mkdirs();
    }
  }

}
