package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.primetime.util.Strings;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Collects the methods a class can override: one tree node per superclass and interface, with a
 * MethodNode for each method it declares that is not private, static or final, is not a
 * constructor and is not declared again lower down. It also keeps the abstract methods nothing
 * in the hierarchy implements, keyed by their display text name(types).
 */
class MethodCollector {
  private HashMap abstractMethods = new HashMap();
  private HashSet shown = new HashSet();
  private HashSet implemented = new HashSet();

  /**
   * A null class leaves root untouched and no abstract methods.
   */
  MethodCollector(DefaultMutableTreeNode root, JotClass clazz) {
    if (clazz == null)
      return;
    // the class's own methods are neither offered nor missing
    JotMethod[] own = clazz.getDeclaredMethods();
    for (int i = 0; i < own.length; i++) {
      // Putting the class's own methods in shown hides every supertype method it already declares.
      shown.add(key(own[i]));
      if (!Modifier.isAbstract(own[i].getModifiers()))
        implemented.add(key(own[i]));
    }
    // concrete methods of the superclasses implement abstract ones anywhere above
    ArrayList supers = new ArrayList();
    JotClass c = superOf(clazz);
    // The supers check ends the walk if the superclass chain loops back on itself.
    while (c != null && !supers.contains(c)) {
      supers.add(c);
      JotMethod[] ms = c.getDeclaredMethods();
      for (int i = 0; i < ms.length; i++) {
        // A concrete method anywhere in the superclass chain marks that key implemented, so an
        // interface or abstract method with the same key is not reported as missing.
        if (!Modifier.isAbstract(ms[i].getModifiers()))
          implemented.add(key(ms[i]));
      }
      c = superOf(c);
    }

    HashSet done = new HashSet();
    addClass(root, clazz, done);
  }

  /** Adds the supertypes of c, nearest first: its superclass chain, then every interface met. */
  private void addClass(DefaultMutableTreeNode root, JotClass c, HashSet done) {
    ArrayList queue = new ArrayList();
    JotClass s = superOf(c);
    // done holds class names, so a class reached twice, through the chain or through interfaces,
    // is listed once.
    while (s != null && !done.contains(s.getName())) {
      done.add(s.getName());
      queue.add(s);
      s = superOf(s);
    }
    // c goes first so its interfaces are walked, but i > 0 keeps its own methods out of the tree.
    queue.add(0, c);
    for (int i = 0; i < queue.size(); i++) {
      JotClass cur = (JotClass) queue.get(i);
      if (i > 0)
        addMethods(root, cur);
      JotType[] ifaces = cur.getInterfaces();
      for (int j = 0; ifaces != null && j < ifaces.length; j++) {
        JotClass ic = ifaces[j].getJotClass();
        if (ic != null && !done.contains(ic.getName())) {
          done.add(ic.getName());
          addMethods(root, ic);
          // Recurses so an interface's own supertypes follow it directly, depth first.
          addClass(root, ic, done);
        }
      }
    }
  }

  private void addMethods(DefaultMutableTreeNode root, JotClass c) {
    DefaultMutableTreeNode classNode = new DefaultMutableTreeNode(c.getName());
    JotMethod[] ms = c.getDeclaredMethods();
    for (int i = 0; i < ms.length; i++) {
      int mod = ms[i].getModifiers();
      if (Modifier.isPrivate(mod) || Modifier.isStatic(mod) || Modifier.isFinal(mod))
        continue;
      // Skips names beginning with '<', which is how constructors (<init>) and initializers are
      // named.
      if (ms[i].getName().startsWith("<"))
        continue;
      String key = key(ms[i]);
      // The first declaration met wins; since supertypes come nearest first, a farther declaration
      // with the same key is hidden.
      if (shown.contains(key))
        continue;
      shown.add(key);
      // Interface methods count as abstract even without the abstract modifier.
      if ((Modifier.isAbstract(mod) || c.isInterface()) && !implemented.contains(key))
        abstractMethods.put(key, ms[i]);
      classNode.add(new MethodNode(ms[i]));
    }
    // A supertype with nothing left to offer gets no node.
    if (classNode.getChildCount() > 0)
      root.add(classNode);
  }

  private static JotClass superOf(JotClass c) {
    JotType t = c.getSuperclass();
    return t != null ? t.getJotClass() : null;
  }

  private static String key(JotMethod m) {
    // Uses short type names, e.g. "put(Object, Object)" for put(java.lang.Object,
    // java.lang.Object).
    return m.getName() + "(" + describe(m, false, true) + ")";
  }

  /** The abstract methods left to implement, by display text; a new map each call. */
  HashMap getAbstractMethods() {
    // A copy, so callers can change it without touching the collector.
    return new HashMap(abstractMethods);
  }

