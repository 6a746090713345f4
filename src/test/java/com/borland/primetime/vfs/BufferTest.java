package com.borland.primetime.vfs;

import static org.junit.Assert.*;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import org.junit.Test;

public class BufferTest {

  private static File file(String content) throws Exception {
    File file = File.createTempFile("buffer", ".txt");
    Files.write(file.toPath(), content.getBytes("UTF-8"));
    return file;
  }

  private static String disk(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }

  @Test
  public void aChangedBufferIsSavedToDisk() throws Exception {
    File file = file("old");
    Url url = new Url(file);
    Buffer buffer = VFS.getBuffer(url);
    // getBuffer registers the buffer, so findBuffer returns the same object.
    assertSame(buffer, VFS.findBuffer(url));
    BufferLoadTracker tracker = new BufferLoadTracker();
    buffer.addBufferListener(tracker);
    assertEquals("old", new String(buffer.getContent(), "UTF-8"));
    // Reading the content loads it from disk and tells the listeners.
    assertTrue(tracker.loaded);
    long read = VFS.getLastModified(url);
    // Before any edit, the VFS reports the file's own time.
    assertEquals(file.lastModified(), read);

    // each edit moves the buffer's time (which the VFS answers) forward, even within a millisecond
    buffer.setContent("newer".getBytes("UTF-8"));
    long edited = VFS.getLastModified(url);
    assertTrue(edited > read);
    buffer.setContent("new".getBytes("UTF-8"));
    assertTrue(VFS.getLastModified(url) > edited);
    assertTrue(buffer.isModified());
    assertTrue(java.util.Arrays.asList(Buffer.getModifiedBuffers()).contains(buffer));
    // readers going through the VFS see the buffer, not the disk
    assertEquals("new", VfsReadTest.read(url));
    // The disk keeps the old text until save.
    assertEquals("old", disk(file));
    buffer.save();
    assertFalse(buffer.isModified());
    assertEquals("new", disk(file));
    // After save, the VFS reports the file's time again.
    assertEquals(file.lastModified(), VFS.getLastModified(url));

    // writing through the VFS goes into the open buffer, which is saved on close
    OutputStream out = VFS.getOutputStream(url);
    out.write("streamed".getBytes("UTF-8"));
    out.close();
    assertEquals("streamed", new String(buffer.getContent(), "UTF-8"));
    // Closing the stream both fills the buffer and saves it.
    assertEquals("streamed", disk(file));
  }

  @Test
  public void aFileChangedOnDiskIsReloadedOrReportedAsAConflict() throws Exception {
    File file = file("one");
    Buffer buffer = VFS.getBuffer(new Url(file));
    buffer.getContent();
    // This listener answers a conflict by reverting and records that it was asked.
    ConflictAutoRevert resolver = new ConflictAutoRevert();
    VFS.addVFSListener(resolver);
    try {
      // unmodified: the new disk content is simply taken
      Files.write(file.toPath(), "two".getBytes("UTF-8"));
      // The file's time is put 2 s past the buffer's, so check sees a newer file even where times
      // are kept in whole seconds.
      file.setLastModified(buffer.getLastModified() + 2000);
      buffer.check();
      assertFalse(resolver.asked);
      assertEquals("two", new String(buffer.getContent(), "UTF-8"));

      // modified: a conflict, resolved here by reverting to the disk
      buffer.setContent("mine".getBytes("UTF-8"));
      Files.write(file.toPath(), "theirs".getBytes("UTF-8"));
      file.setLastModified(buffer.getLastModified() + 2000);
      buffer.check();
      assertTrue(resolver.asked);
      assertFalse(buffer.isModified());
      assertEquals("theirs", new String(buffer.getContent(), "UTF-8"));

      // an unchanged disk is no conflict
      resolver.asked = false;
      buffer.setContent("mine again".getBytes("UTF-8"));
      buffer.check();
      assertFalse(resolver.asked);
      assertTrue(buffer.isModified());
    }
    finally {
      // Removed in finally, so later tests do not get this resolver. revert drops the unsaved
      // edit.
      VFS.removeVFSListener(resolver);
      buffer.revert();
    }
  }

  @Test
  public void aReadOnlyBufferRefusesChanges() throws Exception {
    File jar = VfsReadTest.jar(Files.createTempDirectory("ro").toFile());
    // A zip url names the archive in brackets, followed by the entry path.
    Buffer buffer = VFS.getBuffer(new Url("zip", "[" + jar.getPath() + "]/top.txt"));
    assertTrue(buffer.isReadOnly());
    try {
      // Even empty content is refused. The read-only check does not depend on what is written.
      buffer.setContent(new byte[0]);
      fail();
    }
    catch (ReadOnlyException expected) {
    }
    assertEquals("top", new String(buffer.getContent(), "UTF-8"));
    try {
      buffer.save();
      fail();
    }
    catch (ReadOnlyException expected) {
    }
  }

  @Test
  public void aNewFileBecomesARealFileWhenSavedAs() throws Exception {
    Url newUrl = new Url("new", "Untitled1.txt");
    assertSame(NewFilesystem.FILESYSTEM, newUrl.getFilesystem());
    // The url reads back equal from its string form.
    assertEquals(newUrl, new Url(newUrl.toString()));
    // a new file exists only while its buffer does
    assertFalse(VFS.exists(newUrl));
    Buffer buffer = VFS.getBuffer(newUrl);
    assertTrue(VFS.exists(newUrl));
    assertEquals(0, buffer.getContent().length);
    buffer.setContent("unsaved text".getBytes("UTF-8"));
    try {
      // A "new" url has no place on disk, so a plain save is refused.
      buffer.save();
      fail();
    }
    catch (InvalidUrlException expected) {
    }
    // unsaved changes keep the buffer alive when nobody else holds it
    buffer = null;
    System.gc();
    // The only reference was dropped and gc requested, yet the modified buffer is still found.
    buffer = VFS.findBuffer(newUrl);
    assertTrue(buffer.isModified());

    // Save As: the content is copied from the buffer to the chosen file
    File target = new File(Files.createTempDirectory("saveas").toFile(), "sub/Saved.txt");
    Url targetUrl = new Url(target);
    VFS.copy(newUrl, targetUrl);
    assertEquals("unsaved text", disk(target));
    // Reverting a new file's buffer empties it again.
    buffer.revert();
    assertEquals(0, buffer.getContent().length);
    assertFalse(VFS.isReadOnly(targetUrl));
    assertEquals(target.lastModified(), VFS.getLastModified(targetUrl));

    // a rename on disk takes an open buffer along
    Url moved = targetUrl.getParent().getRelativeUrl("Moved.txt");
    Buffer saved = VFS.getBuffer(targetUrl);
    VFS.rename(targetUrl, moved);
    assertFalse(VFS.exists(targetUrl));
    // The same buffer object now answers for the new url.
    assertSame(saved, VFS.findBuffer(moved));
    assertEquals(moved, saved.getUrl());
    VFS.delete(moved);
    assertFalse(VFS.exists(moved));
    // Deleting the file also drops its buffer.
    assertNull(VFS.findBuffer(moved));
  }
}
