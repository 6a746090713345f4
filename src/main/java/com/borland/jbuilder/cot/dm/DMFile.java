package com.borland.jbuilder.cot.dm;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentManager;
import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.cot.CotModule;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.dm.accessors.PropertyAccessorManager;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

/**
 * A Java data module read into the model: the module type named after its class, whose parts are
 * the data module's components. Such a file is read only.
 */
public class DMFile extends DMType implements CotFile, CotModule {
  CotFiles files;
  Url url;
  long timestamp;
  /** How properties of the parts are kept as hints. */
  PropertyAccessorManager accessorManager = new PropertyAccessorManager();
  /** The parts by name, subcomponent and live instance. */
  ElementIndex elementIndex = new ElementIndex();
  CmtComponentManager manager;
  CmtComponent component;

  public DMFile(CotFiles files, Url url) {
    super(null, null);
    this.files = files;
    this.url = url;
    // The data module is its own file and its only module type.
    file = this;
    String fname = url.getName();
    int dot = fname.lastIndexOf('.');
    // The module name is the file name without its last extension: "Orders.java" gives "Orders",
    // while ".x" is kept whole.
    name = dot > 0 ? fname.substring(0, dot) : fname;
    // This is the baseline checkReread compares against.
    timestamp = VFS.getLastModified(url);
  }

  /**
   * The design-time component of the data module's class, or null when the project cannot read
   * it.
   */
  CmtComponent moduleComponent() {
    // Built lazily and only for a JBProject; otherwise component stays null and each call tries
    // again.
    if (component == null && files != null && files.getProject() instanceof JBProject) {
      // The manager is created once and kept even when checkReread drops the component.
      if (manager == null)
        manager = new CmtComponentManager((JBProject) files.getProject());
      component = manager.getComponent(url);
    }
    return component;
  }

  /**
   * The component of a class, through the manager of this data module.
   */
  CmtComponent componentOf(String className) {
    // Loading the module component first ensures the manager exists; without it, manager could
    // still be null here.
    return moduleComponent() != null ? manager.getComponent(className) : null;
  }

  public boolean isModule() {
    return true;
  }

  public CotType getType(String name) {
    // Matches the scoped or the plain module name; any other name gives null, since nothing else
    // is declared.
    return name.equals(getScopedName()) || name.equals(getName()) ? this : null;
  }

  public CotType[] getTypes() {
    return new CotType[] {this};
  }

  public CotType getDeclaredType(String name) {
    // Compares only the last component, so "::X::Orders" matches a module named Orders.
    return CotNames.getTypeName(name).equals(getName()) ? this : null;
  }

  public CotType[] getDeclaredTypes() {
    return getTypes();
  }

  public Url getUrl() {
    return url;
  }

  public CotFiles getCotFiles() {
    return files;
  }

  public long getTimestamp() {
    return timestamp;
  }

  /**
   * Forgets the component when the file changed on disk; true then.
   */
  public boolean checkReread() {
    long now = VFS.getLastModified(url);
    // Any change in the modification time, earlier or later, counts; the component is reloaded on
    // demand, and the manager is kept.
    if (now != timestamp) {
      timestamp = now;
      component = null;
      return true;
    }
    return false;
  }

  public void release() {
    // Without a file set there is nowhere to hand the file back.
    if (files != null)
      files.release(this);
  }
}