  /**
   * The parameter list of method: types, short ("String") or qualified, each followed by its name
   * (parm1, parm2, ... when unnamed) when withNames is set; joined by ", ".
   */
  static String describe(JotMethod method, boolean withNames, boolean shortTypes) {
    StringBuffer sb = new StringBuffer();
    JotParameter[] params = method.getParameters();
    for (int i = 0; params != null && i < params.length; i++) {
      if (i > 0)
        sb.append(", ");
      String type = params[i].getType().getName();
      sb.append(shortTypes ? shortName(type) : type);
      if (withNames) {
        String name = params[i].getName();
        // Example with names and short types: "String s, int parm2" when the second parameter has
        // no name.
        sb.append(' ').append(name != null && name.length() > 0 ? name : "parm" + (i + 1));
      }
    }
    return sb.toString();
  }

  private static String shortName(String type) {
    // "java.util.List" gives "List", "java.util.Map.Entry" gives "Entry", and a name without a dot
    // ("int") stays whole.
    return type.substring(type.lastIndexOf('.') + 1);
  }

  private static void importType(JotSourceFile file, String type) {
    if (file == null)
      return;
    // Strips array brackets so "java.io.File[][]" imports java.io.File.
    while (type.endsWith("[]"))
      type = type.substring(0, type.length() - 2);
    int dot = type.lastIndexOf('.');
    // Names without a package (primitives) are skipped, and so is java.lang itself;
    // "java.lang.reflect.Method" is still imported since its package is "java.lang.reflect".
    if (dot > 0 && !type.substring(0, dot).equals("java.lang"))
      file.addImport(type);
  }

  /**
   * Adds to clazz a method for each of methods with the same signature, throws clause and access
   * (public or protected), and imports the types it uses. With bodies, a method that has an
   * implementation above calls it through super; an abstract one returns a default value.
   */
  static void writeStubs(JotClassSource clazz, JotMethod[] methods, boolean bodies) {
    JotSourceFile file = clazz.getDeclaringFile();
    for (int i = 0; i < methods.length; i++) {
      JotMethod m = methods[i];
      String returnType = m.getReturnType().getName();
      importType(file, returnType);
      JotParameter[] params = m.getParameters();
      for (int j = 0; params != null && j < params.length; j++)
        importType(file, params[j].getType().getName());

      JotMethodSource ms = clazz.addMethod(null, false, shortName(returnType), m.getName());
      // Stops at the first method the class will not take; the methods after it are not written.
      if (ms == null)
        return;
      // Only public or protected access is carried over; abstract, final, native and the like are
      // dropped, and a package-private method gets no modifier.
      ms.setModifiers(m.getModifiers() & (Modifier.PUBLIC | Modifier.PROTECTED));
      // Parameter names here match the arguments of the super call below, both falling back to
      // parm1, parm2, ...
      ms.setParameterText(describe(m, true, true));
      JotType[] throwsList = m.getThrowSpecifiers();
      for (int j = 0; throwsList != null && j < throwsList.length; j++) {
        importType(file, throwsList[j].getName());
        ms.addThrowSpecifier(null, false, shortName(throwsList[j].getName()));
      }

      // Any interface method is treated as abstract, whatever its modifiers.
      boolean isAbstract = Modifier.isAbstract(m.getModifiers()) ||
          (m.getDeclaringClass() != null && m.getDeclaringClass().isInterface());
      String owner = m.getDeclaringClass() != null ? m.getDeclaringClass().getName() : "";
      clazz.addComment(ms, true, 2, Strings.format(WizardStrings.get(12),
          isAbstract ? WizardStrings.get(13) : WizardStrings.get(14), owner, "." + m.getName()));

      if (bodies) {
        JotCodeBlock block = ms.getCodeBlock();
        // A concrete inherited method is delegated to super, passing the parameters in order.
        if (!isAbstract) {
          StringBuffer args = new StringBuffer();
          for (int j = 0; params != null && j < params.length; j++) {
            if (j > 0)
              args.append(", ");
            String name = params[j].getName();
            args.append(name != null && name.length() > 0 ? name : "parm" + (j + 1));
          }
          String call = "super." + m.getName() + "(" + args + ")";
          // A void method's call cannot be returned, so it becomes a plain statement.
          if (returnType.equals("void"))
            block.addStatement(null, false, call);
          else
            block.addReturnStatement(null, false, call);
        }
        else if (!returnType.equals("void")) {
          // An abstract void method is left with an empty body.
          block.addReturnStatement(null, false, defaultValue(returnType));
        }
      }
    }
  }

  /**
   * Body of an abstract method's stub: false, '\0', 0 for numeric primitives (an int 0 widens to
   * long, float or double), null for every other type.
   */
  private static String defaultValue(String type) {
    if (type.equals("boolean"))
      return "false";
    if (type.equals("char"))
      return "'\\0'";
    if (type.equals("byte") || type.equals("short") || type.equals("int") || type.equals("long") ||
        type.equals("float") || type.equals("double"))
      return "0";
    return "null";
  }
}
