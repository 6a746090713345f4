/*
 * Registers a builder that queues ResourceBuildTask copies for resource files when nodes are
 * built. A package node is expanded into every file in that package across the project's source
 * path, and a task is queued for each file whose registered node class is an image node or a
 * CopiedResource. A single image node, or a FileNode that is also a CopiedResource, queues a task
 * for its own file. initOpenTool registers the single builder instance with BuilderManager.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.util.Iterator;
import java.util.Set;

public class ResourceBuilder implements Builder {

  /**
   * Class objects are cached lazily on the first package scan and shared by every instance.
   */
  static Class imageFileNodeClass;
  static Class copiedResourceClass;

  /**
   * ClassNotFoundException is rethrown as NoClassDefFoundError, so callers need no
   * checked-exception handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException nex) {
      throw new NoClassDefFoundError(nex.getMessage());
    }
  }

  /**
   * Returning null means the builder offers no property page.
   */
  public PropertyPageFactory getPageFactory(Object context) {
    return null;
  }

  public void updateBuildProcess(BuildProcess process, Node node) {

    if (node instanceof PackageNode) {
      addPackageTasks(process, (PackageNode) node);
    }
    else if (node instanceof ImageFileNode ||
             (node instanceof CopiedResource && node instanceof FileNode)) {
      Url fileUrl = ((FileNode)node).getUrl();
      process.getBuildTaskList().add(new ResourceBuildTask(fileUrl));
    }
  }

  private void addPackageTasks(BuildProcess process, PackageNode node) {
    // Packages outside a JBProject produce no tasks.
    if (! (node.getProject() instanceof JBProject))
      return;
    JBProject jbProject = (JBProject)node.getProject();
    Url[] sourcePath = jbProject.getPaths().getSourcePath();

    // VFS.FILTER_FILES limits the package contents to files, so only files get tasks.
    Set packageContent = jbProject.getPackageContent(sourcePath, 
      node.getName(), VFS.FILTER_FILES);

    Iterator iter = packageContent.iterator();
    while (iter.hasNext()) {
      Url contentUrl = (Url) iter.next();
      String extension = contentUrl.getFileExtension();

      Class nodeClass = FileNode.findFileNodeClass(extension, false);
      if (imageFileNodeClass == null) {
        imageFileNodeClass = loadClass("com.borland.primetime.node.ImageFileNode");
      }
      if (copiedResourceClass == null) {
        copiedResourceClass = loadClass("com.borland.jbuilder.build.CopiedResource");
      }
      // isAssignableFrom also accepts subclasses, which matches the instanceof tests used for
      // single nodes.
      if (imageFileNodeClass.isAssignableFrom(nodeClass) || 
          copiedResourceClass.isAssignableFrom(nodeClass)) {
        process.getBuildTaskList().add(new ResourceBuildTask(contentUrl));
      }
    }
  }

  public static void initOpenTool(byte major, byte minor) {
    BuilderManager.registerBuilder(new ResourceBuilder());
  }
}
