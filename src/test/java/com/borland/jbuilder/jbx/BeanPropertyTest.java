package com.borland.jbuilder.jbx;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;
import java.util.Iterator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adds properties to a bean's source through the bean designer's property generator, as the New
 * Property dialog does, with the source held in memory.
 */
public class BeanPropertyTest {

  /** A project only to hold the bean's file node. */
  public static class TestProject extends Project {
    public TestProject(Url url) throws Exception {
      super(url);
    }
  }

  /** Serves the one source file; classes are not looked up. */
  static class Packages implements JotPackages {
    /**
     * This is set by load after construction and served for every Url.
     */
    JotSourceFile file;
    public JotClass getClass(String name, int mode) { return null; }
    public JotClass getClass(JotSourceFile file, String name, int mode) { return null; }
    public JotFile getFile(Url url) { return file; }
    public JotSourceFile getSourceFile(Url url) { return file; }
    public Url getUrl(String name, int mode) { return null; }
    public ArrayList getFilesArray(String packageName, int mode) { return new ArrayList(); }
    public Iterator getFiles(String packageName, int mode) { return new ArrayList().iterator(); }
    public String getPackage(JotSourceFile file, String typeName, int mode) { return null; }
    /**
     * Unlike the lookups above, which all give null, loadClass resolves real classes.
     */
    public Class loadClass(String name) throws ClassNotFoundException { return Class.forName(name); }
    public boolean checkReread(JotFile file) { return false; }
    public void commit(JotSourceFile file) { }
    public void release(JotFile file) { }
    public String getEncoding() { return null; }
  }

  private JavaFileNode node;
  private Packages packages;
  private EjbGeneratorContext context;

  private void load(String source) throws Exception {
    Project.registerProjectClass("jbxtestprj", "Test", TestProject.class, null);
    Url url = new Url("file", "/jbxtest/p/Gauge.java");
    // identityHashCode gives each test instance a project Url of its own.
    Project project = new TestProject(new Url("file", "/jbxtest/" + System.identityHashCode(this) + ".jbxtestprj"));
    node = new JavaFileNode(project, project, url);
    packages = new Packages();
    // The source text is passed in here, and this test never writes a file at the Url.
    packages.file = new SrcFile(packages, url, source);
    // This is a final copy for the anonymous context below.
    final Packages pm = packages;
    context = new EjbGeneratorContext() {
      public JotPackages getPackageManager() {
        return pm;
      }
      // Here the timestamp update does nothing but release the file through the package manager.
      public void updateTimestamp(JotSourceFile file, boolean flag) {
        pm.release(file);
      }
    };
  }

  private String addProperty(String source, PropertyInfo info) throws Exception {
    load(source);
    // The generated code ends up in packages.file, whose text is returned.
    PropertyCodeGenerator.addProperty(context, node, info, false);
    return packages.file.getText();
  }

  private static PropertyInfo property(String name, String type, boolean bound) {
    PropertyInfo info = new PropertyInfo();
    info.name = name;
    info.type = type;
    // For "width" of type int these give getWidth and setWidth; for boolean "on" they give isOn
    // and setOn.
    info.readMethod = SourceClassUtil.makeReaderName(name, type);
    info.writeMethod = SourceClassUtil.makeWriterName(name);
    info.bound = bound;
    return info;
  }

  @Test
  public void boundPropertyGetsFieldAccessorsAndChangeSupport() throws Exception {
    String text = addProperty("package p;\n\npublic class Gauge {\n}\n",
                              property("width", "int", true));
    assertTrue(text, text.indexOf("private int width;") >= 0);
    assertTrue(text, text.indexOf("public int getWidth()") >= 0);
    assertTrue(text, text.indexOf("public void setWidth(int newWidth)") >= 0);
    // The old and new int values are boxed with new Integer for the change event.
    assertTrue(text, text.indexOf(
        "propertyChangeListeners.firePropertyChange(\"width\", new Integer(oldWidth), new Integer(newWidth))") >= 0);
    // A class without change support of its own gets the listener support.
    assertTrue(text, text.indexOf("PropertyChangeSupport propertyChangeListeners") >= 0);
    assertTrue(text, text.indexOf("void addPropertyChangeListener(PropertyChangeListener l)") >= 0);
  }

  @Test
  public void existingReaderIsNotDeclaredTwice() throws Exception {
    // The class already has isOn(), and the property is not bound, so only the writer is added and
    // no change support appears.
    String text = addProperty("package p;\n\npublic class Gauge {\n  public boolean isOn() {\n    return on;\n  }\n}\n",
                              property("on", "boolean", false));
    // Equal first and last indexes mean isOn() occurs exactly once.
    assertEquals(text, text.indexOf("isOn()"), text.lastIndexOf("isOn()"));
    assertTrue(text, text.indexOf("public void setOn(boolean newOn)") >= 0);
    assertTrue(text, text.indexOf("PropertyChangeSupport") < 0);
  }
}
