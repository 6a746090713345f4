package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.cls.ClsClass;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.primetime.vfs.Url;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MethodCollectorTest {

  /** Classes come from the class files of the test's class path. */
  static class Packages implements JotPackages {
    /**
     * Caches misses as null as well, so a class with no class file is looked up only once.
     */
    HashMap classes = new HashMap();

    public JotClass getClass(String name, int mode) {
      if (classes.containsKey(name))
        return (JotClass) classes.get(name);
      JotClass c = null;
      try {
        // Maps a dotted name to a class-path resource, for example "java.lang.Runnable" to
        // "java/lang/Runnable.class".
        InputStream is = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class");
        if (is != null) {
          c = new ClsClass(this, is);
          is.close();
        }
      }
      catch (java.io.IOException e) {
      }
      classes.put(name, c);
      return c;
    }

    public JotClass getClass(JotSourceFile file, String name, int mode) {
      JotClass c = getClass(name, mode);
      // A simple name that is not found is retried under java.lang, so "Runnable" in the test
      // source resolves to java.lang.Runnable.
      return c != null || name.indexOf('.') >= 0 ? c : getClass("java.lang." + name, mode);
    }

    /**
     * These lookups report nothing, so classes can come only from the class path.
     */
    public JotFile getFile(Url url) { return null; }
    public JotSourceFile getSourceFile(Url url) { return null; }
    public Url getUrl(String name, int mode) { return null; }
    public ArrayList getFilesArray(String packageName, int mode) { return new ArrayList(); }
    public Iterator getFiles(String packageName, int mode) { return new ArrayList().iterator(); }
    public String getPackage(JotSourceFile file, String typeName, int mode) { return null; }
    public Class loadClass(String name) throws ClassNotFoundException { return Class.forName(name); }
    public boolean checkReread(JotFile file) { return false; }
    public void commit(JotSourceFile file) { }
    public void release(JotFile file) { }
    public String getEncoding() { return null; }
  }

  @Test
  public void unimplementedInterfaceMethodIsCollectedAndStubbed() {
    JotSourceFile file = new SrcFile(new Packages(), null,
        "package p;\n\npublic class Task implements Runnable {\n}\n");
    JotClassSource task = (JotClassSource) file.getClasses()[0];

    // Runnable declares only run(), so exactly one entry is expected, keyed by name and parameter
    // list.
    HashMap missing = new MethodCollector(new DefaultMutableTreeNode("root"), task).getAbstractMethods();
    assertEquals(1, missing.size());
    assertTrue(missing.containsKey("run()"));

    MethodWizard.generateAbstractStubs(task, true);
    String text = file.getText();
    assertTrue(text, text.indexOf("public void run()") >= 0);
    // The generated stub must also name the interface method it implements.
    assertTrue(text, text.indexOf("java.lang.Runnable.run") >= 0);
  }
}
