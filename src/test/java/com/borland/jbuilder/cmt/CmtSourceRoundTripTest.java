package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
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

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A component source read from a class's jbInit(), and a property set on a subcomponent written
 * back to the source.
 */
public class CmtSourceRoundTripTest {

  public static final String SOURCE =
      "package p;\n" +
      "\n" +
      "import javax.swing.*;\n" +
      "\n" +
      "public class Panel1 extends JPanel {\n" +
      "  JButton jButton1 = new JButton();\n" +
      "\n" +
      "  public Panel1() {\n" +
      "    try {\n" +
      "      jbInit();\n" +
      "    }\n" +
      "    catch (Exception e) {\n" +
      "      e.printStackTrace();\n" +
      "    }\n" +
      "  }\n" +
      "\n" +
      "  private void jbInit() throws Exception {\n" +
      "    jButton1.setText(\"OK\");\n" +
      "    this.add(jButton1, null);\n" +
      "  }\n" +
      "}\n";

  /** One source file, and the class files of the test's class path. */
  public static class Packages implements JotPackages {
    public SrcFile file;
    HashMap classes = new HashMap();
    int commits;

    public JotClass getClass(String name, int mode) {
      if (file != null && name.equals("p.Panel1"))
        return file.getClasses()[0];
      if (mode == 2)
        return null;
      if (classes.containsKey(name))
        return (JotClass)classes.get(name);
      JotClass c = null;
      try {
        InputStream is = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class");
        if (is != null) {
          try {
            c = new ClsClass(this, is);
          }
          finally {
            is.close();
          }
        }
      }
      catch (java.io.IOException e) {
      }
      classes.put(name, c);
      return c;
    }

    public JotClass getClass(JotSourceFile f, String name, int mode) {
      JotClass c = getClass(name, mode);
      if (c == null && name.indexOf('.') < 0) {
        String p = getPackage(f, name, mode);
        c = getClass((p != null ? p : "java.lang") + "." + name, mode);
      }
      return c;
    }

    public JotFile getFile(Url url) {
      return file;
    }

    public JotSourceFile getSourceFile(Url url) {
      return file;
    }

    public Url getUrl(String name, int mode) {
      return null;
    }

    public ArrayList getFilesArray(String packageName, int mode) {
      return new ArrayList();
    }

    public Iterator getFiles(String packageName, int mode) {
      return new ArrayList().iterator();
    }

    /** The package of a short name through the file's on-demand imports (and javax.swing). */
    public String getPackage(JotSourceFile f, String typeName, int mode) {
      if (f != null && f.getImports() != null) {
        for (int i = 0; i < f.getImports().length; i++) {
          String imp = f.getImports()[i].getName();
          if (imp.endsWith(".*") && getClass(imp.substring(0, imp.length() - 1) + typeName, 1) != null)
            return imp.substring(0, imp.length() - 2);
        }
      }
      if (getClass("javax.swing." + typeName, 1) != null)
        return "javax.swing";
      return null;
    }

    public Class loadClass(String name) throws ClassNotFoundException {
      return Class.forName(name);
    }

    public boolean checkReread(JotFile f) {
      return false;
    }

    public void commit(JotSourceFile f) {
      commits++;
    }

    public void release(JotFile f) {
    }

    public String getEncoding() {
      return null;
    }
  }

  @Test
  public void jbInitIsReadAndAPropertyChangeIsWrittenBack() {
    System.setProperty("java.awt.headless", "true");
    Packages packages = new Packages();
    Url url = new Url("file", "/p/Panel1.java");
    packages.file = new SrcFile(packages, url, SOURCE);
    CmtComponentManager manager = new CmtComponentManager(null, packages);

    CmtComponentSource source = manager.getComponent(url);
    assertNotNull(source);
    assertSame(source, manager.getComponent(url));
    CmtSubcomponent button = source.getSubcomponent("jButton1");
    assertNotNull(button);
    assertEquals("javax.swing.JButton", button.getComponent().getName());

    // jbInit's setter call is read as the setting of the text property
    CmtPropertyState text = button.getPropertyState("text");
    assertNotNull(text);
    assertFalse(text.isDefault());
    assertEquals("\"OK\"", text.getValueSource());

    // the add call of "this" is one of the method calls of jbInit
    CmtMethodCall[] calls = source.getSubcomponent(null).getMethodCalls();
    boolean added = false;
    for (int i = 0; i < calls.length; i++)
      added |= calls[i].getMethodName().equals("add");
    assertTrue(added);

    // a change goes back into jbInit's setter call
    text.setValue("Cancel");
    source.commit(true);
    String after = source.getSourceFile().getText();
    assertTrue(after, after.indexOf("jButton1.setText(\"Cancel\");") > 0);
    assertTrue(after.indexOf("setText(\"OK\")") < 0);
    assertTrue(packages.commits > 0);
  }

  @Test
  public void aMovedCallKeepsItsRouteThroughTheContainerDelegate() {
    System.setProperty("java.awt.headless", "true");
    Packages packages = new Packages();
    Url url = new Url("file", "/p/Panel1.java");
    packages.file = new SrcFile(packages, url, SOURCE.replace("extends JPanel", "extends JFrame")
        .replace("    this.add(jButton1, null);\n",
                 "    this.getContentPane().add(jButton1, null);\n    this.setTitle(\"t\");\n"));
    CmtComponentSource source = new CmtComponentManager(null, packages).getComponent(url);
    CmtMethodCall[] calls = source.getSubcomponent(null).getMethodCalls();
    CmtMethodSource init = (CmtMethodSource)calls[0].getMethod();
    // setTitle is moved before the add call, then the add call before setTitle again
    CmtMethodCall title = init.moveMethodCall(calls[0], true, false, calls[1]);
    init.moveMethodCall(title, true, false, calls[0]);
    source.commit(true);
    String after = source.getSourceFile().getText();
    assertTrue(after, after.indexOf("    this.setTitle(\"t\");") > 0);
    assertTrue(after, after.indexOf("    this.getContentPane().add(jButton1, null);") > 0);
    assertTrue(after, after.indexOf("add(jButton1") < after.indexOf("setTitle"));
  }

  @Test
  public void extendedConnectionPropertiesAreWrittenWithTheConnection() {
    java.util.Properties extended = new java.util.Properties();
    extended.setProperty("create", "true");
    extended.setProperty("charSet", "UTF8");
    com.borland.jbuilder.cmt.editors.ConnectionDescriptorEditor editor = new com.borland.jbuilder.cmt.editors.ConnectionDescriptorEditor();
    editor.setValue(new com.borland.dx.sql.dataset.ConnectionDescriptor("jdbc:x:db", "sa", "", false, "x.Driver", extended));
    assertEquals("new com.borland.dx.sql.dataset.ConnectionDescriptor(\"jdbc:x:db\", \"sa\", \"\", false, \"x.Driver\", " +
                 "new java.util.Properties() {{ setProperty(\"charSet\", \"UTF8\"); setProperty(\"create\", \"true\"); }})",
                 editor.getJavaInitializationString());
  }
}
