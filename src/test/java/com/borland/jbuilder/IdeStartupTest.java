package com.borland.jbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.vfs.Url;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.io.File;


import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the IDE from the code behind the licence check, as the default command does, and works
 * in its main window: a text file and a .java file open, are edited and saved, and Project > Make
 * compiles a project's class through JavaBuilder. The licence stays as it is: the licensing dialog
 * that the unlicensed product shows is closed as a user would. Needs a display (xvfb).
 */
public class IdeStartupTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void mainWindowOpensEditsSavesAndMakes() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    File work = folder.newFolder("work");
    final File text = IdeFixture.write(new File(work, "notes.txt"), "hello\n");
    final Browser browser = IdeFixture.start(folder.newFolder("home"), new String[] {text.getPath()});

    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        assertTrue(browser.isVisible());
        Node node = browser.getActiveNode();
        assertTrue(node instanceof UrlNode);
        assertEquals(new Url(text), ((UrlNode)node).getUrl());
        edit(browser, node, "1");
        browser.doSave((UrlNode)node);
        assertEquals("1hello\n", IdeFixture.read(text));
      }
    });

    File project = new File(work, "proj");
    final File projectFile = IdeFixture.write(new File(project, "Proj.jpr"), "");
    final File source = IdeFixture.write(new File(project, "src/demo/Hello.java"),
      "package demo;\npublic class Hello {\n}\n");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
        Project p = browser.getActiveUserProject();
        assertTrue(p instanceof JBProject);
        browser.doOpen(new Url(source), p, true);
      }
    });
    // the edit comes as a user's would, after the events the opening queued
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        Node node = browser.getActiveNode();
        assertTrue(node instanceof JavaFileNode);
        edit(browser, node, "/* edited */");
        browser.doSave((UrlNode)node);
        assertTrue(IdeFixture.read(source).startsWith("/* edited */package demo;"));
        BuildActionPool.ACTION_ProjectMake.actionPerformed(browser);
      }
    });
    File classFile = new File(project, "classes/demo/Hello.class");
    for (int i = 0; i < 600 && !classFile.exists(); i++) {
      Thread.sleep(100);
    }
    assertTrue(classFile.exists());
  }

  private static void edit(Browser browser, Node node, String insert) throws Exception {
    // the Source tab, as a user would pick it
    Object viewer = browser.getViewerOfType(node, TextNodeViewer.class);
    assertTrue(String.valueOf(browser.getActiveViewer(node)), viewer instanceof TextNodeViewer);
    browser.setActiveViewer(node, (TextNodeViewer)viewer, true);
    EditorPane editor = ((TextNodeViewer)viewer).getEditor();
    // typed in, as a user would (an edit the editor records, so the buffer stays modified)
    editor.setCaretPosition(0);
    for (int i = 0; i < insert.length(); i++) {
      EditorActions.ACTION_DefaultKeyTyped.actionPerformed(
        new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, insert.substring(i, i + 1)));
    }
    assertTrue(node.isModified());
  }
}
