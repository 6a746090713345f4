package com.borland.jbuilder.jbx;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads a bean's properties, events and interfaces from its source through JOT, resolves type
 * names, and writes the files that stand beside the bean (BeanInfo, events, editors).
 */
class SourceClassUtil {

  ///////////////////////////////////
  // Names

  public static String capitalize(String name) {
    // Null and "" come back unchanged.
    if (name == null || name.length() == 0) {
      return name;
    }
    // Only the first character changes: "uRL" gives "URL".
    return Character.toUpperCase(name.charAt(0)) + name.substring(1);
  }

  /**
   * "isName" for a boolean property, "getName" for any other type.
   */
  public static String makeReaderName(String name, String type) {
    // Only the primitive "boolean" gets "is". ("visible", "boolean") gives "isVisible", but ("ok",
    // "Boolean") gives "getOk".
    return ("boolean".equals(type) ? "is" : "get") + capitalize(name);
  }

  public static String makeWriterName(String name) {
    return "set" + capitalize(name);
  }

  /**
   * The public class of the file, else its first class; null for a file with no class.
   */
  public static JotClassSource getPublicClass(JotSourceFile file) {
    // If there are several public classes, the first one wins.
    JotClass[] classes = file.getClasses();
    for (int i = 0; i < classes.length; i++) {
      if (Modifier.isPublic(classes[i].getModifiers())) {
        return (JotClassSource)classes[i];
      }
    }
    return classes.length > 0 ? (JotClassSource)classes[0] : null;
  }

  ///////////////////////////////////
  // Class queries

  public static boolean classExists(JotPackages packageManager, String className) {
    return packageManager.getClass(className, 0) != null;
  }

  private static boolean isAssignable(JotPackages packageManager, String baseName, String className) {
    JotClass base = packageManager.getClass(baseName, 0);
    JotClass cls = packageManager.getClass(className, 0);
    // False when either name resolves to no class. True when className is base or a subtype of it.
    return base != null && cls != null && base.isAssignableFrom(cls);
  }

  public static boolean isPropertyEditor(JotPackages packageManager, String className) {
    return isAssignable(packageManager, "java.beans.PropertyEditor", className);
  }

  public static boolean isEventListener(JotPackages packageManager, String className) {
    return isAssignable(packageManager, "java.util.EventListener", className);
  }

  /**
   * The fully qualified form of a type name as seen from the node's source, array brackets kept;
   * a primitive type stays as it is. Null when the name names no known class.
   */
  public static String getFullType(EjbGeneratorContext context, JavaFileNode node, String className) {
    // Brackets are stripped and put back: "String [] []" is looked up as "String" and returned
    // with "[][]".
    String base = className.trim();
    String dims = "";
    while (base.endsWith("[]")) {
      base = base.substring(0, base.length() - 2).trim();
      dims += "[]";
    }
    if (JotNames.isPrimitive(base)) {
      return base + dims;
    }
    JotPackages packageManager = context.getPackageManager();
    // A dotted name is kept only if it resolves; otherwise it is looked up from the file like a
    // short name.
    if (base.indexOf('.') != -1 && packageManager.getClass(base, 0) != null) {
      return base + dims;
    }
    JotSourceFile file = packageManager.getSourceFile(node.getUrl());
    try {
      String pkg = packageManager.getPackage(file, base, 0);
      // An empty package means the default package, so the name stays short.
      if (pkg != null) {
        return (pkg.length() > 0 ? pkg + '.' + base : base) + dims;
      }
      if (packageManager.getClass(file, base, 0) != null) {
        return packageManager.getClass(file, base, 0).getName() + dims;
      }
    } finally {
      // Released on every path, including the returns above.
      packageManager.release(file);
    }
    return null;
  }

  ///////////////////////////////////
  // Reading the bean

