package com.borland.primetime.node;

import static org.junit.Assert.*;

import com.borland.primetime.node.ui.FileTypePropertyGroup;
import com.borland.primetime.vfs.Url;

import java.util.HashMap;
import org.junit.Test;

public class FileTypeTest {

  @Test
  public void extensionMapsToItsNodeClassAndRemovedCustomTypesAreUnregistered() {
    // Registers the test project type so its extension counts as a project extension.
    TestProject.register();
    // Extension lookup ignores case: GIF resolves like gif.
    assertSame(ImageFileNode.class, FileNode.findFileNodeClass(new Url("new", "a/Logo.GIF")));
    assertSame(TextFileNode.class, FileNode.findFileNodeClass(new Url("new", "a/notes.txt")));
    // backups take the type of the file they back up; unknown extensions are text
    assertSame(ImageFileNode.class, FileNode.findFileNodeClass(new Url("new", "a/logo.gif~")));
    assertSame(TextFileNode.class, FileNode.findFileNodeClass(new Url("new", "a/data.zzq")));
    assertTrue(Project.isProjectExtension(TestProject.EXTENSION));
    assertFalse(Project.isProjectExtension("gif"));

    HashMap custom = new HashMap();
    custom.put("icn", "gif");
    // Mapping icn to gif makes icn an image type that shares the gif description.
    FileTypePropertyGroup.setCustomExtensions(custom);
    assertSame(ImageFileNode.class, FileNode.findFileNodeClass(new Url("new", "a/x.icn")));
    assertEquals(FileType.getFileType("gif").getDescription(), FileType.getFileType("icn").getDescription());
    // a custom type taken off the page is unregistered
    FileTypePropertyGroup.setCustomExtensions(new HashMap());
    assertNull(FileType.getFileType("icn"));
    // Once unregistered, icn falls back to text like any unknown extension.
    assertSame(TextFileNode.class, FileNode.findFileNodeClass(new Url("new", "a/x.icn")));
  }
}
