package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponentEvent;
import com.borland.jbuilder.cmt.CmtComponentListener;
import com.borland.jbuilder.cmt.CmtComponentManager;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtEvent;
import com.borland.jbuilder.cmt.CmtFeature;
import com.borland.jbuilder.cmt.CmtMethod;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.tree.TreeModel;

/**
 * A bean class described for design, from its BeanInfo; and, when it was read from a source file,
 * the component source being designed: its subcomponents are the fields set up by
 * <code>jbInit()</code>, whose calls are read as property settings, and each change is written
 * back to the source through JOT.
 */
public class JbComponent implements CmtComponentSource {
  /**
   * Static, so the flag is shared by every component.
   */
  static boolean instantiatingThis;

  CmtComponentManager context;
  CmtComponentManager project;
  JotClass jotClass;
  JotClass sourceClass;
  JotClassSource classSource;
  JotSourceFile sourceFile;
  String className;
  Class beanClass;
  BeanInfo beanInfo;
  boolean introspected;

  ArrayList properties;
  HashMap propertiesByName;
  HashMap propertiesByWriteMethod;
  ArrayList eventSets;
  ArrayList events;
  /**
   * Stays -1 until introspection sets it.
   */
  int defaultPropertyIndex = -1;
  int defaultEventIndex = -1;

  // source side
  JbMethod initMethod;
  ArrayList subcomponents;
  HashMap methods = new HashMap();
  HashMap models = new HashMap();
  HashMap resources = new HashMap();
  TreeModel modelTree;
  ArrayList listeners = new ArrayList();
  ArrayList messages = new ArrayList();
  /**
   * Set while a deferred commit is queued; a direct commit clears it, so the queued one then does
   * nothing.
   */
  boolean commitPending;
  /**
   * Cleared by readSubcomponents, so jbInit() runs once for each reading of the subcomponents.
   */
  boolean initExecuted;

  /** A class described for design (no source). */
  public JbComponent(CmtComponentManager manager, JotClass clazz, String className) {
    this.context = manager;
    this.project = manager;
    this.jotClass = clazz;
    this.className = className != null ? className : clazz.getName();
  }

  /** The class of a source file, open for design. */
  public JbComponent(CmtComponentManager manager, JotSourceFile file, JotClassSource clazz) {
    this(manager, clazz, clazz.getName());
    this.sourceFile = file;
    this.classSource = clazz;
    this.sourceClass = clazz;
  }

  boolean isSource() {
    return classSource != null;
  }

  public CmtComponentManager getManager() {
    return context;
  }

  public static boolean isInstantiatingThis() {
    return instantiatingThis;
  }

  public static void setInstantiatingThis(boolean b) {
    instantiatingThis = b;
  }

  Class loadClass(String name) throws ClassNotFoundException {
    return context.loadClass(name);
  }

  JotClass getClass(String name, int mode) {
    return context.getPackages().getClass(name, mode);
  }

  // ------------------------------------------------------------------ the class

  public String getName() {
    return className;
  }

  public String getDisplayName() {
    return JotNames.getShortClassName(className);
  }

  public JotClass getType() {
    return jotClass;
  }

  /**
   * The class whose instance stands for this one at design time: for a source class its
   * superclass (the source itself may not be compiled), else the class itself.
   */
  public JotClass getLiveType() {
    // For a source class, falls back to the class itself when the superclass does not resolve.
    if (isSource() && jotClass.getSuperclass() != null) {
      JotClass sup = jotClass.getSuperclass().getJotClass();
      if (sup != null)
        return sup;
    }
    return jotClass;
  }

  String getLiveClassName() {
    if (isSource()) {
      JotType sup = jotClass.getSuperclass();
      if (sup == null)
        return "java.lang.Object";
      // the resolved class gives the qualified name ("extends JPanel" reads as JPanel)
      JotClass c = sup.getJotClass();
      // An unresolved superclass gives its name as written in the source.
      return c != null ? c.getName() : sup.getName();
    }
    return className;
  }

  public Class getLiveClazz() {
    if (beanClass == null) {
      try {
        // A failed load is retried as a nested class by replacing only the last dot, e.g.
        // "a.b.Outer.Inner" becomes "a.b.Outer$Inner". A name with no dot makes substring throw,
        // which is caught here.
        beanClass = loadClass(JotNames.typeToDotSignature(getLiveClassName()));
      }
      catch (Throwable ex) {
        try {
          String n = getLiveClassName();
          int dot = n.lastIndexOf('.');
          beanClass = loadClass(n.substring(0, dot) + '$' + n.substring(dot + 1));
        }
        catch (Throwable ex2) {
        }
      }
    }
    // Null when neither name loads; a null result is not remembered, so every later call tries to
    // load again.
    return beanClass;
  }

