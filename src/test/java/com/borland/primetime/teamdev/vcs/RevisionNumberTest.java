package com.borland.primetime.teamdev.vcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Revision numbers sort dotted numbers part by part, backups by their index, and the numbered
 * revisions before the named ones.
 */
public class RevisionNumberTest {

  /**
   * The factory picks the subclass from the string's form.
   */
  private static AbstractRevisionNumber rev(String s) {
    return AbstractRevisionNumber.getRevisionNumberInstance(s);
  }

  @Test
  public void dottedNumbersCompareAsNumbers() {
    assertTrue(rev("1.9").compareTo(rev("1.10")) < 0);
    // A branch revision sorts after the revision it branches from and before the next trunk
    // revision.
    assertTrue(rev("1.2").compareTo(rev("1.2.2.1")) < 0);
    assertTrue(rev("1.2.2.1").compareTo(rev("1.3")) < 0);
    assertEquals(0, rev("1.4").compareTo(rev("1.4")));
  }

  @Test
  public void mixedRevisionsSort() {
    List list = new ArrayList();
    String[] in = {"~10~", "File", "1.10", "~2~", "1.9", "1.1"};
    for (int i = 0; i < in.length; i++)
      list.add(rev(in[i]));
    Collections.sort(list);
    StringBuffer sorted = new StringBuffer();
    for (int i = 0; i < list.size(); i++)
      sorted.append(((AbstractRevisionNumber) list.get(i)).getRevisionString()).append(' ');
    // Numbered revisions come first in numeric order, then named ones, then backups by index: ~2~
    // before ~10~, though in text order "~10~" would come first.
    assertEquals("1.1 1.9 1.10 File ~2~ ~10~ ", sorted.toString());
  }

  @Test
  public void revisionInfoPicksTheKindByTheFirstCharacter() {
    RevisionInfo info = new RevisionInfo();
    info.setRevisionNumber("1.3");
    assertTrue(info.getRevisionNumber() instanceof NumericRevisionNumber);
    info.setRevisionNumber("~3~");
    assertTrue(info.getRevisionNumber() instanceof StringRevisionNumber);
  }

  @Test
  public void backupIndexIsReadOnlyFromTheFilesOwnBackups() {
    com.borland.primetime.vfs.Url url = new com.borland.primetime.vfs.Url(new java.io.File("/p/Foo.java"));
    BackupSet set = new BackupSet(url, null);
    assertEquals(3, set.getBackupIndex(url, "Foo.java~3~"));
    // This is a backup of another file whose name only ends in "Foo.java", so the result is -1.
    assertEquals(-1, set.getBackupIndex(url, "OldFoo.java~9~"));
    // The '.' must match literally. Any other character in its place gives -1.
    assertEquals(-1, set.getBackupIndex(url, "FooXjava~9~"));
  }
}
