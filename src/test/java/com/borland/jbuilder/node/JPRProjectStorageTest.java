package com.borland.jbuilder.node;

import static org.junit.Assert.*;

import com.borland.jbuilder.IdeFixture;
import com.borland.jbuilder.runtime.AppletRunner;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FolderNode;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.junit.Assume;
import org.junit.Test;

/**
 * A .jpr project, opened as the IDE opens it (a JBProject stored by JPRProjectStorage), is given
 * files and folders, saved, closed and opened again with the same tree and properties; the applet
 * runner finds the applet class that a page of a project names. Needs a display (xvfb).
 */
public class JPRProjectStorageTest {

  private static Url fileUrl(File dir, String name) {
    return new Url(new File(dir, name));
  }

  private static Url jarUrl(File dir) {
    return new Url(new File(dir, "src")).getRelativeUrl("../demo.jar]");
  }

  /** Builds and saves the project in the IDE, and closes it there. */
  private static void createSaveAndClose(final Browser browser, final File dir) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(fileUrl(dir, "App.jpr"), null, true);
        Project project = browser.getActiveUserProject();
        assertTrue(project instanceof JBProject);
        FolderNode docs = new FolderNode(project, project, "docs");
        FileNode readme = project.getNode(fileUrl(dir, "readme.txt"));
        readme.setParent(docs);
        FileNode logo = project.getNode(fileUrl(dir, "logo.gif"));
        logo.setParent(project);
        project.getNode(fileUrl(dir, "scratch.txt"));    // opened only, not in the tree
        project.setProperty("Title", "My app");
        readme.setProperty("doc", "Author", "me");
        project.setAutoProperty("notes", "Reminder.1", "x + 1");
        ((JBProject)project).getPaths().setSourcePath(new Url[] {fileUrl(dir, "src"), jarUrl(dir), new Url(dir)});
        assertTrue(project.isModified());
        Browser.ACTION_ProjectSave.actionPerformed(browser);
        assertFalse(project.isModified());
        browser.closeProject(project);
      }
    });
  }

  @Test
  public void projectIsSavedClosedAndOpenedWithTheSameTreeAndProperties() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    final File dir = Files.createTempDirectory("project").toFile();
    final Browser browser = IdeFixture.start(Files.createTempDirectory("home").toFile(), new String[0]);
    createSaveAndClose(browser, dir);
    assertTrue(IdeFixture.read(new File(dir, "App.jpr")).indexOf("My app") > 0);
    // Closing reads the project back from its file, but its tabs keep it in memory until it is
    // opened again; a copy of the file beside it is a new project that only the stored file fills.
    Files.copy(new File(dir, "App.jpr").toPath(), new File(dir, "Copy.jpr").toPath());
    Files.copy(new File(dir, "App.jpr.local").toPath(), new File(dir, "Copy.jpr.local").toPath());

    for (int i = 0; i < 2; i++) {
      final String name = i == 0 ? "App.jpr" : "Copy.jpr";
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() throws Exception {
          browser.doOpen(fileUrl(dir, name), null, true);
          Project project = browser.getActiveUserProject();
          assertTrue(project instanceof JBProject);
          assertFalse(project.isModified());
          Node[] top = project.getDisplayChildren();
          assertEquals(2, top.length);
          // folders (sequence 200) come before files (500)
          assertTrue(top[0] instanceof FolderNode);
          assertEquals("docs", top[0].getDisplayName());
          assertTrue(top[1] instanceof ImageFileNode);
          assertEquals(fileUrl(dir, "logo.gif"), ((FileNode)top[1]).getUrl());
          Node[] inDocs = top[0].getChildren();
          assertEquals(1, inDocs.length);
          assertTrue(inDocs[0] instanceof TextFileNode);
          assertSame(inDocs[0], project.findNode(fileUrl(dir, "readme.txt")));
          assertNull(project.findNode(fileUrl(dir, "scratch.txt")));

          assertEquals("My app", project.getProperty("Title"));
          assertEquals("me", inDocs[0].getProperty("doc", "Author", null));
          assertEquals("x + 1", project.getAutoProperty("notes", "Reminder.1"));
          assertEquals(jarUrl(dir), ((JBProject)project).getPaths().getSourcePath()[1]);
          // the project's own folder on the source path is kept as well
          assertEquals(new Url(dir), ((JBProject)project).getPaths().getSourcePath()[2]);
        }
      });
    }
  }

  @Test
  public void theAppletRunnerDebugsTheClassThatAnUnquotedCodeNames() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    final File dir = Files.createTempDirectory("applet").toFile();
    IdeFixture.write(new File(dir, "page.html"), "<html><applet code=Hello.class width=200 height=100></applet></html>\n");
    final Browser browser = IdeFixture.start(Files.createTempDirectory("home").toFile(), new String[0]);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(fileUrl(dir, "Applet.jpr"), null, true);
        Map properties = new HashMap();
        AppletRunner.APPLETVIEWER.setValue(properties, "1");
        AppletRunner.HTML.setValue(properties, "page.html");
        assertEquals("Hello", new AppletRunner().getDebugClassName((JBProject)browser.getActiveUserProject(), properties));
      }
    });
  }
}