  /**
   * Gives the context the bean's names, interfaces, properties and events, its own and its
   * superclass's. False when the file holds no class.
   */
  public static boolean readNode(EjbGeneratorContext context, JBProject project, JavaFileNode node)
      throws JotParseException {
    JotPackages packageManager = context.getPackageManager();
    JotSourceFile file = packageManager.getSourceFile(node.getUrl());
    if (file == null) {
      return false;
    }
    try {
      JotClassSource cls = getPublicClass(file);
      if (cls == null) {
        return false;
      }
      // A file without a package statement is stored as the empty package.
      context.setPackageName(file.getPackage() == null ? "" : file.getPackage());
      context.setBeanName(JotNames.getShortClassName(cls.getName()));
      JotType superType = cls.getSuperclass();
      JotClass superClass = superType == null ? null : superType.getJotClass();
      // The resolved name is preferred. An unresolved superclass keeps the name as written, and a
      // class without extends gets java.lang.Object.
      context.setSuperName(superClass != null ? superClass.getName()
                           : (superType != null ? superType.getName() : "java.lang.Object"));

      ArrayList interfaces = new ArrayList();
      ArrayList listenerEvents = new ArrayList();
      JotType[] types = cls.getInterfaces();
      for (int i = 0; i < types.length; i++) {
        JotClass c = types[i].getJotClass();
        String name = c != null ? c.getName() : types[i].getName();
        interfaces.add(name);
        // Only the class's own interfaces ending in "Listener" become listener events:
        // java.awt.event.MouseListener gives the event "Mouse".
        if (name.endsWith("Listener")) {
          listenerEvents.add(makeEventInfo(name));
        }
      }
      // Interfaces of the superclasses count too, but only the class's own listeners are events
      // it handles.
      for (JotClass c = superClass; c != null; c = superOf(c)) {
        // The walk stops at the first superclass that does not resolve.
        collectInterfaces(c, interfaces);
      }
      context.setImplementedInterfaces(interfaces);

      // Both methods must be declared somewhere up the chain. Only names are checked, so any
      // overload counts.
      context.setNativeChangeSupported(superClass != null && hasMethod(superClass, "firePropertyChange") &&
                                       hasMethod(superClass, "fireVetoableChange"));

      // Own properties come from all declared methods, whatever their access; inherited ones come
      // from public methods only.
      context.setPropertyInfo(findProperties(cls.getDeclaredMethods(), false));
      context.setSuperPropertyInfo(superClass == null ? new ArrayList()
                                   : findProperties(allMethods(superClass), true));

      context.setSourceEvents(findSourceEvents(cls.getDeclaredMethods()));
      context.setSuperEvents(superClass == null ? new ArrayList()
                             : findSourceEvents(allMethods(superClass)));
      context.setListenerEvents(listenerEvents);
    } finally {
      packageManager.release(file);
    }
    return true;
  }

  private static JotClass superOf(JotClass c) {
    JotType t = c.getSuperclass();
    return t == null ? null : t.getJotClass();
  }

  private static void collectInterfaces(JotClass c, ArrayList interfaces) {
    JotType[] types = c.getInterfaces();
    for (int i = 0; i < types.length; i++) {
      JotClass ic = types[i].getJotClass();
      String name = ic != null ? ic.getName() : types[i].getName();
      // Each name is kept once, in the order it is first met.
      if (!interfaces.contains(name)) {
        interfaces.add(name);
      }
      // An interface that does not resolve is listed, but its superinterfaces are not.
      if (ic != null) {
        collectInterfaces(ic, interfaces);
      }
    }
  }