  public JotFile getFile() {
    if (sourceFile != null)
      return sourceFile;
    return jotClass != null ? jotClass.getFile() : null;
  }

  public Image getIcon() {
    introspect();
    return beanInfo != null ? beanInfo.getIcon(BeanInfo.ICON_COLOR_16x16) : null;
  }

  /**
   * Reads properties and event sets from the BeanInfo of the live class: an explicit
   * <i>Class</i>BeanInfo from the project's class path first, else the Introspector's.
   */
  synchronized void introspect() {
    if (introspected)
      return;
    // Set before any work, so a failed introspection is never retried. The lists are made before
    // the class is loaded, so the getters never see null, even for a class that does not load.
    introspected = true;
    properties = new ArrayList();
    propertiesByName = new HashMap();
    propertiesByWriteMethod = new HashMap();
    eventSets = new ArrayList();
    events = new ArrayList();
    Class cls = getLiveClazz();
    if (cls == null)
      return;
    try {
      BeanInfo explicit = null;
      try {
        // Any failure to load or instantiate the explicit BeanInfo is ignored, and the standard
        // one is used.
        explicit = (BeanInfo)loadClass(cls.getName() + "BeanInfo").newInstance();
      }
      catch (Throwable ex) {
      }
      BeanInfo standard = Introspector.getBeanInfo(cls);
      beanInfo = explicit != null ? explicit : standard;
      PropertyDescriptor[] pds = explicit != null ? explicit.getPropertyDescriptors() : null;
      // The explicit default index is taken only together with the explicit descriptors. When an
      // explicit BeanInfo returns none, the standard descriptors are used and the index stays -1.
      if (pds == null)
        pds = standard.getPropertyDescriptors();
      else
        defaultPropertyIndex = explicit.getDefaultPropertyIndex();
      if (explicit == null)
        defaultPropertyIndex = standard.getDefaultPropertyIndex();
      for (int i = 0; i < pds.length; i++) {
        // A descriptor with neither a getter nor a setter is left out.
        if (pds[i].getWriteMethod() == null && pds[i].getReadMethod() == null)
          continue;
        JbProperty p = new JbProperty(this, pds[i]);
        properties.add(p);
        propertiesByName.put(p.getName(), p);
        if (p.writeMethodName != null)
          propertiesByWriteMethod.put(p.writeMethodName, p);
      }
      EventSetDescriptor[] esds = explicit != null ? explicit.getEventSetDescriptors() : null;
      if (esds == null)
        esds = standard.getEventSetDescriptors();
      defaultEventIndex = (explicit != null ? explicit : standard).getDefaultEventIndex();
      for (int i = 0; i < esds.length; i++) {
        JbEventSet es = new JbEventSet(this, esds[i]);
        eventSets.add(es);
        // Add-listener method names share this map with setter names, so getPropertyFromSetter
        // also finds event sets.
        propertiesByWriteMethod.put(es.property.writeMethodName, es);
        CmtEvent[] evs = es.getEvents();
        for (int j = 0; j < evs.length; j++)
          events.add(evs[j]);
      }
    }
    catch (Throwable ex) {
      addDesignerMessage(java.text.MessageFormat.format(MessageCatalog.getString(35), new Object[] {className}), ex);
    }
  }

  public CmtProperty[] getProperties() {
    introspect();
    return (CmtProperty[])properties.toArray(new JbProperty[properties.size()]);
  }

  public CmtProperty getProperty(String name) {
    introspect();
    return (CmtProperty)propertiesByName.get(name);
  }

  public int getPropertyIndex(String name) {
    introspect();
    for (int i = 0; i < properties.size(); i++) {
      if (((JbProperty)properties.get(i)).getName().equals(name))
        return i;
    }
    return -1;
  }

  /** The property (or event set) whose setter (add-listener) method has this name. */
  public CmtFeature getPropertyFromSetter(String setterName) {
    introspect();
    return (CmtFeature)propertiesByWriteMethod.get(setterName);
  }

