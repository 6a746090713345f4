/*
 * Provides an archiver that starts from the base Archiver defaults, renames LightweightNode nodes,
 * and points the manifest override at a file derived from the project's output path. initOpenTool
 * registers this class with ArchiveWizard under two resource strings, loading the Class object
 * through a lazily filled static cache.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class OpenToolArchiver extends Archiver {

  /**
   * For a JBProject with output path /work/classes, the override becomes /work/classes.opentools,
   * stored relative to the project path. Projects of other types keep whatever override the base
   * defaults left.
   */
  protected void setArchiverDefaults(Node node) {
    super.setArchiverDefaults(node);

    if (node instanceof LightweightNode) {
      ((LightweightNode) node).setName(ResourceStrings.getString(44));
    }

    Project project = node.getProject();

    if (project instanceof JBProject) {
      JBProject jbProject = (JBProject) project;
      Url outpath = jbProject.getPaths().getOutPath();
      Url override = outpath.getParent().getRelativeUrl(outpath.getName() + ".opentools");
      String relative = jbProject.getProjectPath().getRelativePath(override);

      ManifestPropertyGroup.MANIFEST_OVERRIDE_PATH.setValue(node, relative);
    }
  }

  /**
   * Filled on the first initOpenTool call and reused on later calls.
   */
  static Class openToolArchiverClass;

  /**
   * Rethrows a missing class as NoClassDefFoundError, keeping the message, so callers need not
   * handle a checked exception.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    ArchiveWizard.registerArchiver(ResourceStrings.getString(81), ResourceStrings.getString(80),
                                   openToolArchiverClass == null ? openToolArchiverClass = loadClass("com.borland.jbuilder.wizard.archive.OpenToolArchiver")
                                            : openToolArchiverClass);
  }
}
