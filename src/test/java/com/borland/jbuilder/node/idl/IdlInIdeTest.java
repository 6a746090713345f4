package com.borland.jbuilder.node.idl;

import static org.junit.Assert.*;

import com.borland.jbuilder.IdeFixture;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An .idl file opened in the running IDE shows its modules, interfaces and operations in the
 * structure pane; a syntax error shows there with its line.
 */
public class IdlInIdeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void structurePaneShowsTheIdlAndItsSyntaxError() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    File work = folder.newFolder("work");
    final File good = IdeFixture.write(new File(work, "Bank.idl"),
      "module Bank {\n  interface Account {\n    float balance();\n    void deposit(in float amount);\n  };\n};\n");
    final File bad = IdeFixture.write(new File(work, "Bad.idl"),
      "module Bad {\n  interface I {\n    void f(in long);\n  };\n};\n");
    // The good file is opened at start-up through the command-line arguments; the bad one is
    // opened later on the event thread.
    final Browser browser = IdeFixture.start(folder.newFolder("home"), new String[] {good.getPath()});
    String tree = structure(browser);
    assertTrue(tree, tree.indexOf("Bank(Account(balance()()deposit(float)()))") >= 0);

    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(bad), null, true);
      }
    });
    tree = structure(browser);
    assertTrue(tree, tree.startsWith("(Errors(Missing argument name@3())Bad(I("));
  }

  /** The structure pane's tree as name(children), an error as message@line; waits for it. */
  static String structure(final Browser browser) throws Exception {
    final String[] r = new String[1];
    // Polls up to 100 times, 100 ms apart (about 10 seconds), and returns the last text read even
    // if the tree never filled.
    for (int i = 0; i < 100; i++) {
      Thread.sleep(100);
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() throws Exception {
          JTree tree = find((Container)browser.getStructureView().getStructureComponent());
          r[0] = tree == null ? "" : text(tree.getModel(), tree.getModel().getRoot());
        }
      });
      // An empty root gives "()", two characters, so only a tree with at least one child ends the
      // wait.
      if (r[0].length() > 2)
        break;
    }
    return r[0];
  }

  static String text(TreeModel m, Object n) {
    // Every node is taken to be a DefaultMutableTreeNode; another node type throws
    // ClassCastException.
    Object o = ((DefaultMutableTreeNode)n).getUserObject();
    String s = "";
    if (o instanceof IDLStructureElement) {
      IDLStructureElement e = (IDLStructureElement)o;
      // An error shows its line so the assertion can check where it was reported.
      s = e.type == IDLStructureConstants.TYPE_ERROR ? e.name + "@" + e.line : e.name;
    }
    s += "(";
    for (int i = 0; i < m.getChildCount(n); i++)
      s += text(m, m.getChild(n, i));
    return s + ")";
  }

  /**
   * Depth-first search of the container; returns the first JTree found, or null if there is none
   * or the container is null.
   */
  static JTree find(Container c) {
    if (c instanceof JTree)
      return (JTree)c;
    Component[] k = c == null ? new Component[0] : c.getComponents();
    for (int i = 0; i < k.length; i++)
      if (k[i] instanceof Container && find((Container)k[i]) != null)
        return find((Container)k[i]);
    return null;
  }
}
