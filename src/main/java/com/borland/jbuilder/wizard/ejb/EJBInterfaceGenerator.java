package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Writes the Home and Remote interfaces of an enterprise bean from the wizard's options: the
 * Home interface has a create method per ejbCreate of the bean (and, for an entity bean, its
 * finders), the Remote interface the business methods chosen to expose. Both are added to the
 * project beside the bean.
 */
public class EJBInterfaceGenerator {
  /**
   * void is included, so a void return type passes through unchanged.
   */
  static final String[] PRIMITIVES = {"boolean", "byte", "char", "short", "int", "long", "float", "double", "void"};

  /** The first public class of the file, or null */
  public static JotClassSource getPublicClass(JotSourceFile file) {
    if (file == null) {
      return null;
    }
    JotClass[] classes = file.getClasses();
    for (int i = 0; i < classes.length; i++) {
      // A public class that is not a JotClassSource is passed over.
      if (Modifier.isPublic(classes[i].getModifiers()) && classes[i] instanceof JotClassSource) {
        return (JotClassSource) classes[i];
      }
    }
    return null;
  }

  /** A container callback or bean life cycle method, which a client never calls */
  static boolean isContainerMethod(String name) {
    // The "ejb" prefix covers ejbCreate, ejbLoad and every other method starting with "ejb",
    // business methods included.
    return name.startsWith("ejb") || name.equals("setEntityContext") || name.equals("unsetEntityContext")
        || name.equals("setSessionContext") || name.equals("afterBegin") || name.equals("beforeCompletion")
        || name.equals("afterCompletion");
  }

