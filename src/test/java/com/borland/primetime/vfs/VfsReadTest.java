package com.borland.primetime.vfs;

import static org.junit.Assert.*;

import com.borland.primetime.util.Streams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

public class VfsReadTest {

  /**
   * Reads through the VFS, so an open buffer's content wins over the disk.
   */
  static String read(Url url) throws Exception {
    InputStream in = VFS.getInputStream(url);
    try {
      return new String(Streams.read(in), "UTF-8");
    }
    finally {
      in.close();
    }
  }

  /**
   * Builds lib.jar with one nested entry and one top-level entry. BufferTest also uses it for a
   * read-only buffer.
   */
  static File jar(File dir) throws Exception {
    File jar = new File(dir, "lib.jar");
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
    out.putNextEntry(new ZipEntry("com/x/Hello.txt"));
    out.write("hello from the jar".getBytes("UTF-8"));
    out.putNextEntry(new ZipEntry("top.txt"));
    out.write("top".getBytes("UTF-8"));
    out.close();
    return jar;
  }

  @Test
  public void readsATextFileAndAJarEntryThroughTheirUrls() throws Exception {
    File dir = Files.createTempDirectory("vfs").toFile();
    File text = new File(dir, "a.txt");
    Files.write(text.toPath(), "plain text".getBytes("UTF-8"));
    File jar = jar(dir);

    Url textUrl = new Url(text);
    assertEquals(text.getAbsoluteFile(), textUrl.getFileObject().getAbsoluteFile());
    assertEquals("plain text", read(new Url(textUrl.toString())));

    // a relative path with ']' goes into the archive
    Url entry = new Url(dir).getRelativeUrl("lib.jar]/com/x/Hello.txt");
    assertSame(ZipFilesystem.FILESYSTEM, entry.getFilesystem());
    // The zip url reads back equal from its string form.
    assertEquals(entry, new Url(entry.toString()));
    assertEquals("Hello.txt", entry.getName());
    assertEquals("hello from the jar", read(entry));
    // java.net.URLs of vfs urls read through the VFS too
    assertEquals("hello from the jar", new String(Streams.read(entry.toURL().openStream()), "UTF-8"));
    assertTrue(VFS.exists(entry));
    assertTrue(VFS.isReadOnly(entry));

    // The absolute form puts the archive path in brackets and ends with "/" for its root.
    Url root = new Url("zip", "[" + jar.getAbsolutePath() + "]/");
    assertTrue(VFS.isDirectory(root));
    Url[] dirs = VFS.getChildren(root, VFS.FILTER_DIRECTORIES);
    assertEquals(1, dirs.length);
    assertEquals("com", dirs[0].getName());
    Url[] files = VFS.getChildren(root, VFS.FILTER_FILES);
    assertEquals(1, files.length);
    assertEquals("top", read(files[0]));
    // "com" has one child, "x", which is Hello.txt's parent.
    assertEquals(entry.getParent(), VFS.getChildren(dirs[0], VFS.FILTER_ALL)[0]);
    // the parent of the archive's root is the folder holding the archive
    assertEquals(new Url(dir), root.getParent());
    assertFalse(VFS.exists(root.getRelativeUrl("com/x/Missing.txt")));
  }

  @Test
  public void relativePathsGoBothWays() throws Exception {
    // These are path computations only. "/work/proj" does not have to exist.
    Url base = new Url(new File("/work/proj"));
    Url src = base.getRelativeUrl("src");
    // ".." resolves against the base's parent. A trailing ']' with nothing after it means the
    // archive's root, whose file object is the jar itself.
    Url lib = base.getRelativeUrl("../lib/x.jar]");
    assertEquals("/work/lib/x.jar", lib.getFileObject().getPath().replace(File.separatorChar, '/'));
    // Entries are joined by ';', and an archive path is written inside brackets.
    assertEquals("src;[../lib/x.jar]", base.getRelativePath(new Url[] {src, lib}));
    // The parser also takes the archive path without the leading '['.
    Url[] parsed = Url.parseRelativePath(base, "src;../lib/x.jar]");
    assertEquals(src, parsed[0]);
    assertEquals(lib, parsed[1]);
    // depth 1 only reaches inside the folder
    assertNull(base.getRelativePath(lib, 1));
    assertTrue(base.isChild(src.getRelativeUrl("a/B.java")));
    assertFalse(src.isChild(base));
    try {
      // A string with no protocol part is not a url.
      new Url("no protocol here");
      fail();
    }
    catch (InvalidUrlException expected) {
    }
  }

  @Test
  public void aDriveLetterUrlReadsBackAsItself() throws Exception {
    // The colon after the drive letter must not be read as the end of a protocol, so the file part
    // keeps "C:".
    Url url = new Url("file", "C:/work/A.java");
    assertEquals("C:/work/A.java", new Url(url.toString()).getFile());
    assertEquals(url, new Url(url.toString()));
  }
}
