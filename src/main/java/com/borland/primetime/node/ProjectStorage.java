package com.borland.primetime.node;

import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads and writes Project files.
  * A ProjectStorage class is registered per file extension and is used to load
  * and save the Nodes of a Project.
  * <p>
  * @see Project
  */
public abstract class ProjectStorage {
    static Class urlClass;
    static Class projectClass;
    // Registered ProjectStorage classes by lower-case file extension
    private static Map storageClasses = new HashMap();

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

    public ProjectStorage(Project project) {
        this.project = project;
    }

  synchronized static ProjectStorage createStorage(Project project, Url url)
          throws InvalidUrlException {
    // Storage classes are chosen by file extension, without regard to case.
    Class storageClass = getStorageClass(url);
    if (storageClass == null)
      throw new InvalidUrlException();

    try {
      Constructor constructor =
              storageClass.getConstructor(new Class[]{projectClass == null ? projectClass = loadClass("com.borland.primetime.node.Project") : projectClass});
      return (ProjectStorage)constructor.newInstance(new Object[]{project});
    } catch (Exception e) { }
    throw new AssertionException();
  }

  synchronized static Class getStorageClass(Url url) {
    return (Class)storageClasses.get(url.getFileExtension().toLowerCase());
  }

  /** Registers a <CODE>ProjectStorage</CODE> class for a file extension.
   * <p>
   * @param suffix the file extension
   * @param contentType not used
   * @param storageClass the ProjectStorage class, should extend <code>com.borland.primetime.node.ProjectStorage</code>
   * @see #createStorage
   */
  public static synchronized void registerStorageClass(String suffix, String contentType,
          Class storageClass) {
    storageClasses.put(suffix.toLowerCase(), storageClass);
  }

  /**
   * Returns the persistent Nodes of the Project, followed by the Project itself, as written
   * by <code>writeProject</code>.
   * @return the serialized Project content
   */
  public byte[] getBufferContent() {
    // A project with no parent directory serializes to an empty array.
    Url projectHome = project.getUrl().getParent();
    if (projectHome == null)
      return new byte[0];

    // The node list is copied, so removing non-persistent nodes leaves the project's own list
    // untouched. The project itself always goes last.
    List nodeList = new ArrayList(project.getNodeList());
    for (int i = nodeList.size() - 1; i >= 0; --i)
      if (!((Node)nodeList.get(i)).isPersistant())
        nodeList.remove(i);
    nodeList.add(project);

    try {
      project.preProjectSave(projectHome);

      ByteArrayOutputStream bas = new ByteArrayOutputStream();
      writeProject(bas, projectHome, nodeList);
      bas.close();
      return bas.toByteArray();
    } catch (Exception e) {
      e.printStackTrace(System.err);
      throw new AssertionException(Strings.format(NodeResourceStrings.getResourceString(3), project.getDisplayName()));
    }
  }

  /**
   * Writes the persistent nodes of the project, followed by the <code>Project</code> itself.
   * The default implementation throws <code>ReadOnlyException</code>.
   * @param out
   * @param projectHome
   * @param nodeList Nodes to save, including <code>project</code>
   * @throws IOException
   */
  protected void writeProject(OutputStream out, Url projectHome, List nodeList)
          throws IOException {
    throw new ReadOnlyException();
  }


  /** True if this storage can write the Project.
    *
    * @return true if this <code>ProjectStorage</code> can write the <code>Project</code>
    */
  public boolean canWriteProject() {
    return false;
  }

  /**
   * If the project file does not exist, the default project, if one is set, is read into this
   * project with a storage chosen by the default Url's extension. With neither, the project stays
   * empty.
   */
  public void initializeProject() {
        InputStream in = null;
        try {
            Url storedUrl = project.getUrl();
            if (VFS.exists(storedUrl)) {
                Url projectHome = storedUrl.getParent();

        in = new BufferedInputStream(VFS.getInputStream(storedUrl));
                readProject(in, projectHome);
                project.postProjectLoad(projectHome);
            } else {
                Url defaultLocation = getDefaultProjectUrl();
                if (defaultLocation != null) {
                    Url defUrl = defaultLocation.getParent();
          in = VFS.getInputStream(defaultLocation);
                    final ProjectStorage storage = createStorage(project, defaultLocation);
                    // Paths are resolved against the default project's directory, not the new
                    // project's.
                    storage.readProject(in, defUrl);
                    project.postProjectLoad(defUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
            throw new AssertionException(Strings.format(NodeResourceStrings.getResourceString(2), project.getDisplayName()));
        } finally {
            if (in != null)
                try { in.close(); } catch (java.io.IOException e) { }
        }
    }

  /**
   * Reads and parses an <code>InputStream</code> into nodes.
   * <p>
   *
   * @exception Exception
   * @param in <code>InputStream</code> to parse
   * @param projectHome containing project directory or null
   * @see #writeProject
   */
  protected abstract void readProject(InputStream in, Url projectHome)
          throws Exception;

  /**
   * Creates a <code>FileNode</code> for the specified Url under the specified <code>Project</code> and
   * <code>Node</code> parent.
   * @param baseProject the Project to create the node in
   * @param parent the parent Node
   * @param url the Url of the new node
   */
  protected FileNode createParentedFileNode(Project baseProject, Node parent, Url url)
          throws DuplicateNodeException {
    return FileNode.create(baseProject, parent, url);
  }

    /**
     * Returns the Url of the project read when a Project file does not exist yet.
     * @return the default Project Url
     * @see #setDefaultProjectUrl
     */
    public static Url getDefaultProjectUrl() {
        return defaultProjectUrl;
    }

    /**
     * Sets the Url of the project read when a Project file does not exist yet.
     * @param url the default to set the Project Url to.
     * @see #getDefaultProjectUrl
     */
    public static void setDefaultProjectUrl(Url url) {
        defaultProjectUrl = url;
    }
    private static Url defaultProjectUrl = null;

 /**
  * The <code>Project</code> handled by this storage.
  */
  protected Project project;
}
