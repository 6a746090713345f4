package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Collects the information required to produce a deployed file.
 */
public class Archiver {

  /** 
   * Writes the contents of the <tt>DependGroup</tt> to the target.
   */
  protected void writeTarget(Node n, DependGroup g, ArchiveTarget target) throws IOException {
    // The default writes every file in the group. Subclasses may write other content.
    g.writeFiles(target);
  }

  /**
   * Adds entries to the manifest; this implementation adds none.
   */
  protected void addManifestEntries(Node n, DependGroup g, Manifest m) throws IOException {
  }

  /** 
   * Adds the node's extra roots to the <tt>DependGroup</tt>: classes as required
   * classes, files as found on the project's source path.
   */
  protected void addDependUrls(Node n, DependGroup g, ArchiveTarget target) throws IOException {
    Project prj = n.getProject();
    Url[] sources;

    // A project that is not a JBProject has no source path, so file roots are skipped.
    if (prj instanceof JBProject) {
      sources = ((JBProject)prj).getPaths().getSourcePath();
    } else {
      sources = new Url[0];
    }

    ContentPropertyGroup.ExtraRootInfo[] info = ContentPropertyGroup.readExtraRootInfo(n);
    for (int i = 0; i < info.length; i++) {
      boolean clazz = info[i].isClass();
      String string = info[i].getPath();

      // Class roots are resolved later by the group. For file roots, the source roots are tried in
      // order and the first existing match wins. A file that is found in no root is dropped
      // without notice.
      if (clazz) {
        g.addRequiredClass(string);
      } else {
        for (int j = 0; j < sources.length; j++) {
          Url fileUrl = sources[j].getRelativeUrl(string);
          if (VFS.exists(fileUrl)) {
            g.add(string, fileUrl, false);
            break;
          }
        }
      }
    }
  }

  /**
   * Looks at the project's library depend paths and puts them into the
   * <tt>DependGroup</tt>
   */
  protected void addLibraryDependPaths(Node n, DependGroup g, ArchiveTarget target) throws IOException {
    // Only a JBProject supplies library depend paths.
    if (!(n.getProject() instanceof JBProject)) {
      return ;
    }

    JBProject project = (JBProject) n.getProject();

    project.getPaths();

    DependencyPropertyGroup.LibraryInfo[] info = DependencyPropertyGroup.readDependInfo(n);

    for (int i = 0; i < info.length; i++) {
      int depRole = info[i].getType();

      Url[] classPath = info[i].getPathSet().getClassPath();

      // Each class path entry inherits the depend type of its library.
      for (int k = 0; k < classPath.length; k++) {
        g.addDependPath(new DependPath(classPath[k], depRole));
      }
    }
  }

  /**
   * Requests the project's output path as a depend path for the <tt>DependGroup</tt>.
   */
  protected void addProjectDependPaths(Node n, DependGroup g, ArchiveTarget target) throws IOException {
    if (!(n.getProject() instanceof JBProject)) {
      return ;
    }

    ProjectPathSet pathSet = ((JBProject) n.getProject()).getPaths();
    Url filPath = pathSet.getOutPath();

    // The out path's depend type comes from the content page. It falls back to 3 when the stored
    // value is unreadable.
    g.addDependPath(
      new DependPath(filPath, ContentPropertyGroup.getOutPathType(n)));
  }

  /**
   * Creates a target to hold the depend group and manifest; <tt>addDependUrls()</tt> actually populates the <tt>DependGroup</tt> for the target.
   */
  protected ArchiveTarget createTarget(Node n) throws IOException {
    ArchiveTarget result = null;

    String targetPath = ArchivePropertyGroup.TARGET_PATH.getValue(n);

    // A target path is required, and without one the archive cannot be written.
    if (null == targetPath) {
      throw new IOException(ResourceStrings.getString(78));
    }

    // The target path is resolved relative to the project path.
    Url targetUrl = n.getProject().getProjectPath().getRelativeUrl(targetPath);

    // Only "file" produces an archive file. Any other value, including null, produces a directory.
    // Compression is on only for "1".
    if ("file".equals(ArchivePropertyGroup.TARGET_TYPE.getValue(n))) {
      FileArchiveTarget builtTarget = new FileArchiveTarget(targetUrl);

      boolean compressed = "1".equals(ArchivePropertyGroup.TARGET_COMPRESSED.getValue(n));
      builtTarget.setCompressed(compressed);

      result = builtTarget;
    } else {
      result = new DirectoryArchiveTarget(targetUrl);
    }

    return result;
  }

  /** If the includeManifest attribute is '0', createManifest doesn't bother
   * generating a manifest.  If the manifest override path is set,
   * createManifest loads that file into the new manifest instead of adding
   * entries.
   * If the manifest save path is set, the manifest is also written there.
   */
  protected Manifest createManifest(Node n, DependGroup g) throws IOException {
    Manifest result = null;

    // A manifest is built unless the setting is exactly "0", so a missing value still yields one.
    // When it is "0", null is returned.
    if (!"0".equals(ManifestPropertyGroup.INCLUDE_MANIFEST.getValue(n))) {
      Project prj = n.getProject();

      result = new Manifest();
      // Manifest.read merges into this manifest, so an override file that sets its own version
      // replaces this value.
      result.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");

      String manifestOverridePath = ManifestPropertyGroup.MANIFEST_OVERRIDE_PATH.getValue(n);

      // An override file replaces addManifestEntries entirely.
      if (null == manifestOverridePath) {
        addManifestEntries(n, g, result);
      } else {
        Url overrideUrl;
        InputStream stream;

        overrideUrl = prj.getProjectPath().getRelativeUrl(manifestOverridePath);
        stream = VFS.getInputStream(overrideUrl);

        // The stream is closed even when reading fails.
        try {
          result.read(stream);
        } finally {
          stream.close();
        }
      }

      // The manifest is saved whichever way it was built.
      String manifestSavePath = ManifestPropertyGroup.MANIFEST_SAVE_PATH.getValue(n);
      if (null != manifestSavePath) {
        Url saveUrl;
        OutputStream stream;

        saveUrl = prj.getProjectPath().getRelativeUrl(manifestSavePath);

        stream = VFS.getOutputStream(saveUrl, false);
        try {
          result.write(stream);
        } finally {
          stream.close();
        }
      }
    }

    return result;
  }

