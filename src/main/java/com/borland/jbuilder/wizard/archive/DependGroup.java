package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The files that go into an archive, by entry name. Depend paths (directories or jar files) say
 * what each class path root contributes; required classes and every class an included class
 * refers to are then looked up in those roots, first root first.
 */
public class DependGroup {
  private ArrayList dependPaths = new ArrayList();
  private ArrayList requiredClasses = new ArrayList();
  /** entry name -> Url or ZipRef */
  private LinkedHashMap entries = new LinkedHashMap();
  /** entry names whose class references are still to be followed */
  private ArrayList pending = new ArrayList();

  public void addDependPath(DependPath path) {
    dependPaths.add(path);
  }

  public DependPath[] getDependPaths() {
    return (DependPath[]) dependPaths.toArray(new DependPath[dependPaths.size()]);
  }

  /** A class ("a.b.C") the archive must hold, with everything it needs. */
  public void addRequiredClass(String className) {
    requiredClasses.add(className);
  }

  /**
   * Adds an entry read from url; with followRefs a class file's references are followed too. An
   * entry already present is kept.
   */
  public void add(String name, Url url, boolean followRefs) {
    put(name, url, followRefs);
  }

  private void put(String name, Object source, boolean followRefs) {
    // Names use '/', so a file path and a zip name for the same entry match.
    name = name.replace('\\', '/');
    // The first source added for a name wins. Later roots and duplicates are ignored.
    if (entries.containsKey(name))
      return;
    entries.put(name, source);
    // Only class files are followed. Resources are copied as they are.
    if (followRefs && name.endsWith(".class"))
      pending.add(name);
  }

  public String[] getEntryNames() {
    return (String[]) entries.keySet().toArray(new String[entries.size()]);
  }

  /**
   * Fills the group from the depend paths: everything from "include all" roots, the resources of
   * "deps and resources" roots, then the required classes and the closure of class references
   * over the roots that allow dependencies, with the resources in the packages of those classes
   * from "deps" roots.
   */
  public void addAllRequiredUrls() throws IOException {
    for (int i = 0; i < dependPaths.size(); i++) {
      DependPath dp = (DependPath) dependPaths.get(i);
      // Whole roots go in first, so they win over a class found later under the same name.
      if (dp.getType() == DependPath.INCLUDE_ALL)
        addRoot(dp, true, true);
      else if (dp.getType() == DependPath.INCLUDE_DEPS_AND_RESOURCES)
        addRoot(dp, false, true);
    }
    for (int i = 0; i < requiredClasses.size(); i++) {
      // For example, "a.b.C" becomes "a/b/C.class". A nested class must be named with '$', as in
      // "a.b.C$D".
      String name = ((String) requiredClasses.get(i)).replace('.', '/') + ".class";
      findClass(name);
    }
    HashSet packages = new HashSet();
    // Each class is queued once, when it first enters entries, so the loop ends even when
    // references form a cycle.
    while (!pending.isEmpty()) {
      String name = (String) pending.remove(0);
      int slash = name.lastIndexOf('/');
      // Keeps the package prefix with its trailing '/', or "" for the default package.
      packages.add(slash < 0 ? "" : name.substring(0, slash + 1));
      // A missing zip entry or an unknown source gives null and is skipped.
      byte[] data = read(entries.get(name));
      if (data == null)
        continue;
      String[] refs = classReferences(data);
      for (int j = 0; j < refs.length; j++)
        if (!entries.containsKey(refs[j] + ".class"))
          findClass(refs[j] + ".class");
    }
    // known resources: the non-class files of the packages whose classes went in
    for (int i = 0; i < dependPaths.size(); i++) {
      DependPath dp = (DependPath) dependPaths.get(i);
      // This runs after the closure, once packages is complete.
      if (dp.getType() == DependPath.INCLUDE_DEPS)
        addPackageResources(dp, packages);
    }
  }

  /** Looks the class file up in the roots allowing dependencies, in order. */
  private void findClass(String name) throws IOException {
    for (int i = 0; i < dependPaths.size(); i++) {
      DependPath dp = (DependPath) dependPaths.get(i);
      // Excluded roots are never searched, so their classes stay out unless another root holds
      // them.
      if (dp.getType() == DependPath.EXCLUDE_ALL)
        continue;
      File root = dp.getUrl().getFileObject();
      if (root.isDirectory()) {
        File f = new File(root, name.replace('/', File.separatorChar));
        if (f.isFile()) {
          put(name, new Url(f), true);
          return;
        }
      }
      else if (root.isFile()) {
        // Each lookup opens the zip again and closes it again.
        ZipFile zip = new ZipFile(root);
        try {
          if (zip.getEntry(name) != null) {
            put(name, new ZipRef(root, name), true);
            return;
          }
        }
        finally {
          zip.close();
        }
      }
    }
  }