  private static boolean hasMethod(JotClass c, String name) {
    for (; c != null; c = superOf(c)) {
      if (c.getDeclaredMethods(name).length > 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * The public methods of a class and its superclasses, nearest first.
   */
  private static JotMethod[] allMethods(JotClass c) {
    // Nearest first matters here. findProperties keeps the first reader and writer it meets, so an
    // override wins over the method it overrides.
    ArrayList list = new ArrayList();
    for (; c != null; c = superOf(c)) {
      JotMethod[] methods = c.getDeclaredMethods();
      for (int i = 0; i < methods.length; i++) {
        if (Modifier.isPublic(methods[i].getModifiers())) {
          list.add(methods[i]);
        }
      }
    }
    return (JotMethod[])list.toArray(new JotMethod[list.size()]);
  }

  private static String typeName(JotType type) {
    if (type == null) {
      return null;
    }
    JotClass c = null;
    try {
      // A type whose lookup throws is treated like one that does not resolve.
      c = type.getJotClass();
    } catch (RuntimeException e) {
    }
    // Arrays and unresolved types use the type's own name.
    if (c != null && !c.isArray()) {
      return c.getName();
    }
    return type.getName();
  }

  /**
   * Properties named by get/is readers and set writers, in the order first met. A writer whose
   * source fires a property change makes the property bound; one that throws
   * PropertyVetoException makes it constrained.
   */
  private static ArrayList findProperties(JotMethod[] methods, boolean inherited) {
    ArrayList list = new ArrayList();
    HashMap byName = new HashMap();
    for (int i = 0; i < methods.length; i++) {
      JotMethod m = methods[i];
      // Static methods are never accessors.
      if (Modifier.isStatic(m.getModifiers())) {
        continue;
      }
      String name = m.getName();
      JotParameter[] params = m.getParameters();
      String returnType = typeName(m.getReturnType());
      String propName = null;
      String type = null;
      boolean reader = false;
      // A bare "get", "is" or "set" names no property.
      if (name.startsWith("get") && name.length() > 3 && params.length == 0 &&
          !"void".equals(returnType)) {
        propName = name.substring(3);
        type = returnType;
        reader = true;
      } else if (name.startsWith("is") && name.length() > 2 && params.length == 0 &&
                 "boolean".equals(returnType)) {
        propName = name.substring(2);
        type = returnType;
        reader = true;
      } else if (name.startsWith("set") && name.length() > 3 && params.length == 1 &&
                 "void".equals(returnType)) {
        propName = name.substring(3);
        type = typeName(params[0].getType());
      }
      // getClass is excluded so that every bean does not get a "class" property.
      if (propName == null || name.equals("getClass")) {
        continue;
      }
      // Introspector rules apply: "Name" gives "name", but "URL" stays "URL".
      propName = java.beans.Introspector.decapitalize(propName);
      PropertyInfo info = (PropertyInfo)byName.get(propName);
      if (info == null) {
        // The first method met fixes the property's type.
        info = new PropertyInfo(propName, type, null, null);
        info.inherited = inherited;
        byName.put(propName, info);
        list.add(info);
      } else if (!info.type.equals(type)) {
        // A later accessor of another type is ignored. With int getX() first, setX(String) is
        // dropped.
        continue;
      }
      if (reader) {
        // The first reader wins, so a boolean with both isX and getX keeps whichever comes first.
        if (info.readMethod == null) {
          info.readMethod = name;
        }
      } else if (info.writeMethod == null) {
        // Only the first writer sets the flags; a later writer of the same name and type is
        // skipped.
        info.writeMethod = name;
        JotType[] throwsTypes = m.getThrowSpecifiers();
        for (int k = 0; k < throwsTypes.length; k++) {
          // Matched by name suffix, so any class ending in PropertyVetoException counts.
          if (throwsTypes[k].getName().endsWith("PropertyVetoException")) {
            info.constrained = true;
          }
        }
        // Only methods with source can be found bound. A text match anywhere in the body, comments
        // included, counts.
        if (m instanceof JotMethodSource) {
          String text = ((JotMethodSource)m).getText();
          if (text != null && text.indexOf("firePropertyChange") != -1) {
            info.bound = true;
          }
        }
      }
    }
    return list;
  }

  /**
   * The events a class fires: one for each addXxxListener method taking an XxxListener.
   */
  private static ArrayList findSourceEvents(JotMethod[] methods) {
    ArrayList list = new ArrayList();
    for (int i = 0; i < methods.length; i++) {
      String name = methods[i].getName();
      JotParameter[] params = methods[i].getParameters();
      // addMouseListener(MouseListener) qualifies. addFooListener(BarListener) does not, since the
      // short parameter type must equal the name after "add".
      if (name.startsWith("add") && name.endsWith("Listener") && params.length == 1) {
        String listener = typeName(params[0].getType());
        if (JotNames.getShortClassName(listener).equals(name.substring(3))) {
          CustomEventInfo info = makeEventInfo(listener);
          if (!list.contains(info)) {
            list.add(info);
          }
        }
      }
    }
    return list;
  }

  static CustomEventInfo makeEventInfo(String fullListenerName) {
    String listener = JotNames.getShortClassName(fullListenerName);
    // Without the suffix the whole name is the event: "Foo" gives event "Foo", class "FooEvent"
    // and listener "Foo".
    String eventName = listener.endsWith("Listener")
        ? listener.substring(0, listener.length() - "Listener".length()) : listener;
    return new CustomEventInfo(eventName, JotNames.getPackageFromFullClassName(fullListenerName),
                               eventName + "Event", listener);
  }

  ///////////////////////////////////
  // Serialization

  public static void addSerialization(EjbGeneratorContext context, JavaFileNode node) {
    // The node's file must hold a class. The interface is added only if neither spelling is
    // already listed.
    JotSourceFile file = context.getPackageManager().getSourceFile(node.getUrl());
    JotClassSource cls = getPublicClass(file);
    if (findSerializable(cls) == null) {
      cls.addInterface(null, false, "java.io.Serializable");
    }
    // The timestamp is updated even when nothing changed.
    context.updateTimestamp(file, true);
  }

  public static void removeSerialization(EjbGeneratorContext context, JavaFileNode node) {
    JotSourceFile file = context.getPackageManager().getSourceFile(node.getUrl());
    JotClassSource cls = getPublicClass(file);
    JotType type = findSerializable(cls);
    if (type != null) {
      cls.removeInterface(type);
    }
    context.updateTimestamp(file, true);
  }

  private static JotType findSerializable(JotClassSource cls) {
    JotType[] types = cls.getInterfaces();
    for (int i = 0; i < types.length; i++) {
      String name = types[i].getName();
      // Only these two spellings are recognized; Serializable reached through another interface is
      // not.
      if (name.equals("Serializable") || name.equals("java.io.Serializable")) {
        return types[i];
      }
    }
    return null;
  }

  ///////////////////////////////////
  // Files beside the bean

  /**
   * The url of a file of the package in the project's first source directory.
   */
  public static Url makeFileUrl(JBProject project, String packageName, String fileName) {
    // This is always the first source directory. ("a.b", "X.java") gives "a/b/X.java" under it,
    // and a null or empty package puts the file at its root.
    Url dir = project.getPaths().getSourcePath()[0];
    String path = (packageName == null || packageName.length() == 0)
        ? fileName : packageName.replace('.', '/') + '/' + fileName;
    return dir.getRelativeUrl(path);
  }

  public static boolean editorExists(JBProject project, String packageName, String className) {
    return VFS.exists(makeFileUrl(project, packageName, className + ".java"));
  }

  /**
   * Takes the event name: "Mouse" checks for MouseEvent.java. listenerExists checks
   * MouseListener.java the same way.
   */
  public static boolean eventExists(JBProject project, String packageName, String eventName) {
    return VFS.exists(makeFileUrl(project, packageName, eventName + "Event.java"));
  }

  public static boolean listenerExists(JBProject project, String packageName, String eventName) {
    return VFS.exists(makeFileUrl(project, packageName, eventName + "Listener.java"));
  }

  public static boolean beanInfoExists(JBProject project, String packageName, String beanName) {
    return VFS.exists(makeFileUrl(project, packageName, beanName + "BeanInfo.java"));
  }

  /**
   * Puts the file at that path into the project.
   */
  public static void addFile(JBProject project, String fileName) {
    FileNode fileNode = project.getNode(new Url(new File(fileName)));
    // A node that already has a parent keeps it.
    if (fileNode.getParent() == null) {
      fileNode.setParent(project);
    }
  }

  /**
   * Writes the text as the file of the package and adds it to the project.
   */
  static void writeFile(JBProject project, String packageName, String fileName, String text) {
    Url url = makeFileUrl(project, packageName, fileName);
    try {
      // OutputStreamWriter without a charset uses the platform default encoding.
      Writer out = new OutputStreamWriter(VFS.getOutputStream(url));
      out.write(text);
      out.close();
    } catch (IOException e) {
      // On failure the user is told, and the file is not added to the project.
      EjbGeneratorContext.notifyUser(e.getMessage());
      return;
    }
    addFile(project, url.getFileObject().getPath());
  }

  /**
   * The package line and a blank line, or nothing for the default package.
   */
  static String packageLine(String packageName) {
    // "a.b" gives "package a.b;" followed by a blank line.
    return (packageName == null || packageName.length() == 0)
        ? "" : "package " + packageName + ";\n\n";
  }

  /**
   * Writes BeanNameBeanInfo.java: a descriptor for each exposed property and the bean's icons. In
   * delete mode an existing BeanInfo file is removed first.
   */
  public static void generateBeanInfo(EjbGeneratorContext context, JavaFileNode node,
                                      ArrayList properties, String[] iconNames, boolean deleteMode) {
    String beanName = context.getBeanName();
    String packageName = context.getPackageName();
    if (deleteMode) {
      // A failed delete is ignored, and the file is written anyway.
      Url url = makeFileUrl(context.getProject(), packageName, beanName + "BeanInfo.java");
      try {
        if (VFS.exists(url)) {
          VFS.delete(url);
        }
      } catch (IOException e) {
      }
    }
    StringBuffer b = new StringBuffer();
    b.append(packageLine(packageName));
    b.append("import java.beans.*;\n\n");
    b.append("public class ").append(beanName).append("BeanInfo extends SimpleBeanInfo {\n");
    b.append("  Class beanClass = ").append(beanName).append(".class;\n");
    // iconNames needs four entries in this order, which is also the order of kinds below; the two
    // are paired by index.
    String[] iconFields = {"iconColor16x16Filename", "iconColor32x32Filename",
                           "iconMono16x16Filename", "iconMono32x32Filename"};
    for (int i = 0; i < iconFields.length; i++) {
      b.append("  String ").append(iconFields[i]).append(" = ");
      // Null or empty gives a null field, so getIcon returns null for that kind. Backslashes
      // become slashes: img\a.gif gives img/a.gif.
      b.append(iconNames[i] == null || iconNames[i].length() == 0
               ? "null" : '"' + iconNames[i].replace('\\', '/') + '"').append(";\n");
    }
    b.append("\n  public ").append(beanName).append("BeanInfo() {\n  }\n\n");
    b.append("  public PropertyDescriptor[] getPropertyDescriptors() {\n");
    b.append("    try {\n");
    StringBuffer names = new StringBuffer();
    int count = 0;
    for (Iterator it = properties.iterator(); it.hasNext(); ) {
      PropertyInfo info = (PropertyInfo)it.next();
      // Unexposed properties are left out of the array entirely.
      if (!info.exposed) {
        continue;
      }
      // A property "size" becomes the local variable "_size".
      String var = "_" + info.name;
      b.append("      PropertyDescriptor ").append(var).append(" = new PropertyDescriptor(\"")
       .append(info.name).append("\", beanClass, ")
       .append(info.readMethod == null ? "null" : '"' + info.readMethod + '"').append(", ")
       .append(info.writeMethod == null ? "null" : '"' + info.writeMethod + '"').append(");\n");
      if (info.displayName != null && info.displayName.length() > 0) {
        b.append("      ").append(var).append(".setDisplayName(\"").append(info.displayName).append("\");\n");
      }
      if (info.description != null && info.description.length() > 0) {
        b.append("      ").append(var).append(".setShortDescription(\"").append(info.description).append("\");\n");
      }
      if (info.bound) {
        b.append("      ").append(var).append(".setBound(true);\n");
      }
      if (info.constrained) {
        b.append("      ").append(var).append(".setConstrained(true);\n");
      }
      // Empty or the default editor string means no editor call is written. Otherwise the text
      // must name a class, since it is written out as a class literal.
      if (info.propertyEditorClass != null && info.propertyEditorClass.length() > 0 &&
          !info.propertyEditorClass.equals(EjbGeneratorContext.defaultEditorString)) {
        b.append("      ").append(var).append(".setPropertyEditorClass(")
         .append(info.propertyEditorClass).append(".class);\n");
      }
      // Only exposed properties are counted; with none, the generated array is empty.
      names.append(count++ > 0 ? ", " : "").append(var);
    }
    b.append("      PropertyDescriptor[] pds = new PropertyDescriptor[] {").append(names).append("};\n");
    b.append("      return pds;\n");
    // The generated method prints the trace and returns null on IntrospectionException.
    b.append("    }\n    catch(IntrospectionException ex) {\n");
    b.append("      ex.printStackTrace();\n      return null;\n    }\n  }\n\n");
    b.append("  public java.awt.Image getIcon(int iconKind) {\n");
    String[] kinds = {"ICON_COLOR_16x16", "ICON_COLOR_32x32", "ICON_MONO_16x16", "ICON_MONO_32x32"};
    for (int i = 0; i < kinds.length; i++) {
      b.append("    if (iconKind == BeanInfo.").append(kinds[i]).append(" && ")
       .append(iconFields[i]).append(" != null)\n");
      b.append("      return loadImage(").append(iconFields[i]).append(");\n");
    }
    b.append("    return null;\n  }\n}\n");
    writeFile(context.getProject(), packageName, beanName + "BeanInfo.java", b.toString());
  }
}
