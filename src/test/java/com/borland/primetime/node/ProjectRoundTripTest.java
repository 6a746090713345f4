package com.borland.primetime.node;

import static org.junit.Assert.*;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class ProjectRoundTripTest {

  @Test
  public void childrenFollowTheirNewParentAndLeaveTheOld() throws Exception {
    // Loading TestProject runs its static block, which registers the ".tpr" project and storage
    // classes used for "moves.tpr" below.
    TestProject.register();
    File dir = Files.createTempDirectory("project").toFile();
    Project project = Project.getProject(new Url(new File(dir, "moves.tpr")));
    FolderNode a = new FolderNode(project, project, "a");
    FolderNode b = new FolderNode(project, project, "b");
    FileNode f = project.getNode(new Url(new File(dir, "f.txt")));
    // A node from getNode has no parent and is not persistent. Setting a parent makes it
    // persistent, and setting a null parent makes it non-persistent again.
    assertFalse(f.isPersistant());
    f.setParent(a);
    assertArrayEquals(new Node[] {f}, a.getChildren());
    // Moving the node to b must also remove it from a's children.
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
    // getProject has already made a project on this Url, so constructing a second one throws.
    Project.getProject(new Url(new File(dir, "dup.tpr")));
    new TestProject(new Url(new File(dir, "dup.tpr")));
  }

  @Test
  public void nodePropertyKeysOrderByNodeThenCategoryWithNullFirst() {
    // Keys compare first by the number and then by the category, with null before "". So (3, null)
    // < (3, "") < (3, "a") < (4, null).
    NodePropertyDescriptor low = new NodePropertyDescriptor(3, "", null);
    assertTrue(new NodePropertyDescriptor(3, null, "Parent").compareTo(low) < 0);
    assertTrue(new NodePropertyDescriptor(3, "a", "x").compareTo(low) > 0);
    assertTrue(new NodePropertyDescriptor(3, "z", "x").compareTo(new NodePropertyDescriptor(4, null, null)) < 0);
    assertEquals(new NodePropertyDescriptor(3, "a", "x"), new NodePropertyDescriptor(3, "a", "x"));
    assertEquals(new NodePropertyDescriptor(3, "a", "x").hashCode(), new NodePropertyDescriptor(3, "a", "x").hashCode());
  }
}
