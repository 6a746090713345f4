package com.borland.jbuilder.cmt;

import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

import java.util.HashMap;

/**
 * The component manager of a project: it describes classes for design (one component per class,
 * kept) and opens the project's source files as component sources.
 */
public class CmtComponentManager implements CmtComponents {
  JBProject project;
  JotPackages packages;
  /**
   * Keyed by class name; entries are never removed in this class.
   */
  HashMap components = new HashMap();
  /**
   * Keyed by Url; an entry leaves only through releaseComponent.
   */
  HashMap sources = new HashMap();

  public CmtComponentManager(JBProject project) {
    this.project = project;
  }

  /** A manager over the given packages (for a project that is not open in the IDE). */
  public CmtComponentManager(JBProject project, JotPackages packages) {
    this.project = project;
    this.packages = packages;
  }

  public JBProject getProject() {
    return project;
  }

  public JotPackages getPackages() {
    // Read from the project once, on first use; stays null with neither a project nor given
    // packages.
    if (packages == null && project != null)
      packages = project.getJotPackages();
    return packages;
  }

  /**
   * Loads a class through the project's class path, then through the IDE's own loader.
   */
  public Class loadClass(String name) throws ClassNotFoundException {
    // A class the project path cannot load, or that fails to link, is looked for through the IDE's
    // loader instead.
    try {
      JotPackages p = getPackages();
      if (p != null)
        return p.loadClass(name);
    }
    catch (ClassNotFoundException ex) {
    }
    catch (LinkageError err) {
    }
    // False: the class is loaded without being initialized.
    return Class.forName(name, false, CmtComponentManager.class.getClassLoader());
  }

  /**
   * The component source of the public class (or the first class) of the source file at url;
   * null when the file cannot be read as Java source.
   */
  public synchronized CmtComponentSource getComponent(Url url) {
    CmtComponentSource cs = (CmtComponentSource)sources.get(url);
    if (cs != null) {
      JotSourceFile file = cs.getSourceFile();
      // read again here (the file or its editor's text changed), or already by another reader
      if (file != null && (getPackages().checkReread(file) || ((JbComponent)cs).takeClassFromFile()))
        ((JbComponent)cs).refreshSubcomponents();
      return cs;
    }
    JotSourceFile file = getPackages().getSourceFile(url);
    if (file == null)
      return null;
    JotClass[] classes = file.getClasses();
    if (classes == null || classes.length == 0)
      return null;
    // Falls back to the first class; a later class whose short name is the file's base name wins,
    // as Foo in Foo.java.
    JotClass main = classes[0];
    String base = JotNames.getFileBase(JotNames.getFileNameFromPath(url.getFile()));
    for (int i = 0; i < classes.length; i++) {
      if (JotNames.getShortClassName(classes[i].getName()).equals(base))
        main = classes[i];
    }
    // Only a class read from source can be designed; any other kind gives null.
    if (!(main instanceof JotClassSource))
      return null;
    cs = new JbComponent(this, file, (JotClassSource)main);
    sources.put(url, cs);
    return cs;
  }

  public synchronized CmtComponent getComponent(JotClass clazz) {
    if (clazz == null)
      return null;
    String name = clazz.getName();
    CmtComponent c = (CmtComponent)components.get(name);
    if (c == null) {
      c = new JbComponent(this, clazz, name);
      components.put(name, c);
    }
    return c;
  }

  /** JbMethod asks with its component's context, which is this manager. */
  public CmtComponent getComponent(JotClass clazz, CmtComponentManager context) {
    // Context is not consulted; the answer is that of getComponent(clazz).
    return getComponent(clazz);
  }

  /**
   * The component of the class of that name; one the project cannot read as a JOT class is
   * still described from its loaded class.
   */
  public synchronized CmtComponent getComponent(String className) {
    if (className == null)
      return null;
    CmtComponent c = (CmtComponent)components.get(className);
    if (c != null)
      return c;
    // The name is turned to dotted form first; a class found is cached under its JOT name, which
    // may differ from className.
    JotClass clazz = getPackages() == null ? null : getPackages().getClass(JotNames.typeToDotSignature(className), 0);
    if (clazz != null)
      return getComponent(clazz);
    // No JOT class: a component is made from the name alone and cached under it, so the lookup is
    // not repeated.
    c = new JbComponent(this, null, className);
    components.put(className, c);
    return c;
  }

  public synchronized void releaseComponent(CmtComponentSource component) {
    // Drops the url entry that maps to this source before the source releases itself.
    sources.values().remove(component);
    component.release();
  }

  /** Messages from design-time evaluation go to the designer's message view. */
  public void addDesignerMessage(CmtComponent component, String message, Throwable ex) {
    // The component argument is not used.
    com.borland.jbuilder.designer.DesignerViewer.addDesignerMessage(message, ex);
  }
}