  /**
   * A property known only from a setter call in the source; its type is that of the setter's one
   * parameter, when the live class has such a setter.
   */
  public CmtPropertySource addProperty(Class type, String setterName) {
    // The parameter type is that of the first public one-argument method of that name in
    // getMethods() order. The property is found only by its setter name, not by getProperty or
    // getProperties.
    introspect();
    Class cls = getLiveClazz();
    if (type == null && cls != null) {
      java.lang.reflect.Method[] ms = cls.getMethods();
      for (int i = 0; i < ms.length; i++) {
        if (ms[i].getName().equals(setterName) && ms[i].getParameterTypes().length == 1) {
          type = ms[i].getParameterTypes()[0];
          break;
        }
      }
    }
    if (type == null)
      return null;
    JbProperty p = new JbProperty(this, setterName, type);
    propertiesByWriteMethod.put(setterName, p);
    return p;
  }

  public CmtEvent[] getEvents() {
    introspect();
    return (CmtEvent[])events.toArray(new JbEvent[events.size()]);
  }

  public CmtEvent getEvent(String name) {
    introspect();
    for (int i = 0; i < events.size(); i++) {
      if (((JbEvent)events.get(i)).getName().equals(name))
        return (CmtEvent)events.get(i);
    }
    return null;
  }

  public JbEventSet[] getEventSets() {
    introspect();
    return (JbEventSet[])eventSets.toArray(new JbEventSet[eventSets.size()]);
  }

  public JbEventSet findEventSet(String name) {
    introspect();
    for (int i = 0; i < eventSets.size(); i++) {
      if (((JbEventSet)eventSets.get(i)).getName().equals(name))
        return (JbEventSet)eventSets.get(i);
    }
    return null;
  }

  public CmtMethod[] getMethods() {
    if (!isSource())
      return new CmtMethod[0];
    JotMethod[] ms = classSource.getDeclaredMethods();
    CmtMethod[] out = new CmtMethod[ms.length];
    for (int i = 0; i < ms.length; i++)
      out[i] = jbMethodFor(ms[i]);
    return out;
  }

  public int getDefaultPropertyIndex() {
    introspect();
    return defaultPropertyIndex;
  }

  public int getDefaultEventIndex() {
    introspect();
    return defaultEventIndex;
  }

  public Object getBeanAttribute(String name) {
    introspect();
    BeanDescriptor bd = beanInfo != null ? beanInfo.getBeanDescriptor() : null;
    return bd != null ? bd.getValue(name) : null;
  }

  /** The name of the method that returns the container children go in (JFrame's getContentPane). */
  public String getContainerDelegate() {
    Object d = getBeanAttribute("containerDelegate");
    return d instanceof String ? (String)d : null;
  }

  public boolean isContainer() {
    Object c = getBeanAttribute("isContainer");
    // An explicit isContainer attribute wins over whether the class extends java.awt.Container.
    if (c instanceof Boolean)
      return ((Boolean)c).booleanValue();
    Class cls = getLiveClazz();
    return cls != null && java.awt.Container.class.isAssignableFrom(cls);
  }

  public boolean isHiddenState() {
    Object h = getBeanAttribute("hiddenState");
    return Boolean.TRUE.equals(h);
  }

  public Class getCustomizerClass() {
    introspect();
    BeanDescriptor bd = beanInfo != null ? beanInfo.getBeanDescriptor() : null;
    return bd != null ? bd.getCustomizerClass() : null;
  }

  // ------------------------------------------------------------------ the source

  public JotSourceFile getSourceFile() {
    return sourceFile;
  }

  public boolean isReadOnly() {
    return sourceFile == null || sourceFile.isReadOnly();
  }

