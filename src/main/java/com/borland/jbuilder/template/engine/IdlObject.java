package com.borland.jbuilder.template.engine;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An element of an IDL file as the templates see it: a module, interface, operation, attribute,
 * parameter or other type, with its name, its type (for members), its children and its hints.
 * The root object stands for the file. A hint not set on an object is looked for on the objects
 * around it, so hints set on the root reach every object.
 */
public class IdlObject {
  public static final String ROOT = "root";
  public static final String MODULE = "module";
  public static final String INTERFACE = "interface";
  public static final String OPERATION = "operation";
  public static final String ATTRIBUTE = "attribute";
  public static final String PARAMETER = "parameter";
  public static final String TYPE = "type";

  private final String kind;
  private final String name;
  private String type;
  private IdlObject parent;
  private final Vector children = new Vector();
  private final Hashtable hints = new Hashtable();

  public IdlObject(String kind, String name) {
    this.kind = kind;
    this.name = name;
  }

  public IdlObject(String kind, String name, String type) {
    this(kind, name);
    this.type = type;
  }

  public String getKind() {
    return kind;
  }

  public String getName() {
    return name;
  }

  /**
   * The type of a member: the result of an operation, the type of an attribute or parameter.
   */
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public IdlObject getParent() {
    return parent;
  }

  /**
   * The name with the names of the modules and interfaces around it, joined with "::".
   */
  public String getScopedName() {
    if (parent == null || parent.parent == null) {
      return name;
    }
    return parent.getScopedName() + "::" + name;
  }

  /**
   * The scoped name as a Java name: "a::b::I" gives "a.b.I".
   */
  public String getJavaName() {
    String scoped = getScopedName();
    return scoped == null ? null : scoped.replaceAll("::", ".");
  }

  public void addChild(IdlObject child) {
    // This sets the parent link that getScopedName, getHint and valueOf("First") walk up.
    child.parent = this;
    children.addElement(child);
  }

  public IdlObject[] getChildren() {
    IdlObject[] result = new IdlObject[children.size()];
    children.copyInto(result);
    return result;
  }

  /**
   * The children of that kind, or all of them for a null kind.
   */
  public IdlObject[] getChildren(String kind) {
    Vector found = new Vector();
    for (int i = 0; i < children.size(); i++) {
      IdlObject child = (IdlObject) children.elementAt(i);
      if (kind == null || kind.equals(child.kind)) {
        found.addElement(child);
      }
    }
    IdlObject[] result = new IdlObject[found.size()];
    found.copyInto(result);
    return result;
  }

  /**
   * The objects of that kind in this object and, depth first, in its children.
   */
  public Vector findAll(String kind) {
    Vector found = new Vector();
    collect(kind, found);
    return found;
  }

  private void collect(String kind, Vector found) {
    for (int i = 0; i < children.size(); i++) {
      IdlObject child = (IdlObject) children.elementAt(i);
      // Unlike getChildren, this method does not accept a null kind. This object itself is never
      // matched, only its descendants.
      if (kind.equals(child.kind)) {
        found.addElement(child);
      }
      // Depth first: a child's descendants come before its next sibling.
      child.collect(kind, found);
    }
  }

  public void addHint(String name, String value) {
    // A later hint of the same name replaces the earlier one. Hashtable rejects null names and
    // values.
    hints.put(name, value);
  }

  /**
   * The hint of that name, set on this object or on one around it; null when none is.
   */
  public String getHint(String name) {
    // The nearest object wins: a hint on this object hides a hint of the same name on the objects
    // around it.
    for (IdlObject o = this; o != null; o = o.parent) {
      String value = (String) o.hints.get(name);
      if (value != null) {
        return value;
      }
    }
    return null;
  }

  public Enumeration getHintNames() {
    // Only this object's own hints are listed, not the ones getHint finds on the objects around
    // it.
    return hints.keys();
  }

  public String toString() {
    return name;
  }
}
