package com.borland.jbuilder.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.IdeFixture;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.build.BrowserBuildListener;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Project > Make in the running IDE: a resource file is copied to the output path, and a syntax
 * error shows in the message pane, whose message takes the editor to the error's line.
 */
public class IdeMakeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void idlCompilerLineEndingInAColonIsReported() {
    BuildMessage message = new VisiBrokerIDLBuildTask().parseErrorLine("Errors found in file:", true);
    assertEquals("Errors found in file:", message.getMessage());
    assertEquals(-1, message.getLineNumber());
  }

  @Test
  public void makeCopiesResourcesAndShowsErrorsAtTheirLine() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    File project = folder.newFolder("proj");
    final File projectFile = IdeFixture.write(new File(project, "Proj.jpr"), "");
    IdeFixture.write(new File(project, "src/demo/Good.java"), "package demo;\npublic class Good {\n}\n");
    IdeFixture.write(new File(project, "src/demo/text.properties"), "greeting=hi\n");
    final File bad = IdeFixture.write(new File(project, "src/demo/Bad.java"),
      "package demo;\npublic class Bad {\n  int x = ;\n}\n");
    final Browser browser = IdeFixture.start(folder.newFolder("home"), new String[0]);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
        Project p = browser.getActiveUserProject();
        // the package added to the project, as Project > Add does (automatic packages are Pro)
        new PackageNode(p, p, "demo");
        browser.doOpen(new Url(bad), p, true);
      }
    });
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        BuildActionPool.ACTION_ProjectMake.actionPerformed(browser);
      }
    });
    File copied = new File(project, "classes/demo/text.properties");
    final BrowserBuildListener.CompilerErrorMessage[] message = new BrowserBuildListener.CompilerErrorMessage[1];
    for (int i = 0; i < 300 && (message[0] == null || !copied.exists()); i++) {
      Thread.sleep(100);
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() throws Exception {
          message[0] = findError(browser.getMessageView());
        }
      });
    }
    assertNotNull("no compiler error in the message pane", message[0]);
    assertTrue(message[0].getText(), message[0].getText().indexOf("Bad.java") >= 0);
    assertTrue(copied.exists());
    assertEquals("greeting=hi\n", IdeFixture.read(copied));
    assertFalse(new File(project, "classes/demo/Bad.class").exists());
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        TextNodeViewer viewer = (TextNodeViewer)browser.getViewerOfType(browser.getActiveNode(), TextNodeViewer.class);
        viewer.getEditor().setCaretPosition(0);
        message[0].messageAction(browser);
        assertEquals(3, viewer.getEditor().getLineNumber(viewer.getEditor().getCaretPosition()));
      }
    });
  }

  /** The first compiler error message in the trees of the message pane. */
  static BrowserBuildListener.CompilerErrorMessage findError(Component c) {
    if (c instanceof JTree && ((JTree)c).getModel().getRoot() instanceof DefaultMutableTreeNode) {
      Enumeration e = ((DefaultMutableTreeNode)((JTree)c).getModel().getRoot()).depthFirstEnumeration();
      while (e.hasMoreElements()) {
        Object node = e.nextElement();
        try {
          // the message of a MessageNode
          java.lang.reflect.Field f = node.getClass().getField("message");
          f.setAccessible(true);
          if (f.get(node) instanceof BrowserBuildListener.CompilerErrorMessage) {
            return (BrowserBuildListener.CompilerErrorMessage)f.get(node);
          }
        }
        catch (Exception ex) {
        }
      }
    }
    if (c instanceof Container) {
      Component[] children = ((Container)c).getComponents();
      for (int i = 0; i < children.length; i++) {
        BrowserBuildListener.CompilerErrorMessage m = findError(children[i]);
        if (m != null) {
          return m;
        }
      }
    }
    return null;
  }
}
