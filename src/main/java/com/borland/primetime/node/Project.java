package com.borland.primetime.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.Strings.StringEncoding;
import com.borland.primetime.util.WeakValueHashMap;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.NewFilesystem;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.Icon;

/**
 * Abstract base class used to implement distinct Project types. 
 * Project files typical internalize references to other files.
 * <p>
 * Each Project has a unique absolute Url within the VFS that points to its persistent
 * storage.  It also contains unique Url Nodes that point to other files in the VFS; each
 * representing a single reference to a file. The Nodes of a Project define the Project.
 * <p>
 * @see FileNode */
public abstract class Project extends UrlNode {

  static Class urlClass;
  static Class projectClass;

  /**
   * Project listeners.  Null if no listeners are registered.
   * The contents of the List are ProjectListener objects.
   *
   * @see ProjectListener */
  protected ArrayList projectListeners;

  private static final NodePropertyDescriptor lowKey =
          new NodePropertyDescriptor();

  //
  // Project properties, keyed by scope, category and property.
  //

  private TreeMap properties;

  private static final StringEncoding valueEncoding =
          new StringEncoding("\rr\nn\bb\tt\ff", '`');
  private static final StringEncoding keyEncoding =
          new StringEncoding("\rr\nn\bb\tt\ff=#[{]}", '`');

  // Auto properties are kept in a separate ".local" file beside the project file.
  private boolean autoPropertiesDirty;
  private TreeMap autoProperties;

  /**
   * Loads the ".local" file lazily; revert calls this so the map exists before the project's own
   * properties are read.
   */
  private void ensureAutoPropertiesLoaded() {
    if (autoProperties == null)
      loadAutoProperties();
  }

  private void loadAutoProperties() {
    autoProperties = new TreeMap();

    String line;
    final Url url = getAutoPropertiesUrl();
    try {
      BufferedReader b =
              new BufferedReader(new InputStreamReader(VFS.getInputStream(url), "8859_1"));
      try {
        while ((line = b.readLine()) != null) {

          // Only lines of the form category.property[0]=value are kept; any other line is skipped
          // without error.
          int equalsIdx = line.indexOf("[0]=");
          if (equalsIdx == -1)
            continue;

          // The category is everything before the last dot of the key, so a category may itself
          // contain dots while the property may not.
          int categoryIdx = line.substring(0, equalsIdx).lastIndexOf('.');
          if (categoryIdx != -1) {
            // A positive numeric last segment belongs to the property name
            try {
              // A key like "a.b.3[0]=x" is read as category "a" and property "b.3"; a zero, a
              // negative value or a non-number leaves the last segment as the property.
              int potentialNumber = Integer.valueOf(line.substring(categoryIdx + 1, equalsIdx)).intValue();
              if (potentialNumber > 0)
                categoryIdx = line.substring(0, categoryIdx).lastIndexOf('.');
            } catch (Exception e) {
            }
          }
          // A key with no dot at all has no category and the line is dropped.
          if (categoryIdx != -1) {
            final String category = keyEncoding.decode(line.substring(0, categoryIdx));
            final String property = keyEncoding.decode(line.substring(categoryIdx + 1, equalsIdx));

            // The value starts four characters past the match, right after "[0]=".
            final String value = valueEncoding.decode(line.substring(equalsIdx + 4));
            final NodePropertyDescriptor pd = new NodePropertyDescriptor();
            // Auto properties are always stored with scope 0, which keeps every key unique by
            // category and property alone.
            pd.initialize(0, category, property);
            autoProperties.put(pd, value);
          }
        }
      } finally {
        b.close();
      }
    } catch (java.io.IOException e) {
    }
    // A missing or unreadable file leaves an empty map that is not dirty, so nothing is written
    // back until a property changes.
    autoPropertiesDirty = false;
  }

