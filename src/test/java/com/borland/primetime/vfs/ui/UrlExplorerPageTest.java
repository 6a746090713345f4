package com.borland.primetime.vfs.ui;

import static org.junit.Assert.*;

import com.borland.primetime.util.Streams;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

/**
 * The chooser's tree nodes: a folder lists its files, and a jar in it opens like a folder whose
 * entries can be chosen and read.
 */
public class UrlExplorerPageTest {

  /**
   * Reads through the VFS, so urls inside the jar work the same as plain files.
   */
  private static String read(Url url) throws Exception {
    InputStream in = VFS.getInputStream(url);
    try {
      return new String(Streams.read(in), "UTF-8");
    }
    finally {
      in.close();
    }
  }

  @Test
  public void browsesIntoAJarAndReadsTheChosenEntry() throws Exception {
    File dir = Files.createTempDirectory("chooser").toFile().getCanonicalFile();
    Files.write(new File(dir, "notes.txt").toPath(), "text file".getBytes("UTF-8"));
    new File(dir, "sub").mkdir();
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, "lib.jar")));
    out.putNextEntry(new ZipEntry("pkg/Entry.txt"));
    out.write("jar entry".getBytes("UTF-8"));
    out.close();

    UrlExplorerPage.UrlTreeNode dirNode = new UrlExplorerPage.UrlTreeNode(null, new Url(dir));
    // folders first, then files and archives by name
    UrlExplorerPage.UrlTreeNode[] all = dirNode.getAllChildren();
    // One folder, one jar and one text file.
    assertEquals(3, all.length);
    assertEquals("sub", all[0].getName());
    // lib.jar sorts before notes.txt by name.
    assertEquals("lib.jar", all[1].getName());
    assertTrue(all[1].isArchive());
    assertFalse(all[1].isDirectory());
    // An archive is not a directory, yet it has children to expand.
    assertTrue(all[1].hasChildren());
    assertFalse(all[2].isDirectory());
    assertEquals("text file", read(all[2].getUrl()));
    // the directory tree shows folders and archives only
    assertEquals(2, dirNode.getChildCount());

    // into the jar: its root sits in the jar file, which sits in the folder
    Url jarRoot = all[1].getDirUrl();
    // In the tree, the root's parent is the jar file, not the folder that holds it.
    assertEquals(all[1].getUrl(), UrlExplorerPage.getTreeParent(jarRoot));
    UrlExplorerPage.UrlTreeNode pkg = all[1].getAllChildren()[0];
    assertEquals("pkg", pkg.getName());
    assertEquals(jarRoot, UrlExplorerPage.getTreeParent(pkg.getUrl()));
    UrlExplorerPage.UrlTreeNode[] entries = pkg.getAllChildren();
    assertEquals(1, entries.length);
    assertFalse(entries[0].isDirectory());
    assertEquals("jar entry", read(entries[0].getUrl()));
    // The entry's url equals one built relative to the jar root.
    assertEquals(entries[0].getUrl(), jarRoot.getRelativeUrl("pkg/Entry.txt"));
  }
}