  /**
   * After the wizard is completed, the override manifest, or else the saved
   * manifest, is added to the project if it is not already persistent there.
   */
  protected void wizardFinished(Node n) {
    Project prj = n.getProject();

    // The override path takes precedence over the save path.
    String manifestPath = ManifestPropertyGroup.MANIFEST_OVERRIDE_PATH.getValue(n);

    if (manifestPath == null) {
      manifestPath = ManifestPropertyGroup.MANIFEST_SAVE_PATH.getValue(n);
    }

    if (manifestPath != null) {
      Url manifestUrl;
      Node manifestNode;

      manifestUrl = prj.getProjectPath().getRelativeUrl(manifestPath);
      manifestNode = prj.getNode(manifestUrl);

      // The node is added only if it is not already persistent in the project, which avoids a
      // second entry.
      if (!manifestNode.isPersistant()) {
        manifestNode.setParent(prj);
      }
    }
  }

  /**
   * Set the default property values for the archive node.
   * <br>This sets the <code>TARGET_PATH</code> property to the project file's
   * name with a <code>.jar</code> extension. If another node of the project
   * already uses that target path, a number starting at 2 is appended to the
   * name until an unused target path is found.
   */
  protected void setArchiverDefaults(Node n) {
    Project p = n.getProject();
    Url projectUrl = p.getUrl();
    // Example: "/work/demo.jpx" gives lastSlash 6 and lastPeriod 10, so the base name is "demo".
    // For "/work/demo", the period index is -1, which is below 6, so the whole name "demo" is
    // kept.
    String jarFileOldName = projectUrl.getFile();
    int lastSlash = jarFileOldName.lastIndexOf('/') + 1;
    int lastPeriod = jarFileOldName.lastIndexOf('.');
    String baseJarFileName = (lastPeriod < lastSlash) ? jarFileOldName.substring(lastSlash)
       : jarFileOldName.substring(lastSlash, lastPeriod);

    Node[] allNodes = listAllNodes(n.getProject());
    int count = 1;
    String tempName = "";
    boolean coverage = false;
    // The candidates run "demo.jar", "demo2.jar", "demo3.jar" and so on, compared exactly against
    // every node's TARGET_PATH. The loop ends because the node count is finite.
    do {
      tempName = baseJarFileName + ((count == 1) ? "" : String.valueOf(count)) + ".jar";
      coverage = true;
      for (int i = 0; i < allNodes.length; i++) {
        if (tempName.equals(ArchivePropertyGroup.TARGET_PATH.getValue(allNodes[i]))) {
          coverage = false;
          break;
        }
      }
      count++;
    } while (!coverage);

    ArchivePropertyGroup.TARGET_PATH.setValue(n, tempName);
  }

  /**
   * Recursively follow the tree and add all the nodes to the list.
   */
  private void collectChildren(ArrayList accumulator, Node n) {
    // Traversal is depth-first and parent-before-child. The project node itself is not included.
    Node[] children = n.getChildren();
    for (int i = 0; i < children.length; i++) {
      Node child = children[i];
      accumulator.add(child);
      collectChildren(accumulator, child);
    }
  }

  /**
   * Make an array containing all the nodes contained by the project.
   */
  private Node[] listAllNodes(Project p) {
    ArrayList list = new ArrayList();
    collectChildren(list, p);
    return (Node[]) list.toArray(new Node[list.size()]);
  }

  /** Template method for creating an archive. */
  public void write(Node n) throws IOException {
    // The target is created outside the try block, so a failure here leaves nothing to close.
    ArchiveTarget result = createTarget(n);

    try {
      DependGroup group = new DependGroup();
      // Depend paths go in first (project output, then libraries) so that roots and required
      // classes can be resolved against them. The manifest is built only after the group is
      // complete, because addManifestEntries receives it.
      addProjectDependPaths(n, group, result);
      addLibraryDependPaths(n, group, result);
      addDependUrls(n, group, result);
      group.addAllRequiredUrls();
      result.setManifest(createManifest(n, group));
      writeTarget(n, group, result);
    } finally {
      // The target is closed even when any step fails.
      result.close();
    }
  }

  /** 
   * Registers this archiver type with the archive wizard.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // This must run while ArchiveWizard is loading archivers, otherwise registration throws
    // AssertionException.
    ArchiveWizard.registerArchiver(
      ResourceStrings.getString(22),
      ResourceStrings.getString(21),
      archiverClass == null ? archiverClass = loadClass("com.borland.jbuilder.wizard.archive.Archiver") : archiverClass);
  }

  static Class archiverClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