  /**
   * Rewrites the whole ".local" file from the map in key order; an I/O failure is ignored but
   * still clears the dirty flag, so the lost changes are not retried.
   */
  private void saveAutoProperties() {
    if (!autoPropertiesDirty)
      return;

    final Url url = getAutoPropertiesUrl();
    try {
      BufferedWriter b = new BufferedWriter(new OutputStreamWriter(VFS.getOutputStream(url), "8859_1"));
      try {
        final Iterator i = autoProperties.keySet().iterator();
        while (i.hasNext()) {
          final NodePropertyDescriptor pd = (NodePropertyDescriptor)i.next();
          // Keys and values are escaped so that the line breaks, "=", "#" and brackets they
          // contain cannot break the line format read back by loadAutoProperties.
          b.write(Strings.format("{0}.{1}[0]={2}", new Object[]{
                  keyEncoding.encode(pd.getCategory()),
                  keyEncoding.encode(pd.getProperty()),
                  valueEncoding.encode((String)autoProperties.get(pd))
          }));
          b.newLine();
        }
      } finally {
        b.close();
      }
    } catch (java.io.IOException e) {
    }
    autoPropertiesDirty = false;
  }

  private Url getAutoPropertiesUrl() {
    // The file name is the project file name with ".local" appended, e.g. "app.jpx" gives
    // "app.jpx.local".
    return new Url(url.getProtocol(), url.getHost(), url.getFile() + ".local", url.getAnchor());
  }

  /**
   * Relies on autoProperties having been loaded by revert; before that the map is null.
   */
  public String getAutoProperty(String category, String property) {
    final NodePropertyDescriptor pd = new NodePropertyDescriptor();
    pd.initialize(0, category, property);
    return (String)autoProperties.get(pd);
  }

  /**
   * A null value removes the property. Listeners are told only when the stored value really
   * changes, and only then is the file marked for rewriting.
   */
  public void setAutoProperty(String category, String property, String newValue) {
    final NodePropertyDescriptor pd = new NodePropertyDescriptor();
    String oldValue;
    pd.initialize(0, category, property);
    if (newValue == null) {
      oldValue = (String)autoProperties.remove(pd);
      if (oldValue != null) {
        autoPropertiesDirty = true;
        fireProjectPropertyChanged(category, property, oldValue, null);
      }
    } else {
      oldValue = (String)autoProperties.get(pd);
      if (!newValue.equals(oldValue)) {
        autoProperties.put(pd, newValue);
        autoPropertiesDirty = true;
        fireProjectPropertyChanged(category, property, oldValue, newValue);
      }
    }
  }

  /**
   * Returns all LightweightNodes within this <code>Project</code> with the given name.
   * <p>
   *
   * @param name the Node local name to find
   * @return an array of LightweightNodes found
   */
  public synchronized LightweightNode[] findNodes(String name) {
    List nodeList = new ArrayList();
    for (Iterator iterator = getNodeList().iterator(); iterator.hasNext(); ) {
      Object node = iterator.next();
      if (node instanceof LightweightNode && ((LightweightNode)node).getName().equals(name))
        nodeList.add(node);
    }
    return (LightweightNode[])nodeList.toArray(new LightweightNode[nodeList.size()]);
  }

  /**
   * Returns a single Node within this <code>Project</code> that represents the given Url.
   * <p>
   * This method does not create any Nodes.
   * <p>
   *
   * @return a FileNode with the given Url, or null if no such Node exists
   */
  public synchronized FileNode findNode(Url url) {
    return (FileNode)nodesByUrl.get(url);
  }

