/*
 * Base for project nodes identified by a name rather than a file url, plus a registry from type
 * names to node classes. The lookup methods first run FileType.initialize once, which loads the
 * "Node" open tools whose entry points register types. createLightweightNode then builds a node
 * reflectively through its (Project, Node, String) constructor. Each node adds itself to its
 * project when constructed and registers again when renamed.
 */
package com.borland.primetime.node;

import com.borland.primetime.util.AssertionException;

import java.util.HashMap;
import java.util.Map;

public abstract class LightweightNode extends Node {
  public LightweightNode(Project project, Node parent, String name) {
    super(project,parent);
    this.name = name;
    try {
      project.addNode(this);
      if(parent != null) project.fireChildrenChanged(parent);
    } catch(DuplicateNodeException e) {
      e.printStackTrace(System.err);
      throw new AssertionException();
    }
  }

  public String getDisplayName() {
    return name;
  }

  public static synchronized LightweightNode createLightweightNode(String nodeType, Project project, Node parent, String name) {
    Class nodeClass = findLightweightNodeClass(nodeType);
    // An unregistered type still yields a node: an UnknownLightweightNode that keeps the type
    // string, so findLightweightNodeType can return it.
    if(nodeClass == null) return new UnknownLightweightNode(project, parent, name, nodeType);
    try {
      return (LightweightNode) nodeClass.getConstructor(new Class[] {projectClass == null? projectClass = classForName("com.borland.primetime.node.Project"): projectClass, LightweightNode.nodeClass == null? LightweightNode.nodeClass = classForName("com.borland.primetime.node.Node"): LightweightNode.nodeClass, stringClass == null? stringClass = classForName("java.lang.String"): stringClass}).newInstance(new Object[]{project,parent,name});
    } catch(Exception e) {
      // Any reflection failure, such as a subclass without the three-argument constructor, is
      // printed, and null is returned.
      e.printStackTrace(System.err);
    }
    return null;
  }

  public static synchronized Class findLightweightNodeClass(String nodeType) {
    if(!initialized) {
      initialized = true;
      FileType.initialize();
    }
    return (Class) classByType.get(nodeType.toLowerCase());
  }

  public static synchronized String findLightweightNodeType(Node node) {
    if(!initialized) {
      initialized = true;
      FileType.initialize();
    }
    if(node instanceof UnknownLightweightNode) return ((UnknownLightweightNode) node).getType();
    return (String) typeByClass.get(node.getClass());
  }

  public static synchronized void registerLightweightNodeClass(String nodeType, Class nodeClass) {
    // classByType is keyed by the lowercased type, while typeByClass keeps the spelling given. So
    // after registering "Folder", the lookup "FOLDER" finds the class, and the class maps back to
    // "Folder".
    classByType.put(nodeType.toLowerCase(), nodeClass);
    typeByClass.put(nodeClass, nodeType);
  }

  /**
   * Changes the name of this node.
   * @param name new name
   */
  public void setName(String name) {
    Project project = getProject();
    synchronized(project) {
      // The node must be removed before its name changes and added back afterwards. A duplicate
      // name is treated as an internal error, unlike FileNode.setUrl, which restores the old
      // value.
      if(!project.removeNode(this)) throw new AssertionException();
      this.name = name;
      try {
        project.addNode(this);
        Node parent = getParent();
        if(parent != null) project.fireChildrenChanged(parent);
      } catch(DuplicateNodeException e) {
        e.printStackTrace(System.err);
        throw new AssertionException();
      }
    }
    fireNodeRenamed();
  }

  public String getName() {
    return name;
  }

  public boolean isUserRenamable() { return false; }

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  // used by createLightweightNode()
  static Class nodeClass;
  static Class defaultClass;
  static Class projectClass;
  static Class stringClass;
  private String name;
  private static Map typeByClass = new HashMap();
  private static Map classByType = new HashMap();
  private static boolean initialized = false;
}
