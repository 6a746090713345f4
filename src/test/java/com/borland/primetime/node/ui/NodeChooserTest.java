package com.borland.primetime.node.ui;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import com.borland.jbuilder.IdeFixture;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MainWindowTest;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.swing.JTextField;
import org.junit.Test;

public class NodeChooserTest {

  /**
   * Supports only the case of no project, and creates no page.
   */
  static class OtherProjectsFactory extends NodeChooserPageFactory {
    OtherProjectsFactory() {
      super("Other");
    }

    public NodeChooserPage createNodeChooserPage(Project project) {
      return null;
    }

    public boolean supportsProject(Project project) {
      return project == null;
    }
  }

  /**
   * In the running IDE, Project > Add Files opens the NodeChooser on the open project; the file
   * named on its page becomes that project's node.
   */
  @Test
  public void chooserPicksTheNodeOfTheOpenProject() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    File dir = Files.createTempDirectory("chooser").toFile();
    final File projectFile = IdeFixture.write(new File(dir, "App.jpr"), "");
    final File file = IdeFixture.write(new File(dir, "a.txt"), "a\n");
    final Browser browser = IdeFixture.start(Files.createTempDirectory("home").toFile(), new String[0]);

    // Set up before ACTION_FileAdd, because the chooser is modal and blocks until this work
    // presses OK.
    Throwable[] chooser = MainWindowTest.whenShown(NodeChooser.class, new MainWindowTest.DialogWork() {
      public void run(Window w) throws Exception {
        ((JTextField)MainWindowTest.find(w, JTextField.class)).setText(file.getPath());
        MainWindowTest.button(w, "OK").doClick();
      }
    });
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // The project is opened first so that Add Files has an active project to add to.
        browser.doOpen(new Url(projectFile), null, true);
        ProjectView.ACTION_FileAdd.actionPerformed(browser);
      }
    });
    MainWindowTest.check(chooser);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // This runs after the chooser has closed, on the EDT, where the project's nodes are read.
        Project project = browser.getActiveUserProject();
        FileNode node = project.findNode(new Url(file));
        assertNotNull(node);
        assertSame(project, node.getParent());
      }
    });

    // a factory for no project is offered only where no project is given
    NodeChooserPageFactory other = new OtherProjectsFactory();
    NodeChooser.registerNodeChooserPageFactory(other);
    // getNodeChooserPageFactories filters the registered factories through supportsProject.
    assertTrue(Arrays.asList(NodeChooser.getNodeChooserPageFactories(null)).contains(other));
    assertFalse(Arrays.asList(NodeChooser.getNodeChooserPageFactories(browser.getActiveUserProject())).contains(other));
  }
}