  /**
   * Returns a Node that represents the given Url in this <code>Project</code>.
   * <p>
   * If a Node with the given Url exists, it is returned.
   * If it does not exist, a <code>FileNode</code> is created and returned.
   * <p>
   *
   * @param url the Url to get a Node for
   * @return a FileNode with the given Url
   */
  public synchronized FileNode getNode(Url url) {
    // The Url is tried as given first, and then in canonical form, so that the canonical lookup
    // runs only on a miss.
    FileNode node = (FileNode)nodesByUrl.get(url);

    if (node == null) {
      url = VFS.getCanonicalUrl(url);
      node = (FileNode)nodesByUrl.get(url);
    }

    if (node == null) {
      // Need to create a new node
      try {
        // The node is created under its canonical Url and registers itself with this project
        // through addNode.
        node = FileNode.create(this, null, url);
      } catch (DuplicateNodeException e) {
        e.printStackTrace(System.err);
        // A duplicate here would mean the map lookups above missed an existing node, which is
        // treated as an internal error.
        throw new AssertionException();
      }
    }
    return node;
  }

  /**
   * Dumps all the nodes to System.out; useful for debugging
   */
  public void dumpAllNodes() {
    System.out.println("--- " + this + " dumpNodes() ---");
    Iterator i = nodes.iterator();
    while (i.hasNext())
      System.out.println(i.next());
  }

  /**
   * Dumps all the nodes for all the projects to System.out; useful for debugging
   * @see com.borland.primetime.node.Project#dumpAllNodes
   *
   */
  public static synchronized void dumpProjects() {
    System.out.println("--- NodeSystem dumpNodes() ---");
    for (Iterator i = projectsByUrl.values().iterator(); i.hasNext(); ) {
      // Projects are held weakly, so entries whose project has been collected are skipped.
      Project project = (Project)((WeakReference)i.next()).get();
      if (project != null)
        project.dumpAllNodes();
    }
  }

  /**
   * Rescans the filesystem for the nodes in this <code>Project</code>.  The default
   * implementation does nothing.
   */
  public void refresh() {
  }

  /**
   * Returns a <code>javax.swing.Icon</code> that represents this node.  The default
   * implementation returns a project icon.
   * <p>
   *
   * @return The icon to display for this node.
   */
  public Icon getDisplayIcon() {
    return BrowserIcons.ICON_PROJECT;
  }

  public String getLongDisplayName() {
    return url.getFile();
  }

  /**
   * Returns a <code>java.lang.String</code> that is the same as the name of this node.
   * <p>
   *
   * @return The name of this node
   */
  public String getDisplayName() {
    return url.getName();
  }

  /**
   * Returns the display sequence for this node.  <code>Project</code> nodes always return
   * 100.
   * <p>
   *
   * @return 100
   */
  public int getDisplaySequence() {
    return 100;
  }

  /**
   * Always returns this node.
   * <p>
   *
   * @return this node.
   */
  public Project getProject() {
    return this;
  }

  /**
   * Saves the <code>Project</code> file using the <code>ProjectStorage</code> that
   * corresponds to its extension.  Throws <code>InvalidUrlException</code> if the
   * <code>Project</code> is <code>new</code> or has no parent directory.
   * <p>
   *
   * @throws IOException
   * @throws InvalidUrlException
   */
  public synchronized void save() throws IOException, InvalidUrlException {
    Url projectHome = getUrl().getParent();
    // The comparison uses == on the protocol string, which matches only when the same interned
    // "new" literal was used to build the Url.
    if (url.getProtocol() == "new" || projectHome == null)
      throw new InvalidUrlException();

    // Subclasses get a chance to update their state before the storage serializes it.
    // getBufferContent calls the same hook again.
    preProjectSave(projectHome);

    Buffer buffer = VFS.getBuffer(url);
    ProjectStorage storage = ProjectStorage.createStorage(this, url);
    try {
      buffer.setContent(storage.getBufferContent());
      buffer.save();
      // The project is marked unmodified only after the buffer has been saved without error.
      modified = false;
    } catch (ReadOnlyException roe) { throw new IOException(); }
  }

