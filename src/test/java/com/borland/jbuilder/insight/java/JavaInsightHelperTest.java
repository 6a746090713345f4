package com.borland.jbuilder.insight.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.build.UrlStorage;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Member and parameter lookup of the insight engine on a small source, for classes of the
 * project (read through its code model) and of the JDK.
 */
public class JavaInsightHelperTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static final String MAIN =
      "package shop;\n" +                                  // 1
      "\n" +                                               // 2
      "import java.util.ArrayList;\n" +                    // 3
      "\n" +                                               // 4
      "public class Main {\n" +                            // 5
      "  private Circle circle;\n" +                       // 6
      "  void run(String name) {\n" +                      // 7
      "    ArrayList list = new ArrayList();\n" +          // 8
      "    circle.;\n" +                                   // 9
      "    name.;\n" +                                     // 10
      "    list.add();\n" +                                // 11
      "    Math.;\n" +                                     // 12
      "    nosuch.;\n" +                                   // 13
      "    \n" +                                           // 14
      "  }\n" +
      "}\n";

  private JavaInsightHelper helper;

  /**
   * The code model of the test's sources: the classes of the source files under one folder.
   */
  static class SourcePackages implements JotPackages {
    private final File root;
    private final HashMap files = new HashMap();

    SourcePackages(File root) {
      this.root = root;
    }

    public JotClass getClass(String name, int mode) {
      Url url = getUrl(name, mode);
      if (url == null) {
        return null;
      }
      JotClass[] classes = getSourceFile(url).getClasses();
      for (int i = 0; i < classes.length; i++) {
        if (classes[i].getName().equals(name) || classes[i].getName().endsWith("." + name)) {
          return classes[i];
        }
      }
      return classes.length > 0 ? classes[0] : null;
    }

    public JotClass getClass(JotSourceFile file, String name, int mode) {
      return getClass(name, mode);
    }

    public JotFile getFile(Url url) {
      return getSourceFile(url);
    }

    public JotSourceFile getSourceFile(Url url) {
      SrcFile file = (SrcFile) files.get(url);
      if (file == null) {
        file = new SrcFile(this, url);
        files.put(url, file);
      }
      return file;
    }

    public Url getUrl(String name, int mode) {
      File f = new File(root, name.replace('.', '/') + ".java");
      return f.exists() ? new Url(f) : null;
    }

    public ArrayList getFilesArray(String packageName, int mode) {
      return new ArrayList();
    }

    public Iterator getFiles(String packageName, int mode) {
      return getFilesArray(packageName, mode).iterator();
    }

    public String getPackage(JotSourceFile file, String typeName, int mode) {
      String pkg = file.getPackage();
      if (getUrl(pkg + "." + typeName, mode) != null) {
        return pkg;
      }
      return JavaInsightHelper.jdkClass("java.lang." + typeName) != null ? "java.lang" : null;
    }

    public Class loadClass(String name) throws ClassNotFoundException {
      throw new ClassNotFoundException(name);
    }

    public boolean checkReread(JotFile file) {
      return false;
    }

    public void commit(JotSourceFile file) {
    }

    public void release(JotFile file) {
    }

    public String getEncoding() {
      return null;
    }
  }

  private void write(File dir, String name, String text) throws Exception {
    FileWriter w = new FileWriter(new File(dir, name));
    w.write(text);
    w.close();
  }

  @Before
  public void setUp() throws Exception {
    File src = folder.newFolder("src");
    File shop = new File(src, "shop");
    shop.mkdirs();
    write(shop, "Shape.java", "package shop;\npublic class Shape {\n  public String getName() { return null; }\n}\n");
    write(shop, "Circle.java", "package shop;\npublic class Circle extends Shape {\n  public int radius;\n" +
          "  public double area(double scale) { return 0; }\n  private void secret() {}\n}\n");
    write(shop, "Main.java", MAIN);
    helper = new JavaInsightHelper(new UrlStorage(new Url(new File(shop, "Main.java"))),
                                   new SourcePackages(src));
  }

  private static MemberItem find(MemberListModel model, String name) {
    for (int i = 0; i < model.getSize(); i++) {
      if (model.getMemberAt(i).getName().equals(name)) {
        return model.getMemberAt(i);
      }
    }
    return null;
  }

  @Test
  public void membersOfAProjectClassIncludeInheritedOnesButNotPrivateOnes() {
    MemberListModel model = new MemberListModel();
    helper.invoke(model, 2, 9, 12, 0, null);
    assertTrue(model.isSelect());
    assertEquals("shop.Circle", model.getClassName());
    assertEquals(4, find(model, "radius").getCategory());
    MemberItem area = find(model, "area");
    assertEquals(8, area.getCategory());
    assertEquals("scale", area.getParameters()[1][0]);
    assertTrue(find(model, "getName").isInherited());
    assertNull(find(model, "secret"));
    assertEquals("shop", model.getPackage());
  }

  @Test
  public void membersOfAJdkClass() {
    MemberListModel model = new MemberListModel();
    helper.invoke(model, 2, 10, 10, 0, null);
    assertEquals("java.lang.String", model.getClassName());
    assertNotNull(find(model, "length"));
    assertNotNull(find(model, "charAt"));
  }

  @Test
  public void aClassNameGivesOnlyItsStaticMembers() {
    MemberListModel model = new MemberListModel();
    helper.invoke(model, 2, 12, 10, 0, null);
    assertNotNull(find(model, "abs"));
    assertNull(find(model, "hashCode"));
  }

  @Test
  public void withoutADotTheVariablesAndMembersInScopeAreListed() {
    MemberListModel model = new MemberListModel();
    helper.invoke(model, 2, 14, 5, 0, null);
    assertFalse(model.isSelect());
    assertEquals(1, find(model, "list").getCategory());
    assertEquals(2, find(model, "name").getCategory());
    assertEquals(4, find(model, "circle").getCategory());
    assertNotNull(find(model, "run"));
    assertEquals("shop.Main", model.getEnvClass());
    assertEquals("run", model.getEnvMethod());
  }

  @Test
  public void parameterModeListsTheMethodsOfTheCallAndGivesItsPosition() {
    MemberListModel model = new MemberListModel();
    Integer pos = (Integer) helper.invoke(model, 1, 11, 14, 0, null);
    assertEquals((11 << 10) | 10, pos.intValue());
    assertTrue(model.getSize() > 0);
    for (int i = 0; i < model.getSize(); i++) {
      assertEquals("add", model.getMemberAt(i).getName());
    }
  }

  @Test
  public void anUnknownQualifierGivesNoMembersAndAMessage() {
    MemberListModel model = new MemberListModel();
    helper.invoke(model, 2, 13, 12, 0, null);
    assertEquals(0, model.getSize());
    assertNotNull(model.getMessage());
  }

  @Test
  public void symbolModeGivesTheMemberUnderTheCaretAndWhereItIsDeclared() {
    MemberListModel model = new MemberListModel();
    helper.invoke(model, 8, 6, 20, 0, null);
    assertEquals("shop.Main", model.getClassName());
    assertEquals("circle", model.getMemberAt(0).getName());
    int field = helper.getMemberLocation(model, "shop.Main", "circle", null);
    assertEquals(6, field >> 10);
    int method = helper.getMemberLocation(model, "shop.Main", "run", new String[] {"java.lang.String"});
    assertEquals(7, method >> 10);
  }

  @Test
  public void withoutADotThePrivateMembersOfASuperclassAreNotListed() throws Exception {
    File src = new File(folder.getRoot(), "src");
    write(new File(src, "shop"), "Sub.java",
          "package shop;\n\npublic class Sub extends Circle {\n  void run() {\n    \n  }\n}\n");
    JavaInsightHelper sub = new JavaInsightHelper(
        new UrlStorage(new Url(new File(src, "shop/Sub.java"))), new SourcePackages(src));
    MemberListModel model = new MemberListModel();
    sub.invoke(model, 2, 5, 5, 0, null);
    assertNotNull(find(model, "area"));
    assertNull(find(model, "secret"));
  }

  @Test
  public void countArgsCountsTopLevelCommasAndStopsAtTheClosingParen() {
    assertEquals(2, helper.countArgs("a, f(b, c), \"x,y\"".toCharArray()));
    assertEquals(-1, helper.countArgs("a) + b".toCharArray()));
  }

  @Test
  public void aMethodsSignatureListsEachParameterAsTypeAndName() {
    MemberItem m = new MemberItem(8, "put", "void",
        new String[][] {{"java.lang.String", "int"}, {"key", null}}, "shop.Main", false, false, 0);
    assertEquals("(String key, int p2)", m.getParameterSignature());
  }
}
