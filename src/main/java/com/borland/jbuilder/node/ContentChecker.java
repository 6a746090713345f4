/*
 * Tracks whether a set of file extensions includes Java source or resources, by feeding each
 * extension through checkExtension and then reading the flags. The flags only ever go from false
 * to true, so the answers cover every extension passed so far. Resource detection resolves the
 * extension to a file node class and tests it against two classes that are loaded once and kept in
 * shared static fields on AutomaticPackages.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.node.FileNode;

class ContentChecker
{
  private boolean resourceFound;
  private boolean javaFound;

  /**
   * The only non-private constructor needs a ContentCheckerTag argument; the tag is never read, so
   * its type alone limits which code can build one.
   */
  ContentChecker(ContentCheckerTag tag)
  {
    this();
  }

  public void checkExtension(String extension)
  {
    // A "java" extension only sets the Java flag once; after that, a later "java" falls through to
    // the resource test below.
    if (!javaFound && extension.equals("java"))
    {
      javaFound = true;
      return;
    }

    // Skipped once any resource has been seen, which saves the class lookup for later extensions.
    if (!resourceFound)
    {
      // Determine if this file is a resource file.
      // Image files and copied resources count as resources
      Class type = FileNode.findFileNodeClass(extension, false);
      // The ImageFileNode class is loaded the first time it is needed and then reused from the
      // static cache on every later call.
      if (AutomaticPackages.extraClassCache == null)
        AutomaticPackages.extraClassCache = AutomaticPackages.loadClass("com.borland.primetime.node.ImageFileNode");
      if (AutomaticPackages.extraClassCache.isAssignableFrom(type))
      {
        resourceFound = true;
        return;
      }
      // The CopiedResource class is cached the same way; either class matching the extension's
      // node class counts as a resource.
      if (AutomaticPackages.loadedClassCache == null)
        AutomaticPackages.loadedClassCache = AutomaticPackages.loadClass("com.borland.jbuilder.build.CopiedResource");
      if (AutomaticPackages.loadedClassCache.isAssignableFrom(type))
      {
        resourceFound = true;
        return;
      }
    }
  }

  public boolean hasResources ()
  {
    return resourceFound;
  }

  public boolean hasJava ()
  {
    return javaFound;
  }

  public boolean hasContent ()
  {
    // True as soon as either kind of content has been seen.
    return javaFound || resourceFound;
  }

  private ContentChecker()
  {
  }
}