  /**
   * Returns whether a given <code>Project</code> cannot be saved with its current URL.
   * This determination is made by the class of the <code>ProjectStorage</code> for the
   * <code>Project</code>.
   * <p>
   *
   * @return true if <code>Project</code> cannot be saved with its current Url; false otherwise
   */
  public boolean isNew() {
    // A project counts as new when its storage cannot write it, when its extension has no storage,
    // when it lives on the "new" filesystem, or when it has changes but the file is read-only.
    try {
      ProjectStorage ps = ProjectStorage.createStorage(this, url);
      if (!ps.canWriteProject())
        return true;
    } catch (InvalidUrlException e) {
      return true;
    }
    if (url.getFilesystem() == NewFilesystem.FILESYSTEM)
      return true;
    if (isModified() && VFS.isReadOnly(url))
      return true;
    return false;
  }

  /**
   * Returns whether a given <code>Project</code> has unsaved changes,
   * <p>
   *
   * @return true if <code>Project</code> currently has unsaved changes; false otherwise
   */
  public boolean isModified() {
    return modified;
  }

  void setModified() {
    modified = true;
  }

  /**
   * Checks the given <code>Project</code> to determine its consistency.
   * <p>
   *
   */
  public void check() {
    // Consistency checking also flushes pending auto properties before the node-level check.
    Url projectHome = getUrl().getParent();
    if (projectHome != null)
      preProjectSave(projectHome);

    if (autoPropertiesDirty)
      saveAutoProperties();

    super.check();
  }

  public boolean isPersistant() {
    return true;
  }

  /**
   * Maps Urls to their loaded Projects.
   */
  private static HashMap projectsByUrl = new WeakValueHashMap();

  /**
   * Notifies the registered listeners of a change to the specified node.
   */
  public synchronized void fireNodeChanged(Node node) {
    if (projectListeners != null) {
      // Listeners are called on a copy, so a listener may add or remove listeners during
      // notification without breaking the iteration.
      ArrayList listeners = (ArrayList)projectListeners.clone();
      Iterator iterator = listeners.iterator();

      while (iterator.hasNext()) {
        ProjectListener listener = (ProjectListener)iterator.next();
        listener.nodeChanged(this, node);
      }
    }
  }

  /**
   * Notifies the registered listeners of a change to the specified node's children
   */
  public synchronized void fireChildrenChanged(Node parent) {
    if (projectListeners != null) {
      ArrayList listeners = (ArrayList)projectListeners.clone();
      Iterator iterator = listeners.iterator();
      while (iterator.hasNext()) {
        ProjectListener listener = (ProjectListener)iterator.next();
        listener.nodeChildrenChanged(this, parent);
      }
    }
  }

  /**
   * Notifies the registered listeners of a property change on this Project.
   */
  public synchronized void fireProjectPropertyChanged(String category, String property,
          String oldValue, String newValue) {
    if (projectListeners != null) {
      ArrayList listeners = (ArrayList)projectListeners.clone();
      Iterator iterator = listeners.iterator();
      while (iterator.hasNext()) {
        ProjectListener listener = (ProjectListener)iterator.next();
        listener.projectPropertyChanged(this, category, property, oldValue, newValue);
      }
    }
  }

  /**
   * Removes a <code>ProjectListener</code>, if any.
   * <p>
   *
   * @param listener the <code>ProjectListener</code> to remove
   */
  public synchronized void removeProjectListener(ProjectListener listener) {
    if (projectListeners != null) {
      projectListeners.remove(listener);
      // The list is dropped once empty so that the fire methods can skip work with a null check.
      if (projectListeners.isEmpty())
        projectListeners = null;
    }
  }

  /**
   * Adds a <code>ProjectListener</code>.
   * <p>
   *
   * @param listener the <code>ProjectListener</code> to add
   */
  public synchronized void addProjectListener(ProjectListener listener) {
    if (projectListeners == null)
      projectListeners = new ArrayList(2);
    projectListeners.add(listener);
  }

  SortedMap getAllProperties() {
    return properties;
  }

