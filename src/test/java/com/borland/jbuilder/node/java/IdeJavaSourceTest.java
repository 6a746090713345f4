package com.borland.jbuilder.node.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.borland.jbuilder.IdeFixture;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import com.borland.jbuilder.jot.ui.CodeStylePropertyPage;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A Java source of a project in the running IDE: its structure pane lists imports, classes,
 * methods and fields, marks syntax errors, and a click goes to the member or the error's line; the
 * code model reached through the project's JotPackages reads the source with positions and a class
 * of a jar on the class path, and writes added members, in the project's code style, into the
 * buffer. A new structure tree from a reparse keeps the nodes the user had expanded.
 */
public class IdeJavaSourceTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  static final String SOURCE =
    "package demo;\n\nimport java.util.Vector;\n\npublic class Shapes {\n  int count;\n" +
    "  public int area(int w) {\n    return w * w;\n  }\n  void f() {\n    int = 3;\n  }\n}\n";

  @Test
  public void structurePaneAndCodeModelOfAProjectSource() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    File project = folder.newFolder("proj");
    final File projectFile = IdeFixture.write(new File(project, "Proj.jpr"), "");
    final File source = IdeFixture.write(new File(project, "src/demo/Shapes.java"), SOURCE);
    final File jar = new File(project, "lib.jar");
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
    out.putNextEntry(new JarEntry("com/borland/jbuilder/jot/JotClass.class"));
    out.write(java.nio.file.Files.readAllBytes(new File(JotClass.class.getResource("JotClass.class").toURI()).toPath()));
    out.close();
    final Browser browser = IdeFixture.start(folder.newFolder("home"), new String[0]);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
        browser.doOpen(new Url(source), browser.getActiveUserProject(), true);
      }
    });
    final JavaStructure[] structure = new JavaStructure[1];
    for (int i = 0; i < 100 && structure[0] == null; i++) {
      Thread.sleep(100);
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() throws Exception {
          FileNode node = (FileNode)browser.getActiveNode();
          JavaStructure s = (JavaStructure)((TextNodeViewer)browser.getViewerOfType(node, TextNodeViewer.class)).getStructure(node);
          if (((DefaultMutableTreeNode)JavaStructure.treeModelOf(s).getRoot()).getChildCount() > 0) {
            structure[0] = s;
          }
        }
      });
    }
    assertNotNull("no structure", structure[0]);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)JavaStructure.treeModelOf(structure[0]).getRoot();
        assertEquals("[Errors, Imports, Shapes]", String.valueOf(children(root)));
        assertEquals("[demo, java.util.Vector]", String.valueOf(children(root.getChildAt(1))));
        DefaultMutableTreeNode shapes = (DefaultMutableTreeNode)root.getChildAt(2);
        assertEquals("[area(int), f(), count]", String.valueOf(children(shapes)));
        // a click on a member goes to it, one on an error to its line
        structure[0].nodeActivated((DefaultMutableTreeNode)shapes.getChildAt(1));
        assertEquals(SOURCE.indexOf("void f()"), structure[0].getEditorPane().getCaretPosition());
        DefaultMutableTreeNode error = (DefaultMutableTreeNode)root.getChildAt(0).getChildAt(0);
        structure[0].nodeActivated(error);
        int caret = structure[0].getEditorPane().getCaretPosition();
        assertEquals(11, structure[0].getEditorPane().getLineNumber(caret));

        JBProject p = (JBProject)browser.getActiveUserProject();
        // braces on the next line, picked on the project's Code Style page
        CodeStylePropertyPage page = new CodeStylePropertyPage(p);
        page.readProperties();
        radioButton(page, "Next line").doClick();
        page.writeProperties();
        p.getPaths().setClassPath(new Url[] {new Url("zip", "[" + jar.getPath() + "]/")});
        p.getPaths().updateFullPaths();
        JotPackages packages = p.getJotPackages();
        JotClass fromJar = packages.getClass("com.borland.jbuilder.jot.JotClass", 1);
        assertTrue(fromJar.isInterface());
        assertNotNull(fromJar.getMethod("getDeclaredMethods", new JotClass[0]));

        // the source with a syntax error does not parse
        JotSourceFile file = packages.getSourceFile(new Url(source));
        try {
          file.getClasses();
          fail("no JotParseException");
        }
        catch (JotParseException e) {
          assertTrue(e.getMessage(), e.getMessage().indexOf("11") >= 0);
        }
        // mended in the editor's buffer, it parses with positions
        String good = SOURCE.replace("int = 3;", "count = 3;");
        VFS.getBuffer(new Url(source)).setContent(good.getBytes());
        file.reRead();
        JotClassSource shapesClass = (JotClassSource)packages.getClass("demo.Shapes", 2);
        JotMethodSource area = (JotMethodSource)shapesClass.getDeclaredMethods()[0];
        assertEquals(good.indexOf("public int area"), area.getStartPosition());
        assertEquals("return w * w;", area.getCodeBlock().getStatements()[0].getText());

        JotMethodSource reset = shapesClass.addMethod(null, false, "void", "reset");
        reset.getCodeBlock().addStatement(null, false, "count = 0");
        shapesClass.addField(null, false, "String", "name");
        file.addImport("java.io.File");
        packages.commit(file);
        assertEquals(good.replace("import java.util.Vector;\n", "import java.util.Vector;\nimport java.io.File;\n")
          .replace("  }\n}\n", "  }\n  void reset()\n  {\n    count = 0;\n  }\n  String name;\n}\n"),
          new String(VFS.getBuffer(new Url(source)).getContent()));
      }
    });
  }

  @Test
  public void aStructureRefreshKeepsTheExpandedNodesOpen() {
    JavaStructure structure = new JavaStructure();
    JTree tree = new JTree();
    structure.setTree(tree);
    new TreeRefresher(structure, build(), false).run();
    TreeNode root = (TreeNode)tree.getModel().getRoot();
    tree.expandPath(new TreePath(new Object[] {root, root.getChildAt(0), root.getChildAt(0).getChildAt(0)}));

    new TreeRefresher(structure, build(), false).run();
    root = (TreeNode)tree.getModel().getRoot();
    assertTrue(tree.isExpanded(new TreePath(new Object[] {root, root.getChildAt(0), root.getChildAt(0).getChildAt(0)})));
  }

  /** root > Shapes > Corner > x */
  static JavaStructureNode build() {
    JavaStructureNode root = new JavaStructureNode(null);
    JavaStructureNode shapes = new JavaStructureNode(new JavaStructureElement(JavaStructureConstants.TYPE_CLASS, "Shapes"));
    JavaStructureNode corner = new JavaStructureNode(new JavaStructureElement(JavaStructureConstants.TYPE_CLASS, "Corner"));
    root.add(shapes);
    shapes.add(corner);
    corner.add(new JavaStructureNode(new JavaStructureElement(JavaStructureConstants.TYPE_FIELD, "x")));
    return root;
  }

  static AbstractButton radioButton(Container c, String text) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component child = c.getComponent(i);
      if (child instanceof JRadioButton && text.equals(((JRadioButton)child).getText())) {
        return (AbstractButton)child;
      }
      if (child instanceof Container && radioButton((Container)child, text) != null) {
        return radioButton((Container)child, text);
      }
    }
    return null;
  }

  static java.util.List children(javax.swing.tree.TreeNode node) {
    java.util.List names = new java.util.ArrayList();
    for (int i = 0; i < node.getChildCount(); i++) {
      names.add(node.getChildAt(i).toString());
    }
    return names;
  }
}
