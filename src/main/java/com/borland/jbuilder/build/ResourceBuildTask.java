/*
 * Copies one resource file from the project's source path to the same relative location under its
 * output path, skipping the copy when the two files carry the same modification time. The task is
 * created for a single source Url, and build works it out against the project's paths each time it
 * runs. After a copy, the destination is given the source's timestamp so that the next build's
 * equality check skips it. The boolean result reports success: it is false when there is no output
 * path, the copy fails, or the file lies under no source root.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Streams;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.InputStream;
import java.io.OutputStream;

public class ResourceBuildTask implements BuildTask {

  private Url sourceUrl;

  public boolean build(BuildProcess process, Project project, boolean buildAll) {
    if (!(project instanceof JBProject))
      return true;
    JBProject jbProject = (JBProject)project;
    Url outPathUrl = jbProject.getPaths().getOutPath();
    // Without an output path there is nowhere to copy to, so this is reported as an error and the
    // build fails.
    if (outPathUrl == null) {
      process.fireBuildProblem(sourceUrl, true, ResourceStrings.getString(129), 
                               -1, -1, null);
      return false;
    }

    Url[] sourcePath = jbProject.getPaths().getSourcePath();
    for(int i=0;i<sourcePath.length;i++) {
      // A null result means the file is not under this root; the first root that yields a path
      // decides the outcome, since every branch below returns.
      String relPath = sourcePath[i].getRelativePath(sourceUrl, 1);
      if (relPath != null) {
        Url destUrl = outPathUrl.getRelativeUrl(relPath);
        // When the output path overlaps the source root, the file would be copied onto itself, so
        // it counts as already done.
        if (destUrl.equals(sourceUrl))
          return true;
        long sourceModTime = VFS.getLastModified(sourceUrl);
        long destModTime = VFS.getLastModified(destUrl);
        // Only equality is tested, so a destination that is newer but different still gets
        // overwritten.
        if (destModTime == sourceModTime)
          return true;  // times are the same, assume all is ok
        process.fireBuildStatus(Strings.format(ResourceStrings.getString(27), sourceUrl.getFile()), true);
        InputStream in = null;
        OutputStream out = null;
        try {
          try {
            in = VFS.getInputStream(sourceUrl);
            out = VFS.getOutputStream(destUrl, false);
            Streams.copy(in, out);
          } finally {
            if (in != null) in.close();
            if (out != null) out.close();
          }
          // Stamping the copy with the source's time is what lets the check above skip it on later
          // builds.
          destUrl.getFilesystem().setLastModified(destUrl, sourceModTime);
          return true;
        } catch (Exception e) {
          process.fireBuildProblem(sourceUrl, true, Strings.format(ResourceStrings.getString(184), e.getMessage()), 
                                   -1, -1, null);
          return false;
        }                 
      }
    }
    return false; // source not in source path
  }

  public ResourceBuildTask(Url url) {
    sourceUrl= url;
  }
}