  SortedMap getPropertyRange(int scope) {
    // Each call builds its own range keys, because the returned view keeps them as its bounds; no
    // shared key is touched, so no lock is needed.
    NodePropertyDescriptor low = new NodePropertyDescriptor();
    NodePropertyDescriptor high = new NodePropertyDescriptor();
    // Scope s covers every key from (s, "", null) up to but not including (s+1, null, null); for
    // scope 2 that is the whole of scope 2.
    low.initialize(scope, "", null);
    high.initialize(scope + 1, null, null);
    // The returned view is backed by properties, so callers see later changes to the map.
    return properties.subMap(low, high);
  }

  String getStoredProperty(int scope, String category, String property) {
    String result;
    synchronized (lowKey) {
      lowKey.initialize(scope, category, property);
      result = (String)properties.get(lowKey);
    }
    return result;
  }

  /**
   * The notify flag lets loading code fill in properties without marking the project modified.
   * Only scope 0 changes reach listeners.
   */
  void putStoredProperty(int scope, String category, String property, String newValue, boolean notify) {
    final NodePropertyDescriptor pd = new NodePropertyDescriptor();
    pd.initialize(scope, category, property);
    if (newValue == null) {
      Object oldValue = properties.remove(pd);
      if (notify && oldValue != null) {
        modified = true;
        if (scope == 0)
          fireProjectPropertyChanged(category, property,
                  (String)oldValue, null);
      }
    } else {
      Object oldValue = properties.get(pd);
      if (!newValue.equals(oldValue)) {
        properties.put(pd, newValue);
        if (notify) {
          modified = true;
          if (scope == 0)
            fireProjectPropertyChanged(category, property,
                    (String)oldValue, newValue);
        }
      }
    }
  }

  /**
   * The last allocated Node ID.
   */
  private int nodeIdCounter;

  /**
   * False when the nodes must be re-sorted before the next range lookup
   */
  private boolean nodesSorted;

  /**
   * All Nodes of this Project.
   */
  private LinkedList nodes;

  private HashMap nodesByUrl;

  private static final List emptyList = new ArrayList(0);
  private static final Comparator nodeIdComparator = new NodeIdComparator();

  /**
   * Returns the list of Nodes that lie within the given Node.
   * <p>
   *
   * @param parent Node to search for
   * @return List of Nodes that lie within the given Node as Objects
   */
  List getNodesInRange(Node parent) {
    // Nodes are sorted by ID lazily, on the first range lookup after an add, instead of on every
    // add.
    if (!nodesSorted)
      synchronized (this) {
        Collections.sort(nodes, nodeIdComparator);
        nodesSorted = true;
      }

    // The probe keys are meant to fall between node IDs, so binarySearch returns -(insertion
    // point)-1, and negating it and subtracting 1 gives the insertion point. For parent ID 5 this
    // covers the nodes ordered between keys 5 and 6.
    int start = -Collections.binarySearch(nodes, new Integer(parent.getNodeID()), nodeIdComparator) - 1;
    int end = -Collections.binarySearch(nodes, new Integer(parent.getNodeID() + 1), nodeIdComparator) - 1;

    // If both searches returned the same value, no nodes were found
    if (start == end)
      return emptyList;

    // The sub-list is a view of nodes and becomes invalid once a node is added or removed.
    return nodes.subList(start, end);
  }

  synchronized int nextNodeId() {
    return ++nodeIdCounter;
  }

  List getNodeList() {
    return nodes;
  }

  /**
   * A FileNode whose Url is already in use is rejected before anything changes. Nodes without a
   * parent do not mark the project modified.
   */
  synchronized void addNode(Node node) throws DuplicateNodeException {
    int nodeID = node.getNodeID();
    Integer nodeHash = new Integer(nodeID);

    if (node instanceof FileNode &&
            nodesByUrl.get(((FileNode)node).getUrl()) != null)
      throw new DuplicateNodeException();

    if (node.getParent() != null)
      modified = true;
    if (node instanceof FileNode)
      nodesByUrl.put(((FileNode)node).getUrl(), node);
    nodes.add(node);

    // A newly appended node can break the ID order, so the next getNodesInRange has to sort again.
    nodesSorted = false;   // Re-sort before the next range lookup
  }