  private void addRoot(DependPath dp, boolean classes, boolean resources) throws IOException {
    File root = dp.getUrl().getFileObject();
    if (root.isDirectory()) {
      addDirectory(root, "", classes, resources, null);
    }
    else if (root.isFile()) {
      ZipFile zip = new ZipFile(root);
      try {
        for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
          ZipEntry entry = (ZipEntry) e.nextElement();
          String name = entry.getName();
          // The root's own manifest is never copied.
          if (entry.isDirectory() || name.equalsIgnoreCase("META-INF/MANIFEST.MF"))
            continue;
          boolean isClass = name.endsWith(".class");
          if (isClass ? classes : resources)
            put(name, new ZipRef(root, name), isClass);
        }
      }
      finally {
        zip.close();
      }
    }
  }

  private void addDirectory(File dir, String prefix, boolean classes, boolean resources, HashSet packages) {
    File[] files = dir.listFiles();
    for (int i = 0; files != null && i < files.length; i++) {
      String name = prefix + files[i].getName();
      if (files[i].isDirectory()) {
        // With packages given, only the directory's own files are taken, not those of its
        // subpackages.
        if (packages == null)
          addDirectory(files[i], name + "/", classes, resources, null);
      }
      else {
        boolean isClass = name.endsWith(".class");
        if (isClass ? classes : resources)
          put(name, new Url(files[i]), isClass);
      }
    }
  }

  private void addPackageResources(DependPath dp, HashSet packages) throws IOException {
    File root = dp.getUrl().getFileObject();
    for (Iterator it = packages.iterator(); it.hasNext(); ) {
      String pkg = (String) it.next();
      if (root.isDirectory()) {
        File dir = new File(root, pkg.replace('/', File.separatorChar));
        if (dir.isDirectory())
          addDirectory(dir, pkg, false, true, packages);
      }
      else if (root.isFile()) {
        ZipFile zip = new ZipFile(root);
        try {
          for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) e.nextElement();
            String name = entry.getName();
            // Only files directly in the package match. With "a/b/", "a/b/x.txt" matches but
            // "a/b/c/y.txt" does not. An empty package matches top-level files.
            if (!entry.isDirectory() && !name.endsWith(".class") && name.startsWith(pkg) &&
                name.indexOf('/', pkg.length()) < 0 && !name.equalsIgnoreCase("META-INF/MANIFEST.MF"))
              put(name, new ZipRef(root, name), false);
          }
        }
        finally {
          zip.close();
        }
      }
    }
  }

  /** Writes every entry to the target, in the order they were added. */
  public void writeFiles(ArchiveTarget target) throws IOException {
    for (Iterator it = entries.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry e = (Map.Entry) it.next();
      byte[] data = read(e.getValue());
      if (data != null)
        target.write((String) e.getKey(), new ByteArrayInputStream(data));
    }
  }

  /**
   * Both the stream and the zip are closed even when reading fails.
   */
  private static byte[] read(Object source) throws IOException {
    InputStream in = null;
    ZipFile zip = null;
    try {
      if (source instanceof ZipRef) {
        ZipRef ref = (ZipRef) source;
        zip = new ZipFile(ref.file);
        ZipEntry entry = zip.getEntry(ref.name);
        if (entry == null)
          return null;
        in = zip.getInputStream(entry);
      }
      else if (source instanceof Url) {
        Url url = (Url) source;
        File f = url.getFileObject();
        in = f != null && f.isFile() ? (InputStream) new FileInputStream(f) : VFS.getInputStream(url);
      }
      else
        return null;
      return ArchiveTarget.readAll(in);
    }
    finally {
      if (in != null)
        in.close();
      if (zip != null)
        zip.close();
    }
  }

  /**
   * The classes a class file names ("a/b/C"): its class constants, and the object types in its
   * descriptors and signatures. Array and primitive types are left out.
   */
  static String[] classReferences(byte[] classFile) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
    HashSet result = new HashSet();
    // Not a class file, so there are no references.
    if (in.readInt() != 0xCAFEBABE)
      return new String[0];
    // Skips the minor and major version.
    in.readUnsignedShort();
    in.readUnsignedShort();
    int count = in.readUnsignedShort();
    String[] utf8 = new String[count];
    int[] classIndex = new int[count];
    // Constant pool indexes run from 1 to count - 1.
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      switch (tag) {
        case 1: utf8[i] = in.readUTF(); break;
        case 7: classIndex[i] = in.readUnsignedShort(); break;
        case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
        case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: in.readInt(); break;
        // A long or double takes two pool slots, so the next index is skipped.
        case 5: case 6: in.readLong(); i++; break;
        // An unknown tag leaves the rest of the layout unknown, so parsing stops.
        default: throw new IOException("Bad constant pool tag " + tag);
      }
    }
    for (int i = 1; i < count; i++) {
      // A class constant names an array by its descriptor, such as "[Lx/Y;", so only the element
      // type is taken.
      if (classIndex[i] > 0 && utf8[classIndex[i]] != null) {
        String name = utf8[classIndex[i]];
        if (name.startsWith("["))
          addDescriptorTypes(name, result);
        else
          result.add(name);
      }
      else if (utf8[i] != null && utf8[i].indexOf('L') >= 0 && utf8[i].indexOf(';') > 0) {
        addDescriptorTypes(utf8[i], result);
      }
    }
    return (String[]) result.toArray(new String[result.size()]);
  }

  private static void addDescriptorTypes(String descriptor, HashSet result) {
    int i = 0;
    while ((i = descriptor.indexOf('L', i)) >= 0) {
      int end = descriptor.indexOf(';', i);
      if (end < 0)
        return;
      String name = descriptor.substring(i + 1, end);
      // For example, "Lx/List<Lx/Y;>;" gives "x/List" once the name is cut at '<'.
      int generic = name.indexOf('<');
      if (generic >= 0)
        name = name.substring(0, generic);
      // only names made of identifier parts, so ordinary text is not taken for a type
      boolean ok = name.length() > 0;
      for (int k = 0; ok && k < name.length(); k++) {
        char c = name.charAt(k);
        ok = c == '/' || c == '$' || Character.isJavaIdentifierPart(c);
      }
      if (ok)
        result.add(name);
      i = end + 1;
    }
  }

  /** An entry inside a jar or zip file on a class path. */
  static class ZipRef {
    File file;
    String name;

    ZipRef(File file, String name) {
      this.file = file;
      this.name = name;
    }
  }
}