  /** The public instance methods of the bean that a Remote interface may expose */
  public static JotMethod[] getExposeMethods(JotClassSource cs) {
    JotMethod[] methods = cs.getDeclaredMethods();
    Vector exposed = new Vector();
    for (int i = 0; i < methods.length; i++) {
      int modifiers = methods[i].getModifiers();
      // Only declared methods are checked; inherited ones are never exposed.
      if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) && !isContainerMethod(methods[i].getName())) {
        exposed.addElement(methods[i]);
      }
    }
    JotMethod[] result = new JotMethod[exposed.size()];
    exposed.copyInto(result);
    return result;
  }

  /** The names of the bean's public instance fields (its container managed fields) */
  public static String[] getPublicMembers(JotClassSource cs) {
    JotField[] fields = cs.getDeclaredFields();
    Vector names = new Vector();
    for (int i = 0; i < fields.length; i++) {
      int modifiers = fields[i].getModifiers();
      if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)) {
        names.addElement(fields[i].getName());
      }
    }
    String[] result = new String[names.size()];
    names.copyInto(result);
    return result;
  }

  /** The type as a full class name, as the node's file sees it ("Integer" gives "java.lang.Integer") */
  public static String getFullType(JotPackages packages, JavaFileNode node, String type) {
    // Null and qualified names such as "java.util.List" come back unchanged.
    if (type == null || type.indexOf('.') >= 0) {
      return type;
    }
    for (int i = 0; i < PRIMITIVES.length; i++) {
      if (PRIMITIVES[i].equals(type)) {
        return type;
      }
    }
    String packageName = packages.getPackage(packages.getSourceFile(node.getUrl()), type, 0);
    // A type in the default package, or one the file does not resolve, stays short.
    return packageName == null || packageName.length() == 0 ? type : packageName + "." + type;
  }

  /** The file the class of that package and file name has (or would have) in the project */
  static File getFile(JBProject project, String packageName, String fileName) {
    String folder = ProjectUtil.getBasePath(project, packageName);
    if (packageName != null && packageName.length() > 0) {
      // "com.acme" adds "com/acme" below the base path.
      folder += File.separator + packageName.replace('.', File.separatorChar);
    }
    return new File(folder, fileName);
  }

  public static boolean nodeExists(JBProject project, String packageName, String fileName) {
    return getFile(project, packageName, fileName).exists();
  }

  static String typeName(JotType type) {
    // A null type stands for no return type.
    return type == null ? "void" : type.getName();
  }

  /** "String name, int count" */
  static String parameterList(JotMethod method) {
    JotParameter[] parameters = method.getParameters();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < parameters.length; i++) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append(typeName(parameters[i].getType())).append(' ').append(parameters[i].getName());
    }
    return sb.toString();
  }

  /** The method's own exceptions after the given ones, without repeats */
  static String throwsList(JotMethod method, String[] first) {
    Vector names = new Vector();
    for (int i = 0; i < first.length; i++) {
      names.addElement(first[i]);
    }
    JotType[] thrown = method == null ? new JotType[0] : method.getThrowSpecifiers();
    for (int i = 0; i < thrown.length; i++) {
      String name = typeName(thrown[i]);
      // Repeats are caught by full or short name: a thrown "java.rmi.RemoteException" is dropped
      // when "RemoteException" comes first.
      if (!names.contains(name) && !names.contains(JotNames.getShortClassName(name))) {
        names.addElement(name);
      }
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < names.size(); i++) {
      // No names gives "", so no throws clause is written.
      sb.append(i == 0 ? " throws " : ", ").append(names.elementAt(i));
    }
    return sb.toString();
  }

  /** The Home interface source */
  static String homeSource(EJBInterfaceOptions options, JotClassSource bean) {
    String homeName = options.getHomeClassName();
    // The Remote interface is written by its short name, so the Home interface resolves it only
    // within the same package.
    String remote = JotNames.getShortClassName(options.getRemoteClassName());
    StringBuffer sb = header(JotNames.getPackageFromFullClassName(homeName));
    sb.append("public interface ").append(JotNames.getShortClassName(homeName)).append(" extends EJBHome {\n");
    JotMethod[] creates = bean == null ? new JotMethod[0] : bean.getDeclaredMethods("ejbCreate");
    // A bean without ejbCreate, or no bean at all, gets a single no-argument create.
    if (creates.length == 0) {
      sb.append("  public ").append(remote).append(" create() throws RemoteException, CreateException;\n");
    }
    for (int i = 0; i < creates.length; i++) {
      // Each ejbCreate becomes a create with the same parameters, returning the Remote interface.
      sb.append("  public ").append(remote).append(" create(").append(parameterList(creates[i])).append(')')
        .append(throwsList(creates[i], new String[] {"RemoteException", "CreateException"})).append(";\n");
    }
    if (options.getBeanType() == 0) {
      boolean hasFindByPrimaryKey = false;
      JotMethod[] methods = bean == null ? new JotMethod[0] : bean.getDeclaredMethods();
      for (int i = 0; i < methods.length; i++) {
        String name = methods[i].getName();
        if (name.startsWith("ejbFind")) {
          // "ejbFindByName" becomes "findByName" with the same parameters.
          String finder = "find" + name.substring("ejbFind".length());
          // Recorded so a bean's own findByPrimaryKey is not followed by the default one.
          hasFindByPrimaryKey |= finder.equals("findByPrimaryKey");
          String returnType = typeName(methods[i].getReturnType());
          // a finder of one bean returns its key, which the client sees as the bean's Remote interface
          if (options.getPrimaryKeyDesc() != null && (returnType.equals(options.getPrimaryKeyDesc().getClassName())
              || returnType.equals(JotNames.getShortClassName(options.getPrimaryKeyDesc().getClassName())))) {
            returnType = remote;
          }
          sb.append("  public ").append(returnType).append(' ').append(finder).append('(').append(parameterList(methods[i]))
            .append(')').append(throwsList(methods[i], new String[] {"RemoteException", "FinderException"})).append(";\n");
        }
      }
      if (!hasFindByPrimaryKey && options.getPrimaryKeyDesc() != null && options.getPrimaryKeyDesc().getClassName() != null) {
        // The default finder takes the key class by the name the options give.
        sb.append("  public ").append(remote).append(" findByPrimaryKey(").append(options.getPrimaryKeyDesc().getClassName())
          .append(" primaryKey) throws RemoteException, FinderException;\n");
      }
    }
    sb.append("}\n");
    return sb.toString();
  }

  /** The Remote interface source, with the methods chosen to expose */
  static String remoteSource(EJBInterfaceOptions options) {
    String remoteName = options.getRemoteClassName();
    StringBuffer sb = header(JotNames.getPackageFromFullClassName(remoteName));
    sb.append("public interface ").append(JotNames.getShortClassName(remoteName)).append(" extends EJBObject {\n");
    JotMethod[] methods = options.getExposeMethods();
    boolean[] selected = options.getSelectedMethods();
    for (int i = 0; i < methods.length; i++) {
      // A null selection, or one shorter than methods, includes the rest: with three methods and
      // {false}, the second and third are written.
      if (selected == null || i >= selected.length || selected[i]) {
        sb.append("  public ").append(typeName(methods[i].getReturnType())).append(' ').append(methods[i].getName())
          .append('(').append(parameterList(methods[i])).append(')')
          .append(throwsList(methods[i], new String[] {"RemoteException"})).append(";\n");
      }
    }
    sb.append("}\n");
    return sb.toString();
  }

  static StringBuffer header(String packageName) {
    StringBuffer sb = new StringBuffer();
    if (packageName != null && packageName.length() > 0) {
      sb.append("package ").append(packageName).append(";\n\n");
    }
    // These imports let RemoteException, CreateException, EJBHome and EJBObject appear
    // unqualified.
    sb.append("import java.rmi.*;\nimport javax.ejb.*;\n\n");
    return sb;
  }

  /** Writes the file and adds it to the project beside the bean; returns its node */
  static FileNode writeInterface(JBProject project, String className, String source, boolean generateHeaders)
      throws IOException {
    String packageName = JotNames.getPackageFromFullClassName(className);
    File file = getFile(project, packageName, JotNames.getShortClassName(className) + ".java");
    file.getParentFile().mkdirs();
    OutputStream out = new FileOutputStream(file);
    try {
      out.write(source.getBytes());
    }
    finally {
      out.close();
    }
    Url url = new Url(file);
    if (generateHeaders) {
      JotPackages packages = project.getJotPackages();
      JotSourceFile sourceFile = packages.getSourceFile(url);
      ProjectUtil.generateHeaderComments(project, sourceFile);
      packages.commit(sourceFile);
      packages.release(sourceFile);
    }
    FileNode node = project.getNode(url);
    // The node is placed under the suggested parent for its package.
    node.setParent(ProjectUtil.getSuggestedParent(project, packageName));
    return node;
  }

  /**
   * Generates the Home and Remote interfaces of the bean of the options (its source file is
   * options.getSrcFile(), its node options.getNode()) and records their nodes.
   */
  public static void generateEjbInterfaces(EJBInterfaceOptions options, EjbNodes nodes, boolean generateHeaders) {
    try {
      JBProject project = (JBProject) options.getNode().getProject();
      // Null when the file has no public source class; the Home interface then has only create()
      // and no finders.
      JotClassSource bean = getPublicClass(options.getSrcFile());
      // Home is written first, so if writing Remote fails, the Home file and node are already
      // there.
      nodes.setHomeNode(writeInterface(project, options.getHomeClassName(), homeSource(options, bean), generateHeaders));
      nodes.setRemoteNode(writeInterface(project, options.getRemoteClassName(), remoteSource(options), generateHeaders));
    }
    catch (Exception ex) {
      // Any failure is printed and not rethrown; nodes keeps whatever was set before it.
      ex.printStackTrace();
    }
  }
}