  synchronized boolean removeNode(Node node) {
    if (nodes.remove(node)) {
      if (node instanceof FileNode)
        nodesByUrl.remove(((FileNode)node).getUrl());
      if (node.getParent() != null)
        modified = true;
      return true;
    } else
      return false;
  }

  /**
   * Name prefix for untitled projects and files.
   */
  public static final String PREFIX_UNTITLED = NodeResourceStrings.getResourceString(13);

  private boolean modified;

  private Url url;

  private int untitledFileCount;
  private static int newProjectCounter = 1;
  private static int newFileCounter = 1;

  /**
   * Creates a FileNode with an untitled name based on the given type, using the
   * <code>new</code> protocol.
   * <p>
   *
   * @param type the type to base the new filename on
   * @return a FileNode for the new untitled Url
   */
  public synchronized FileNode createFileNode(String type) {
    Url url;
    // newFileCounter is static and shared by all projects, so the lock is on the Project class
    // rather than on this instance.
    synchronized (projectClass == null ? projectClass = loadClass("com.borland.primetime.node.Project") : projectClass) {
      // This gives a Url such as new:"3/Untitled1.java". The static counter keeps the Url unique
      // across projects, while untitledFileCount numbers the name within this project.
      url = new Url("new", newFileCounter++ + "/" + PREFIX_UNTITLED + untitledFileCount++ + '.' + type);
    }
    return getNode(url);
  }

  /**
   * Creates a Project from a given type, using the <code>new</code> protocol.
   * <p>
   * @param type the type to base the new filename on
   * @return a Project created based on the given type
   * @see #getProject
   */
  public static synchronized Project createProject(String type) {
    // Each call uses a fresh number, e.g. "Untitled2.jpx", so new projects never collide in the
    // registry.
    Url url = new Url("new", PREFIX_UNTITLED + newProjectCounter++ + '.' + type);
    try {
      return getProject(url);
    } catch (InvalidUrlException e) { e.printStackTrace(System.err); }
    // getProject is expected never to fail for a freshly numbered Url with a registered project
    // type.
    throw new AssertionException();
  }

  /**
   * Renames the file of this <code>Project</code> to the given Url.
   * <p>
   *
   * @throws InvalidUrlException
   * @throws DuplicateNodeException
   * @throws IOException
   * @throws ReadOnlyException
   */
  public void rename(Url newUrl)
          throws IOException, InvalidUrlException, DuplicateNodeException, ReadOnlyException {
    if (newUrl.equals(url))
      return;
    if (VFS.isReadOnly(url))
      throw new ReadOnlyException();

    // The target extension has to map to this same project class, otherwise the file would reopen
    // as a different type.
    if (getProjectClass(newUrl) != getClass())
      throw new InvalidUrlException();

    // When both extensions use the same storage format the file can be moved as it is. Otherwise
    // it is written anew in the target format and the old file is deleted afterwards.
    if (ProjectStorage.getStorageClass(newUrl) == ProjectStorage.getStorageClass(url)) {
      VFS.rename(url, newUrl);
      setUrl(newUrl);
    } else {
      Url myOldUrl = url;
      saveAs(newUrl);
      VFS.delete(myOldUrl);
    }
  }

  public void saveAs(Url newUrl)
          throws IOException, InvalidUrlException, DuplicateNodeException {
    if (newUrl.equals(url))
      return;

    if (getProjectClass(newUrl) != getClass())
      throw new InvalidUrlException();

    // The project is re-registered under the new Url before saving, so save writes to the new
    // location.
    setUrl(newUrl);

    save();
  }

