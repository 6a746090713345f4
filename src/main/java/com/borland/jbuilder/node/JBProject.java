package com.borland.jbuilder.node;

import com.borland.jbuilder.cmt.CmtComponentManager;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.debugger.DebugInfoManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.jbuilder.util.SourceInfo;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeContainer;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.Icon;

/**
 * The JBProject is a Project node type that has custom behavior for JBuilder:
 * package browsing over the project paths and storage of the build path
 * configuration in the project properties.
 */
public class JBProject extends Project implements NodeContainer
{
  static Class classFileNodeType;
  static Class imageFileNodeType;
  static Class jbProjectType;
  static Class jbuilderInfoType;
  static Class copiedResourceType;
  static Class javaFileNodeType;

  static Class loadClass(String classname)
  {
    try
    {
      return Class.forName(classname);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public Icon getDisplayIcon()
  {
    return ICON;
  }

  private Node[] concatNodes(Node[] nodes1, Node[] nodes2)
  {
    int size1 = nodes1.length, size2 = nodes2.length;
    Node[] nodes = new Node[size1 + size2];
    if (size1 > 0)
      System.arraycopy(nodes1, 0, nodes, 0, size1);
    if (size2 > 0)
      System.arraycopy(nodes2, 0, nodes, size1, size2);
    return nodes;
  }

  private Node[] toPackageNodes(String[] packageNames)
  {
    Node[] nodes = new Node[packageNames.length];
    for (int i = 0; i < nodes.length; i++)
    {
      String packageName = packageNames[i];
      PackageNode pkg = new PackageNode(this, null, packageName);
      pkg.setMode(MODE_PROJECT_SOURCE);
      nodes[i] = pkg;
    }
    return nodes;
  }

  public Node[] getDisplayChildren()
  {
    return concatNodes(toPackageNodes(autoPackages.getRootPackages()), super.getChildren());
  }

  public Node[] getChildren()
  {
    if (!Boolean.valueOf(AutomaticPackages.ENABLE_AUTO_PACKAGES.getValue(this)).booleanValue())
      return super.getChildren();
    else
      return concatNodes(toPackageNodes(autoPackages.getBuildPackages()), super.getChildren());
  }

  public boolean hasDisplayChildren()
  {
    return true;
  }

  public boolean hasChildren()
  {
    return true;
  }

  public void refresh()
  {
    autoPackages.updateSourcePackages();
  }

  protected void postProjectLoad(Url projectURL)
  {
    loadProjectPaths(projectURL);
    getDebugInfoManager().restoreDebugSettings(this);
  }

  protected void preProjectSave(Url projectURL)
  {
    saveProjectPaths(projectURL);
    getDebugInfoManager().saveDebugSettings(this);
  }

  /**
   * Get project build path settings from the path set and store them into the
   * current set of project properties. Does nothing if the path set has not
   * changed since the last sync.
   */
  private void saveProjectPaths(Url projectURL)
  {
    // Saving is skipped while the path set's modification time still equals the one recorded at
    // the last load or save, so repeated calls from isModified cost nothing until a path actually
    // changes.
    if (lastSyncTime == pathSet.getLastModified())
      return;

    try
    {
      // Paths are stored relative to the project directory so the project file stays valid when
      // the whole tree is moved.
      setProperty(PROPERTY_SOURCEPATH, projectURL.getRelativePath(pathSet.getSourcePath()));
      setProperty(PROPERTY_DOCPATH, projectURL.getRelativePath(pathSet.getDocPath()));
      setProperty(PROPERTY_OUTPATH, projectURL.getRelativePath(pathSet.getOutPath()));
      setProperty(PROPERTY_BAKPATH, projectURL.getRelativePath(pathSet.getBakPath()));
      setProperty(PROPERTY_WORKINGDIRECTORY, projectURL.getRelativePath(pathSet.getWorkingDirectory()));
      // Required library names are joined with ';', for example "A;B;C", and loadProjectPaths
      // splits them again on the same character.
      StringBuffer libraries = new StringBuffer();
      PathSet[] pathSets = pathSet.getRequired();
      for (int i = 0; i < pathSets.length; i++)
      {
        if (i > 0)
          libraries.append(';');
        libraries.append(pathSets[i].getName());
      }
      setProperty(PROPERTY_LIBRARIES, libraries.toString());
      setProperty(PROPERTY_JDK, pathSet.getJDKPathSet().getName());
    }
    catch (Exception e)
    {
      // Any failure while converting paths is reported as an assertion, so the sync time below is
      // left unchanged and the next call tries again.
      e.printStackTrace(System.err);
      throw new AssertionException(StringDecoder.decode(35));
    }

    /* update the sync time */
    lastSyncTime = pathSet.getLastModified();
  }

  /**
   * Get the project build path settings stored in the current set of project
   * properties and wire them into the path set.
   */
  private void loadProjectPaths(Url projectURL)
  {
    try
    {
      // Missing properties fall back to the default directory names, such as "src" for the source
      // path or "classes" for the output path.
      pathSet.setSourcePath(Url.parseRelativePath(projectURL, getProperty(PROPERTY_SOURCEPATH, "src")));
      pathSet.setDocPath(Url.parseRelativePath(projectURL, getProperty(PROPERTY_DOCPATH, "doc")));
      pathSet.setOutPath(projectURL.getRelativeUrl(getProperty(PROPERTY_OUTPATH, "classes")));
      pathSet.setBakPath(projectURL.getRelativeUrl(getProperty(PROPERTY_BAKPATH, "bak")));
      pathSet.setWorkingDirectory(projectURL.getRelativeUrl(getProperty(PROPERTY_WORKINGDIRECTORY, "")));
      String libraries = getProperty(PROPERTY_LIBRARIES, "");

      /* parse the library list */
      ArrayList librariesList = new ArrayList();
      // StringTokenizer drops empty tokens, so an empty or missing Libraries property yields no
      // required libraries instead of one unnamed entry.
      StringTokenizer st = new StringTokenizer(libraries, ";");
      while (st.hasMoreTokens())
        librariesList.add(st.nextToken());
      pathSet.setRequired((String[]) librariesList.toArray(new String[librariesList.size()]));

      /* parse the JDK name */
      pathSet.setJDKPathSet(pathSet.getJDK(getProperty(PROPERTY_JDK, "")));
    }
    catch (InvalidUrlException e)
    {
      e.printStackTrace(System.err);
      // The sync time is recorded only after every path has been applied, so a save right after a
      // load writes nothing back.
      throw new AssertionException(StringDecoder.decode(27));
    }

    /* update the sync time */
    lastSyncTime = pathSet.getLastModified();
  }

  public boolean isModified()
  {
    // Save properties for the detection of the changes. 
    saveProjectPaths(getUrl().getParent());
    return super.isModified();
  }

  public DebugInfoManager getDebugInfoManager()
  {
    return debugInfoManager;
  }

  public Url findClassPathUrl(String path)
  {
    return findPathUrl(pathSet.getFullClassPath(), path);
  }

  public Url findSourcePathUrl(String path)
  {
    return findPathUrl(pathSet.getFullSourcePath(), path);
  }

  /**
   * Returns the first entry of the path list under which the relative path exists, so earlier
   * entries take precedence; returns null when no entry has it.
   */
  public Url findPathUrl(Url[] pathList, String path)
  {
    for (int i = 0; i < pathList.length; i++)
    {
      Url testURL = pathList[i].getRelativeUrl(path);
      if (VFS.exists(testURL))
        return testURL;
    }
    return null;
  }

  /**
   * Retrieve all of the node children which should exist under a given package.
   * This is done by scanning the source path and any directories which compose
   * the package path, and collecting a list of subpackage nodes and file nodes.
   */
  public synchronized Node[] getPackageNodes(String packageName, int mode)
  {
    Url[] pathSets;
    int fileSelectMode;
    // In full mode the whole source path is scanned and class files may be added as well; the
    // project mode scans only the project's own source path.
    if (mode == MODE_FULL_SOURCE_OR_CLASS)
    {
      pathSets = pathSet.getFullSourcePath();
      fileSelectMode = VFS.FILTER_ALL;
    }
    else
    {
      pathSets = pathSet.getSourcePath();
      fileSelectMode = VFS.FILTER_ALL;
    }
    Set snapshot = getPackageContent(pathSets, packageName, fileSelectMode);

    // Class path content is merged in only in full mode, and class files are listed only when the
    // package has no Java source at all.
    boolean useClasspath = (mode == MODE_FULL_SOURCE_OR_CLASS);
    boolean listClassFiles = false;
    if (useClasspath)
    {
      // Class files are only listed when the package has no Java sources.
      boolean foundJava = false;
      // A single Java source in the package is enough to stop listing class files for it.
      for (Iterator i = snapshot.iterator(); i.hasNext();)
      {
        Url cur = (Url) i.next();
        // The type check covers JavaFileNode subclasses as well, using the same lazily loaded
        // class object as the listing loop below.
        if (cur.getFileExtension() != null && (javaFileNodeType == null ? (javaFileNodeType = loadClass("com.borland.jbuilder.node.JavaFileNode")) : javaFileNodeType).isAssignableFrom(FileNode.findFileNodeClass(cur, false)))
        {
          foundJava = true;
          break;
        }
      }
      listClassFiles = !foundJava;
      snapshot.addAll(getPackageContent(pathSet.getFullClassPath(), packageName, foundJava ? VFS.FILTER_DIRECTORIES : VFS.FILTER_ALL));
    }
    List packageVector = new ArrayList();
    for (Iterator i = snapshot.iterator(); i.hasNext();)
    {
      Url cur = (Url) i.next();

      if (VFS.isDirectory(cur))
      {
        // In project mode subpackages come only from autoPackages further down, so directories
        // found on disk are skipped here.
        if (mode == MODE_PROJECT_SOURCE)
          continue;

        /* this is a full package name */
        String name = cur.getFile();

        /* if there's a trailing slash, zap it */
        if (name.endsWith("/"))
          name = name.substring(0, name.length() - 1);

        /* keep only the last path component */
        int slash = name.lastIndexOf('/');
        // A name without any '/' has no last component to use and is dropped.
        if (slash == -1)
          continue;
        name = name.substring(slash + 1);

        /* do not allow illegal package names to appear in the node data */
        if (!SourceInfo.isLegalSubpackage(name))
          continue;
        // A directory named CVS is hidden only when it holds an Entries file; a CVS directory
        // without one is kept as a package.
        if (name.equals("CVS") && VFS.exists(cur.getRelativeUrl("Entries")))
          continue;
        // Child package names are qualified with the parent name, for example "b" under "a"
        // becomes "a.b"; the root package has the empty name.
        if (packageName.length() != 0)
          name = packageName + '.' + name;

        PackageNode pkgnode = new PackageNode(getProject(), null, name);
        pkgnode.setMode(mode);
        pkgnode.setShortName(true);
        packageVector.add(pkgnode);
      }
      else
      {
        /* this is a file name */
        Class fnkClass = FileNode.findFileNodeClass(cur, false);
        // Only Java sources, images and copied resources are listed from the source path; other
        // file types are left out.
        if ((javaFileNodeType == null ? (javaFileNodeType = loadClass("com.borland.jbuilder.node.JavaFileNode")) : javaFileNodeType).isAssignableFrom(fnkClass) ||
            (imageFileNodeType == null ? (imageFileNodeType = loadClass("com.borland.primetime.node.ImageFileNode")) : imageFileNodeType).isAssignableFrom(fnkClass) ||
            (copiedResourceType == null ? (copiedResourceType = loadClass("com.borland.jbuilder.build.CopiedResource")) : copiedResourceType).isAssignableFrom(fnkClass))
          packageVector.add(getProject().getNode(cur));

        // Class names containing '$' are skipped, so "A$1.class" is hidden and only "A.class"
        // shows.
        if (listClassFiles && (classFileNodeType == null ? (classFileNodeType = loadClass("com.borland.jbuilder.node.ClassFileNode")) : classFileNodeType).isAssignableFrom(fnkClass))
          if (cur.getFile().indexOf('$') == -1) // skip inner classes
          packageVector.add(getProject().getNode(cur));
      }
    }

    if (mode == MODE_PROJECT_SOURCE)
    {
      String[] dirs = autoPackages.getSourcePackages();

      /* convert the package path to a string */
      String packageString = (packageName.length() == 0) ? "" : (packageName + '.');
      Set visited = new HashSet();

      /* iterate over the packages */
      for (int i = 0; i < dirs.length; i++)
      {
        String snap = dirs[i];

        /* check to see if this package is suitable */
        if (snap.length() > packageString.length())
        {
          // With packageString "a." the entry "a.b.c" gives the direct child "a.b"; the set below
          // keeps "a.b" from being added twice when "a.b.d" also exists.
          if (snap.startsWith(packageString))
          {
            /* figure out which subpackage is here */
            int dot = snap.indexOf('.', packageString.length());
            if (dot != -1)
              snap = snap.substring(0, dot);

            /* add each subpackage only once */
            if (visited.add(snap))
            {
              PackageNode pkgnode = new PackageNode(getProject(), null, snap);
              pkgnode.setMode(mode);
              pkgnode.setShortName(true);
              packageVector.add(pkgnode);
            }
          }
        }
      }
    }

    // Sorting relies on the nodes being mutually comparable, and it gives the listing a stable
    // order across all path sources.
    Collections.sort(packageVector);
    Node[] retval = new Node[packageVector.size()];
    packageVector.toArray(retval);
    return retval;
  }

  /**
   * Same as getPackageNodes(packageName, MODE_FULL_SOURCE_OR_CLASS).
   */
  public Node[] getPackageNodes(String packageName)
  {
    return getPackageNodes(packageName, MODE_FULL_SOURCE_OR_CLASS);
  }

  /**
   * Collect the children of the package directory below each of the given
   * paths into one set sorted by FileNameComparator.
   */
  public Set getPackageContent(Url[] paths, String packageName, int filter)
  {
    // The TreeSet uses FileNameComparator, so when two paths hold an entry that compares equal,
    // only the first one added is kept.
    Set contentMap = new TreeSet(new FileNameComparator());

    /* iterate over the paths. The paths must be processed in order. */
    for (int i = 0; i < paths.length; i++)
    {
      // Package "a.b" maps to the subdirectory "a/b" under each path root.
      Url subPath = paths[i].getRelativeUrl(packageName.replace('.', '/'));
      contentMap.addAll(Arrays.asList(VFS.getChildren(subPath, filter)));
    }

    return contentMap;
  }

  /**
   * Return the JOT packages of this project, creating them on first use.
   */
  public JotPackages getJotPackages()
  {
    // Created lazily and kept for the life of the project; this method itself is not synchronized.
    if (jotPackages == null)
      jotPackages = new JBPackages(this);
    return jotPackages;
  }

  /** Return a component manager for bean components in this project. */
  public CmtComponents getComponents()
  {
    if (componentManager == null)
      componentManager = new CmtComponentManager(this);
    return componentManager;
  }

  public ProjectPathSet getPaths()
  {
    return pathSet;
  }

  protected void setUrl(Url url) throws DuplicateNodeException
  {
    super.setUrl(url);
    // The library path is derived from the project path, so it must be reset whenever the URL
    // changes.
    pathSet.setLibPath(getProjectPath());
  }

  public JBProject(Url url) throws DuplicateNodeException, InvalidUrlException
  {
    super(url);
    // The constructor sets up the helpers after super(url) returns; until then autoPackages and
    // debugInfoManager are null.
    autoPackages = new AutomaticPackages(this);
    debugInfoManager = new DebugInfoManager(this);
    pathSet.setLibPath(getProjectPath());
  }

  public static void initOpenTool(byte major, byte minor)
  {
    try
    {
      Method m = (jbuilderInfoType == null ? (jbuilderInfoType = loadClass("com.borland.jbuilder.info.JBuilderInfo")) : jbuilderInfoType).getMethod("toString");
      if (Modifier.isSynchronized(m.getModifiers()))
      {
        new JBuilderInfo().equals(Boolean.TRUE);
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      // the project class is registered only on this path
      Project.registerProjectClass("jpr", projectClassName, jbProjectType == null ? (jbProjectType = loadClass("com.borland.jbuilder.node.JBProject")) : jbProjectType, ICON);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Last modification time of the path set that was synchronized with the
   * project properties.
   */
  private long lastSyncTime;
  private DebugInfoManager debugInfoManager;
  /**
   * Package listing modes for getPackageNodes.
   */
  public static final int MODE_PROJECT_SOURCE = 1;
  public static final int MODE_FULL_SOURCE_OR_CLASS = 0;
  private AutomaticPackages autoPackages;
  private JBPackages jotPackages;
  private CmtComponentManager componentManager;

  /**
   * Created during field initialization, which runs right after the superclass constructor, so
   * pathSet is ready when the constructor body uses it.
   */
  private ProjectPathSet pathSet = new ProjectPathSet(this);

  private static final String projectClassName = StringDecoder.decode(19);
  public static final String PROJECT_DIRECTORY = "jbproject";
  public static final String SOURCE_DIRECTORY = "src";
  public static final String BACKUP_DIRECTORY = "bak";
  public static final String CLASSES_DIRECTORY = "classes";
  public static final String DOC_DIRECTORY = "doc";

  public static final String PROPERTY_SOURCEPATH = "SourcePath";
  public static final String PROPERTY_DOCPATH = "DocPath";
  public static final String PROPERTY_OUTPATH = "OutPath";
  public static final String PROPERTY_BAKPATH = "BackupPath";
  public static final String PROPERTY_WORKINGDIRECTORY = "WorkingDirectory";
  public static final String PROPERTY_LIBRARIES = "Libraries";
  public static final String PROPERTY_JDK = "JDK";

  public static final Icon ICON = BrowserIcons.ICON_JBPROJECT;
}
