package com.borland.primetime.node;

import static org.junit.Assert.*;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class ProjectRoundTripTest {

  private static Url fileUrl(File dir, String name) {
    return new Url(new File(dir, name));
  }

  /** Builds and saves the project; its nodes are unreachable once this returns. */
  private static void createAndSave(File dir) throws Exception {
    Project project = Project.getProject(fileUrl(dir, "app.tpr"));
    assertEquals(0, project.getChildren().length);

    FolderNode docs = new FolderNode(project, project, "docs");
    FileNode readme = project.getNode(fileUrl(dir, "readme.txt"));
    readme.setParent(docs);
    FileNode logo = project.getNode(fileUrl(dir, "logo.gif"));
    logo.setParent(project);
    project.getNode(fileUrl(dir, "scratch.txt"));    // opened only, not in the tree
    project.setProperty("Title", "My app");
    readme.setProperty("doc", "Author", "me");
    readme.setProperty(null, "NodeNumber", "7");    // a key without category is not saved
    assertEquals(1, readme.getProperties().size());
    assertEquals("7", readme.getProperty(null, "NodeNumber", null));
    project.setAutoProperty("debug", "Watches.1", "x + 1");

    assertTrue(project.isModified());
    project.save();
    project.check();    // writes the ".local" file of the auto properties
    assertFalse(project.isModified());
  }

  @Test
  public void projectIsSavedClosedAndOpenedWithTheSameTreeAndProperties() throws Exception {
    TestProject.register();
    File dir = Files.createTempDirectory("project").toFile();
    createAndSave(dir);
    Url url = fileUrl(dir, "app.tpr");
    for (int i = 0; i < 50 && Project.findProject(url) != null; i++) {
      System.gc();
      Thread.sleep(10);
    }
    assertNull("project still open", Project.findProject(url));

    Project project = Project.getProject(url);
    assertTrue(project instanceof TestProject);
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
    assertNull(inDocs[0].getProperty(null, "NodeNumber", null));
    assertEquals("x + 1", project.getAutoProperty("debug", "Watches.1"));
  }

  @Test
  public void childrenFollowTheirNewParentAndLeaveTheOld() throws Exception {
    TestProject.register();
    File dir = Files.createTempDirectory("project").toFile();
    Project project = Project.getProject(fileUrl(dir, "moves.tpr"));
    FolderNode a = new FolderNode(project, project, "a");
    FolderNode b = new FolderNode(project, project, "b");
    FileNode f = project.getNode(fileUrl(dir, "f.txt"));
    assertFalse(f.isPersistant());
    f.setParent(a);
    assertArrayEquals(new Node[] {f}, a.getChildren());
    f.setParent(b);
    assertEquals(0, a.getChildren().length);
    assertArrayEquals(new Node[] {f}, b.getChildren());
    assertTrue(f.isPersistant());
    f.setParent(null);
    assertEquals(0, b.getChildren().length);
    assertFalse(f.isPersistant());
    f.makePersistant();
    assertTrue(f.isPersistant());
  }

  @Test(expected = DuplicateNodeException.class)
  public void aSecondProjectOnTheSameUrlIsRefused() throws Exception {
    TestProject.register();
    File dir = Files.createTempDirectory("project").toFile();
    Project.getProject(fileUrl(dir, "dup.tpr"));
    new TestProject(fileUrl(dir, "dup.tpr"));
  }

  @Test
  public void nodePropertyKeysOrderByNodeThenCategoryWithNullFirst() {
    NodePropertyDescriptor low = new NodePropertyDescriptor(3, "", null);
    assertTrue(new NodePropertyDescriptor(3, null, "Parent").compareTo(low) < 0);
    assertTrue(new NodePropertyDescriptor(3, "a", "x").compareTo(low) > 0);
    assertTrue(new NodePropertyDescriptor(3, "z", "x").compareTo(new NodePropertyDescriptor(4, null, null)) < 0);
    assertEquals(new NodePropertyDescriptor(3, "a", "x"), new NodePropertyDescriptor(3, "a", "x"));
    assertEquals(new NodePropertyDescriptor(3, "a", "x").hashCode(), new NodePropertyDescriptor(3, "a", "x").hashCode());
  }
}