  public void revert() {
    ensureAutoPropertiesLoaded();
    // All node and property state is rebuilt from storage, and the sorted flag is set because an
    // empty list is already sorted.
    properties = new TreeMap();
    nodesByUrl = new HashMap();
    nodes = new LinkedList();
    nodesSorted = true;
    try {
      ProjectStorage.createStorage(this, url).initializeProject();
    } catch (Exception e) {
      e.printStackTrace(System.err);
      // Any failure to read the project is turned into an unchecked error that names the Url.
      throw new AssertionException(NodeResourceStrings.getResourceString(11) + url);
    }
    modified = false;
    fireChildrenChanged(this);
  }

  /**
   * Hook called after the <code>Project</code> has been loaded.
   * @param projectHome Project directory
   */
  protected void postProjectLoad(Url projectHome) { }

  /**
   * Hook called before the <code>Project</code> is saved.
   *
   * @param projectHome Project directory
   */
  protected void preProjectSave(Url projectHome) { }

  /**
   * Returns a <code>Project</code> corresponding to the given Url, creating the reference if necessary.
   * Expects extension of Url to match a <code>Project</code> type.  Uses <code>ProjectStorage</code>
   * classes to parse the <code>Project</code> files.
   * <p>
   *
   * @param url the Url to create a new <code>Project</code> for; must contain extension
   * @return the <code>Project</code> represented by that Url
   */
  public static synchronized Project getProject(Url url)
          throws InvalidUrlException {
    Project project = (Project)projectsByUrl.get(url);
    if (project == null) {
      url = VFS.getCanonicalUrl(url);
      project = (Project)projectsByUrl.get(url);
    }
    if (project == null) {
      try {
        project = instantiateProject(url);
      } catch (DuplicateNodeException e) {
        e.printStackTrace(System.err);
        throw new AssertionException();
      }
    }
    return project;
  }

  /**
   * Returns a <code>Project</code> corresponding to the given Url, and returns null otherwise.
   * @param url the Url to find a Project for
   * @return the Project if found, null otherwise
   */
  public static synchronized Project findProject(Url url) {
    return (Project)projectsByUrl.get(url);
  }

  private static synchronized void registerProject(Url url, Project project)
          throws DuplicateNodeException {
    if (projectsByUrl.get(url) != null)
      throw new DuplicateNodeException();
    projectsByUrl.put(url, project);
  }