  /**
   * Writes the source file's changes to its buffer: at once when forced (or off the event
   * thread), else once the event being handled is done, so that the changes of one designer
   * action reach the editor together (one step of its undo).
   */
  public void commit(boolean force) {
    if (sourceFile == null)
      return;
    // Off the event thread nothing could run the deferred commit in step with the UI, so the
    // commit happens at once.
    if (force || !javax.swing.SwingUtilities.isEventDispatchThread()) {
      commitPending = false;
      context.getPackages().commit(sourceFile);
    }
    else if (!commitPending) {
      commitPending = true;
      javax.swing.SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if (commitPending)
            commit(true);
        }
      });
    }
  }

  public void release() {
    if (subcomponents != null) {
      for (int i = 0; i < subcomponents.size(); i++)
        ((JbSubcomponent)subcomponents.get(i)).release();
    }
    // Cleared, so the next access reads the subcomponents from the source again.
    subcomponents = null;
  }

  JbMethod jbMethodFor(JotMethod m) {
    // One JbMethod per JotMethod, so callers get the same object, and the calls it has read, each
    // time.
    JbMethod jm = (JbMethod)methods.get(m);
    if (jm == null) {
      jm = new JbMethod(this, m);
      methods.put(m, jm);
    }
    return jm;
  }

  /**
   * Reads the subcomponents: "this", then each instance field of an object type, with the
   * assignments of <code>jbInit()</code> that give them their values.
   */
  synchronized void readSubcomponents() {
    subcomponents = new ArrayList();
    initExecuted = false;
    if (!isSource())
      return;
    JotMethod[] inits = classSource.getDeclaredMethods("jbInit");
    // Only the first declared jbInit() is used.
    initMethod = (inits != null && inits.length > 0) ? jbMethodFor(inits[0]) : null;
    // "this" is always at index 0, with no declaration and scope 0.
    JbSubcomponent thisSub = new JbSubcomponent(this, this, null, initMethod, 0);
    thisSub.setLiveThis(true);
    thisSub.liveClass = getLiveType();
    subcomponents.add(thisSub);
    JotField[] fields = classSource.getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      // Only declared instance fields of non-primitive types become subcomponents.
      if (!(fields[i] instanceof JotVariableDeclaration))
        continue;
      if ((fields[i].getModifiers() & Modifier.STATIC) != 0)
        continue;
      JotType type = fields[i].getType();
      if (type == null || JotNames.isPrimitive(type.getName()))
        continue;
      JotClass tc = type.getJotClass();
      // The component is found by the resolved class, or by the type name as written when the type
      // does not resolve.
      JbComponent c = tc != null ? (JbComponent)context.getComponent(tc)
                                 : (JbComponent)context.getComponent(type.getName());
      JbSubcomponent sub = new JbSubcomponent(this, c, (JotVariableDeclaration)fields[i], initMethod, 1, tc);
      subcomponents.add(sub);
    }
    if (initMethod != null && initMethod.getCodeBlock() != null) {
      JotAssignment[] as = initMethod.getCodeBlock().getAssignments();
      for (int i = 0; i < as.length; i++) {
        JotExpression lhs = as[i].getLHS();
        // The field name is taken from the left side, e.g. "this.button1" gives "button1" and
        // "buttons[0]" gives "buttons".
        String name = lhs.getText().trim();
        if (name.startsWith("this."))
          name = name.substring(5);
        int bracket = name.indexOf('[');
        if (bracket > 0)
          name = name.substring(0, bracket).trim();
        JbSubcomponent sub = findSubcomponent(name);
        if (sub != null && sub != thisSub)
          sub.setAssignment(as[i]);
      }
    }
    // the calls of the init method give the subcomponents their settings and method calls
    if (initMethod != null) {
      // Clearing the cached calls makes getMethodCalls read them again against the new
      // subcomponents.
      initMethod.methodCalls = null;
      initMethod.getMethodCalls();
    }
  }

  JbSubcomponent findSubcomponent(String name) {
    // Starts at 1, so "this" is never found by name here.
    for (int i = 1; i < subcomponents.size(); i++) {
      JbSubcomponent s = (JbSubcomponent)subcomponents.get(i);
      if (s.getName().equals(name))
        return s;
    }
    return null;
  }

  /**
   * Takes the class again from the source file when the file was read again (it then holds a new
   * class of the same name); true when it did.
   */
  public boolean takeClassFromFile() {
    JotClass[] classes = sourceFile != null && classSource != null ? sourceFile.getClasses() : null;
    // Nothing changes while the current class is still in the file.
    for (int i = 0; classes != null && i < classes.length; i++)
      if (classes[i] == classSource)
        return false;
    for (int i = 0; classes != null && i < classes.length; i++) {
      if (classes[i] instanceof JotClassSource && classes[i].getName().equals(className)) {
        jotClass = sourceClass = classSource = (JotClassSource)classes[i];
        methods.clear();
        return true;
      }
    }
    return false;
  }

  public void refreshSubcomponents() {
    takeClassFromFile();
    HashMap old = new HashMap();
    if (subcomponents != null) {
      for (int i = 0; i < subcomponents.size(); i++) {
        JbSubcomponent s = (JbSubcomponent)subcomponents.get(i);
        // Keyed by declaration; "this" goes in under null and is not reused below.
        old.put(s.declaration, s);
      }
    }
    readSubcomponents();
    // keep the live instances of subcomponents that are still declared; "this" is made again, as
    // jbInit runs on it again
    for (int i = 1; i < subcomponents.size(); i++) {
      JbSubcomponent s = (JbSubcomponent)subcomponents.get(i);
      JbSubcomponent o = (JbSubcomponent)old.get(s.declaration);
      if (o != null && o.liveInstance != null)
        s.setLiveInstance(o.liveInstance);
    }
    fireComponentChanged();
  }

  public CmtSubcomponent[] getSubcomponents() {
    if (subcomponents == null)
      readSubcomponents();
    return (CmtSubcomponent[])subcomponents.toArray(new CmtSubcomponent[subcomponents.size()]);
  }

  /** The subcomponent of that name; null (or "this") gives the "this" subcomponent. */
  public CmtSubcomponent getSubcomponent(String name) {
    if (subcomponents == null)
      readSubcomponents();
    // A component that is not from source has no subcomponents, not even "this".
    if (subcomponents.size() == 0)
      return null;
    if (name == null || name.equals("this"))
      return (CmtSubcomponent)subcomponents.get(0);
    if (name.startsWith("this."))
      name = name.substring(5);
    return findSubcomponent(name);
  }

  /** Makes sure there is a jbInit() method, adding it (and its call from the constructors) if not. */
  public void prepareInitMethod() {
    if (subcomponents == null)
      readSubcomponents();
    if (initMethod != null || !isSource())
      return;
    JotMethodSource m = classSource.addMethod(null, false, "void", "jbInit");
    m.addThrowSpecifier(null, false, "Exception");
    // jbInit() declares Exception, which is why each constructor calls it inside a try.
    m.setModifiers(Modifier.PRIVATE);
    initMethod = jbMethodFor(m);
    // Subcomponents read before the method existed point to it from now on.
    for (int i = 0; i < subcomponents.size(); i++)
      ((JbSubcomponent)subcomponents.get(i)).initMethod = initMethod;
    com.borland.jbuilder.jot.JotConstructor[] ctors = classSource.getDeclaredConstructors();
    for (int i = 0; i < ctors.length; i++) {
      // Only constructors that have source get the call; a class that declares no constructor gets
      // none.
      if (ctors[i] instanceof com.borland.jbuilder.jot.JotConstructorSource)
        addInitCall(((com.borland.jbuilder.jot.JotConstructorSource)ctors[i]).getCodeBlock());
    }
  }

  /** Adds a guarded call of jbInit() at the end of the code block. */
  public static void addInitCall(JotCodeBlock cb) {
    // A code block that already calls jbInit() is left as is.
    if (cb == null || cb.getMethodCall("jbInit") != null)
      return;
    com.borland.jbuilder.jot.JotTry t = cb.addTryStatement(null, false, "Exception", "e");
    t.getCodeBlock().addMethodCall(null, false, "jbInit", "");
    t.getCatches()[0].getCodeBlock().addMethodCall(null, false, "e.printStackTrace", "");
  }

  /**
   * The shortest name of the class usable in this source: the simple name once its package is
   * imported (or in java.lang or this package), else the full name.
   */
  public String minimumClassName(String name, JbComponent component) {
    String full = JotNames.typeToDotSignature(name);
    String pkg = JotNames.getPackageFromFullClassName(full);
    String simple = JotNames.getShortClassName(full);
    // A class in no package is always named in full.
    if (pkg == null || pkg.length() == 0)
      return full;
    if (sourceFile == null)
      return full;
    if (pkg.equals("java.lang") || pkg.equals(sourceFile.getPackage()))
      return simple;
    com.borland.jbuilder.jot.JotImport[] imports = sourceFile.getImports();
    for (int i = 0; i < imports.length; i++) {
      String in = imports[i].getName();
      // Only an import of the class itself or a wildcard import of its package counts.
      if (in.equals(full) || in.equals(pkg + ".*"))
        return simple;
    }
    // Otherwise a wildcard import is added to the source, so the simple name always works from
    // here on.
    sourceFile.addImport(pkg + ".*");
    return simple;
  }

  /**
   * E.g. "javax.swing.JButton" gives "jButton1", or "jButton2" when that is taken; "JLabel[]"
   * gives "jLabel1". A name is taken when it is a subcomponent or a declared field.
   */
  String uniqueName(String typeName) {
    String base = JotNames.getShortClassName(JotNames.typeToDotSignature(typeName));
    int lt = base.indexOf('[');
    if (lt > 0)
      base = base.substring(0, lt);
    base = Character.toLowerCase(base.charAt(0)) + base.substring(1);
    for (int n = 1; ; n++) {
      String name = base + n;
      if (getSubcomponent(name) == null && (classSource == null || classSource.getDeclaredField(name) == null))
        return name;
    }
  }

  public CmtSubcomponent addSubcomponent(String typeName, String name, int scope) {
    return addSubcomponent(typeName, name, scope, true);
  }

  /**
   * Adds a field of the type (with a unique name when none is given) initialized by
   * <code>new Type()</code> when initialize is set; returns null when the name is taken.
   */
  public CmtSubcomponent addSubcomponent(String typeName, String name, int scope, boolean initialize) {
    if (subcomponents == null)
      readSubcomponents();
    if (!isSource())
      return null;
    // A generated name is free by construction; a name given by the caller is refused when a
    // subcomponent already has it.
    if (name == null)
      name = uniqueName(typeName);
    else if (getSubcomponent(name) != null)
      return null;
    // Must come first, so that initMethod exists both for a local declaration and for the new
    // subcomponent.
    prepareInitMethod();
    String shortType = minimumClassName(typeName, this);
    JotMarker marker = null;
    // Takes the declaration of the last field subcomponent that is a JotMarker; the marker stays
    // null when there is none.
    for (int i = subcomponents.size() - 1; i > 0 && marker == null; i--) {
      JbSubcomponent s = (JbSubcomponent)subcomponents.get(i);
      if (s.scope == 1 && s.declaration instanceof JotMarker)
        marker = (JotMarker)s.declaration;
    }
    JotVariableDeclaration decl;
    // Scope 2 declares a local variable in jbInit(); every other scope declares a field and is
    // stored as 1.
    if (scope == 2 && initMethod.getCodeBlock() != null)
      decl = initMethod.getCodeBlock().addVariableDeclaration(null, true, shortType, name);
    else
      decl = classSource.addField(marker, false, shortType, name);
    // Array types get no "new Type()" initializer.
    if (initialize && !typeName.endsWith("]"))
      decl.setInitializer("new " + shortType + "()");
    JotClass tc = getClass(JotNames.typeToDotSignature(typeName), 0);
    JbComponent c = tc != null ? (JbComponent)context.getComponent(tc) : (JbComponent)context.getComponent(typeName);
    JbSubcomponent sub = new JbSubcomponent(this, c, decl, initMethod, scope == 2 ? 2 : 1, tc);
    subcomponents.add(sub);
    commit(false);
    fireSubcomponentChanged(sub);
    return sub;
  }

  /**
   * Removes the field, its assignment and every call in jbInit() made on it or passing it.
   */
  public void removeSubcomponent(CmtSubcomponent subcomponent) {
    JbSubcomponent sub = (JbSubcomponent)subcomponent;
    // "this" has no declaration, so it is never removed; subcomponents not held here are ignored
    // too.
    if (subcomponents == null || !subcomponents.contains(sub) || sub.declaration == null)
      return;
    if (initMethod != null && initMethod.getCodeBlock() != null) {
      CmtMethodCall[] calls = initMethod.getMethodCalls();
      for (int i = 0; i < calls.length; i++) {
        // A call is removed when it is made on the subcomponent or passes it as an argument.
        boolean uses = calls[i].getSubcomponent() == sub;
        com.borland.jbuilder.cmt.CmtValue[] args = calls[i].getArguments();
        for (int a = 0; a < args.length && !uses; a++)
          uses = args[a].getSubcomponent() == sub;
        if (uses)
          initMethod.removeMethodCall(calls[i]);
      }
      if (sub.assignment != null)
        initMethod.getCodeBlock().removeAssignment(sub.assignment);
      if (sub.scope == 2)
        initMethod.getCodeBlock().removeVariableDeclaration(sub.declaration);
      // Cleared so that the calls are read again without the removed ones.
      initMethod.methodCalls = null;
    }
    // Only a field is removed here; a local declaration is removed from jbInit() above.
    if (sub.scope == 1)
      classSource.removeField((JotField)sub.declaration);
    subcomponents.remove(sub);
    sub.release();
    commit(false);
    fireSubcomponentChanged(sub);
  }

  /** Renames the field and its uses in jbInit() (the calls on it and arguments naming it). */
  public void renameSubcomponent(CmtSubcomponent subcomponent, String newName) {
    JbSubcomponent sub = (JbSubcomponent)subcomponent;
    // Read before the declaration is renamed, as it is matched against the arguments below.
    String old = sub.getName();
    if (initMethod != null && initMethod.getCodeBlock() != null) {
      CmtMethodCall[] calls = initMethod.getMethodCalls();
      for (int i = 0; i < calls.length; i++) {
        JbMethodCall mc = (JbMethodCall)calls[i];
        if (mc.getSubcomponent() == sub) {
          String on = mc.jotMethodCall.getObjectName();
          // Keeps the "this." qualifier when the call had one.
          mc.jotMethodCall.setObjectName(on != null && on.startsWith("this.") ? "this." + newName : newName);
        }
        com.borland.jbuilder.cmt.CmtValue[] args = mc.getArguments();
        for (int a = 0; a < args.length; a++) {
          String t = args[a].getText();
          // Only an argument that is exactly the name, with or without "this.", is renamed; uses
          // inside larger expressions are not.
          if (t.equals(old))
            args[a].getExpression().setText(newName);
          else if (t.equals("this." + old))
            args[a].getExpression().setText("this." + newName);
        }
      }
      if (sub.assignment != null) {
        String v = sub.assignment.getVariableName();
        sub.assignment.setVariableName(v != null && v.startsWith("this.") ? "this." + newName : newName);
      }
    }
    if (sub.declaration != null)
      sub.declaration.setName(newName);
    if (initMethod != null)
      initMethod.methodCalls = null;
    commit(false);
    fireSubcomponentChanged(sub);
  }

  public CmtMethodSource getMethod(String name) {
    return getMethod(name, null);
  }

  /** A method of the source class; with null parameter types, the first of that name. */
  public CmtMethodSource getMethod(String name, JotClass[] parameterTypes) {
    if (!isSource() || name == null)
      return null;
    JotMethod m = null;
    // With parameter types, looks for an exact match first. The fallback by name applies only
    // without types or when there is a single overload.
    if (parameterTypes != null)
      m = classSource.getDeclaredMethod(name, parameterTypes);
    if (m == null) {
      JotMethod[] ms = classSource.getDeclaredMethods(name);
      if (ms != null && ms.length > 0 && (parameterTypes == null || ms.length == 1))
        m = ms[0];
    }
    return m == null ? null : jbMethodFor(m);
  }

  public CmtMethodSource addMethod(String returnType, String name) {
    JotMethodSource m = classSource.addMethod(null, false, returnType, name);
    return jbMethodFor(m);
  }

  /**
   * Makes the method stand as the one that initializes the named subcomponent's class (a method
   * such as setModule() of a data module user).
   */
  public void setJbOwner(String className, CmtMethodSource method, CmtSubcomponent sub) {
    JbMethod jm = (JbMethod)method;
    jm.methodCalls = null;
    // A method is added once; its calls are read again the next time they are needed.
    if (!getInitMethods().contains(jm))
      extraInitMethods.add(jm);
  }

  ArrayList extraInitMethods = new ArrayList();

  public CmtMethodSource getInitMethod(CmtSubcomponent subcomponent) {
    if (subcomponents == null)
      readSubcomponents();
    // A subcomponent's own init method comes before jbInit().
    if (subcomponent != null && subcomponent.getInitMethod() != null)
      return subcomponent.getInitMethod();
    return initMethod;
  }

  public ArrayList getInitMethods() {
    if (subcomponents == null)
      readSubcomponents();
    ArrayList list = new ArrayList();
    if (initMethod != null)
      list.add(initMethod);
    list.addAll(extraInitMethods);
    return list;
  }

  /**
   * Runs the calls of jbInit() on the live instances, so the design surface shows the component
   * as the source sets it up; a failing call is reported and skipped. It runs once for the
   * subcomponents read.
   */
  public void executeInitMethod() {
    if (subcomponents == null)
      readSubcomponents();
    // Runs at most once until the subcomponents are read again.
    if (initMethod == null || initExecuted)
      return;
    initExecuted = true;
    CmtMethodCall[] calls = initMethod.getMethodCalls();
    for (int i = 0; i < calls.length; i++) {
      CmtSubcomponent sub = calls[i].getSubcomponent();
      // Calls that are not on a subcomponent, or are on one without a live instance, are skipped.
      if (sub == null)
        continue;
      Object target = sub.getLiveInstance();
      if (target != null)
        ((JbMethodCall)calls[i]).invoke(target, true);
    }
    // Property states are updated only after every call has run, so they show the live values.
    for (int i = 0; i < subcomponents.size(); i++) {
      JbSubcomponent s = (JbSubcomponent)subcomponents.get(i);
      if (s.propertyStates != null)
        for (int j = 0; j < s.propertyStates.size(); j++)
          if (s.propertyStates.get(j) instanceof JbPropertyState)
            ((JbPropertyState)s.propertyStates.get(j)).update();
    }
  }

  // ------------------------------------------------------------------ models

  public CmtModel getModel(String name, CmtSubcomponent subcomponent) {
    // Keyed as name + "/" + subcomponent name, e.g. "layout/jPanel1", or "layout/" when there is
    // no subcomponent.
    return (CmtModel)models.get(name + "/" + (subcomponent == null ? "" : subcomponent.getName()));
  }

  public void putModel(String name, CmtSubcomponent subcomponent, CmtModel model) {
    models.put(name + "/" + (subcomponent == null ? "" : subcomponent.getName()), model);
  }

  public TreeModel getModelTree() {
    return modelTree;
  }

  public void setModelTree(TreeModel model) {
    modelTree = model;
  }

  // ------------------------------------------------------------------ resources

  JbResource getResource(JBProject project, String path, boolean create) {
    JbResource res = (JbResource)resources.get(path);
    // Without a project only the cache is consulted; a null result is not cached.
    if (res == null && project != null) {
      res = JbResource.getInstance(project, path, create);
      if (res != null)
        resources.put(path, res);
    }
    return res;
  }

  HashMap resourceVariables = new HashMap();

  public void addResourceToMap(String path, JbResource res, String variable) {
    resources.put(path, res);
    resourceVariables.put(res, variable);
  }

  String getResourceBundleName() {
    String pkg = sourceFile != null ? sourceFile.getPackage() : null;
    // E.g. package "com.x" gives "com.x.Res"; the default package gives "Res".
    return (pkg == null || pkg.length() == 0) ? "Res" : pkg + ".Res";
  }

  String getResourceVariable(JbResource res) {
    String v = (String)resourceVariables.get(res);
    if (v == null) {
      v = "res";
      // The first free name among "res", "res1", "res2", and so on; the field is made once per
      // resource and then remembered.
      for (int n = 1; classSource.getDeclaredField(v) != null; n++)
        v = "res" + n;
      JotVariableDeclaration decl = classSource.addField(null, true, "java.util.ResourceBundle", v);
      decl.setInitializer("java.util.ResourceBundle.getBundle(\"" + res.getBundleName() + "\")");
      resourceVariables.put(res, v);
    }
    return v;
  }

  // ------------------------------------------------------------------ messages and events

  public void reportError(String message, Throwable ex) {
    addDesignerMessage(message, ex);
  }

  public void addDesignerMessage(String message, Throwable exception) {
    messages.add(message);
    context.addDesignerMessage(this, message, exception);
  }

  public String[] getDesignerMessages() {
    return (String[])messages.toArray(new String[messages.size()]);
  }

  public void addComponentSourceListener(CmtComponentListener listener) {
    // Adding a listener twice is ignored.
    if (!listeners.contains(listener))
      listeners.add(listener);
  }

  public void removeComponentSourceListener(CmtComponentListener listener) {
    listeners.remove(listener);
  }

  CmtComponentListener[] getListeners() {
    // A copy, so listeners can add or remove listeners while an event is being fired.
    return (CmtComponentListener[])listeners.toArray(new CmtComponentListener[listeners.size()]);
  }

  public void fireSubcomponentChanged(CmtSubcomponent sub) {
    CmtComponentEvent e = new CmtComponentEvent(this, CmtComponentEvent.SUBCOMPONENT, sub, null);
    CmtComponentListener[] ls = getListeners();
    for (int i = 0; i < ls.length; i++)
      ls[i].subcomponentChanged(e);
  }

  void firePropertyChanged(JbSubcomponent sub, CmtProperty property) {
    CmtComponentEvent e = new CmtComponentEvent(this, CmtComponentEvent.PROPERTY, sub, property);
    CmtComponentListener[] ls = getListeners();
    for (int i = 0; i < ls.length; i++)
      ls[i].propertyChanged(e);
  }

  void fireEventChanged(JbSubcomponent sub, CmtEvent event) {
    CmtComponentEvent e = new CmtComponentEvent(this, CmtComponentEvent.EVENT, sub, event);
    CmtComponentListener[] ls = getListeners();
    for (int i = 0; i < ls.length; i++)
      ls[i].eventChanged(e);
  }

  void fireComponentChanged() {
    CmtComponentEvent e = new CmtComponentEvent(this, CmtComponentEvent.COMPONENT, null, null);
    CmtComponentListener[] ls = getListeners();
    for (int i = 0; i < ls.length; i++)
      ls[i].componentChanged(e);
  }

  public String toString() {
    return getName();
  }
}