  private static synchronized Project instantiateProject(Url url)
          throws InvalidUrlException, DuplicateNodeException {
    Class projectClass = getProjectClass(url);
    if (projectClass == null)
      throw new InvalidUrlException();
    try {
      // Project subclasses have to declare a public constructor that takes a Url, because
      // reflection looks up exactly that signature.
      Constructor constructor = projectClass.getConstructor(new Class[]{urlClass == null ? urlClass = loadClass("com.borland.primetime.vfs.Url") : urlClass});
      Project project = (Project)constructor.newInstance(new Object[]{url});
      // The constructor registers the project, and revert then loads its content from storage.
      project.revert();
      return project;
    } catch (InvocationTargetException e) {
      // A DuplicateNodeException thrown inside the constructor is passed on unwrapped; every other
      // failure ends in an AssertionException.
      if (e.getTargetException() instanceof DuplicateNodeException)
        throw (DuplicateNodeException)e.getTargetException();
      else e.printStackTrace(System.err);
    } catch (Exception e) { e.printStackTrace(System.err); }
    throw new AssertionException();
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  private static Class getProjectClassForExtension(String extension) {
    FileType fileType;

    if ((fileType = FileType.getFileType(extension)) == null)
      return null;
    Class nodeClass = fileType.getNodeType();

    // Only Project subclasses qualify
    if (!(projectClass == null ? projectClass = loadClass("com.borland.primetime.node.Project") : projectClass).isAssignableFrom(nodeClass))
      nodeClass = null;

    return nodeClass;
  }

  private static Class getProjectClass(Url url) {
    return getProjectClassForExtension(url.getFileExtension());
  }

  public static synchronized void registerProjectClass(String extension,
          String displayName, Class projectClass, Icon icon) {
    FileType fileType;

    // This registers the extension with the given class as its node type. isProjectExtension and
    // getProjectClass check that type against Project.
    fileType = new FileType(displayName, projectClass, Project.projectClass == null ? Project.projectClass = loadClass("com.borland.primetime.node.Project") : Project.projectClass, icon);
    FileType.registerFileType(extension, fileType);
  }


  /**
   * Returns whether the given extension is registered for a <code>Project</code> class.
   * <p>
   *
   * @param type the extension to check
   * @return true if the extension maps to a Project class; false otherwise
   */
  public static boolean isProjectExtension(String type) {
    FileType fileType;

    if ((fileType = FileType.getFileType(type)) == null)
      return false;
    Class nodeClass = fileType.getNodeType();

    return (projectClass == null ? projectClass = loadClass("com.borland.primetime.node.Project") : projectClass).isAssignableFrom(nodeClass);
  }

  /**
   * Returns whether the given Url is a <code>Project</code>.
   * <p>
   *
   * @param url the Url to check
   * @return true if the Url's extension maps to a Project class; false otherwise
   */
  public static boolean isProjectUrl(Url url) {
    return getProjectClass(url) != null;
  }

  /**
   * Returns the directory containing this <code>Project</code> file.
   * <p>
   *
   * @return the parent Url of this <code>Project</code>
   */
  public Url getProjectPath() {
    return getUrl().getParent();
  }

  /**
   * Returns the Url of this <code>Project</code>.
   * <p>
   *
   * @return the Url of this <code>Project</code>
   */
  public Url getUrl() {
    return url;
  }

  /**
   * Changes the Url of this <code>Project</code> and re-registers it under the new Url.
   * <p>
   *
   * @param url the new Url
   */
  protected synchronized void setUrl(Url url)
          throws DuplicateNodeException {

    // Another project already registered under the target Url blocks the change, and nothing is
    // altered in that case.
    if (projectsByUrl.containsKey(url))
      throw new DuplicateNodeException();
    projectsByUrl.remove(this.url);
    projectsByUrl.put(url, this);
    this.url = url;
    modified = true;
    fireNodeChanged(this);
    fireNodeRenamed();
  }

  /**
   * Category for pre-defined, standardized properties like the encoding (see
   * <code>ENCODING</code>) of the <code>Project</code>.
   */
  public static final String CATEGORY_DEFAULT = "sys";

  /**
   * Property key for storing the encoding of the text in a Project.
   * <p>
   *
   * @see #setEncoding(String)
   */
  public static final String ENCODING = "Encoding";

  /**
   * Associates an encoding with this <code>Project</code>.
   * <p>
   *
   * @param encoding encoding description
   * @see #ENCODING
   */
  public void setEncoding(String encoding) {
    setProperty(CATEGORY_DEFAULT, ENCODING, encoding);
  }

  /**
   * Retrieves an encoding associated with this <code>Project</code>.
   * <p>
   *
   * @return the encoding; <code>default</code> if the property has not been set
   * @see #ENCODING
   */
  public String getEncoding() {
    return getProperty(CATEGORY_DEFAULT, ENCODING, "default");
  }

  /**
   * Creates a new Project object and registers it under the given Url.
   * <p>
   *
   * @param url the Url to create a new Project object for
   */
  protected Project(Url url) throws DuplicateNodeException, InvalidUrlException {
    nodes = new LinkedList();
    nodesByUrl = new HashMap();
    nodesSorted = true;
    modified = false;
    untitledFileCount = 1;
    autoPropertiesDirty = false;
    properties = new TreeMap();
    // Only Urls whose extension maps to a Project class may create a project; registerProject then
    // rejects a Url that is already taken.
    if (!isProjectUrl(url))
      throw new InvalidUrlException();

    this.url = url;
    registerProject(url, this);
  }

}
