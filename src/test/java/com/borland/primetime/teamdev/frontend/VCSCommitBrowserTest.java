package com.borland.primetime.teamdev.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.primetime.teamdev.cvsimp.CVSFileStatus;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VCSFileInfo;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The commit browser lists the changed files with a commit flag each, sorts them by a column, and
 * hands the commit action the list with the flags the user left.
 */
public class VCSCommitBrowserTest {

  private static VCSFileInfo info(String path, int status) {
    return new VCSFileInfo(new Url(new File(path)), new CVSFileStatus(status));
  }

  @Test
  public void uncheckedFileIsKeptButNotSelected() {
    List list = new ArrayList();
    list.add(info("/p/src/b/Zeta.java", CVSFileStatus.STATUS_LOCAL_CHANGE));
    list.add(info("/p/src/a/Alpha.java", CVSFileStatus.STATUS_NEW));
    list.add(info("/p/Mid.txt", CVSFileStatus.STATUS_REMOTE_CHANGE));
    VCSCommitBrowser browser = VCSCommitBrowser.getCommitBrowser();
    browser.setProjectInfo(list);
    assertTrue(browser.areAllFilesSelected());

    VCSProjectBrowserTableModel model = (VCSProjectBrowserTableModel) browser.fileTable.getModel();
    model.sort(2, true);
    assertEquals("Alpha.java", model.getValueAt(0, 2));
    assertEquals("Zeta.java", model.getValueAt(2, 2));
    model.sort(2, false);
    assertEquals("Zeta.java", model.getValueAt(0, 2));

    assertTrue(model.isCellEditable(0, 0));
    assertFalse(model.isCellEditable(0, 2));
    model.setValueAt(Boolean.FALSE, 0, 0);
    assertFalse(browser.areAllFilesSelected());
    List elements = browser.getElements();
    assertEquals(3, elements.size());
    assertFalse(((VCSFileInfo) elements.get(0)).isCommitChanges());
    assertEquals("Zeta.java", ((VCSFileInfo) elements.get(0)).getName());
  }

  @Test
  public void listingWithoutTheRevisionSelectsNothing() {
    RevListingPanel panel = new RevListingPanel(null);
    panel.update(new java.util.Vector());
    panel.updateCurrentSelection("1.2");
    assertEquals(null, panel.getSelectedRevision());
  }

  @Test
  public void bufferRevisionWithoutANodeIsReadFromTheFileBuffer() throws Exception {
    File file = File.createTempFile("diff", ".txt");
    file.deleteOnExit();
    java.nio.file.Files.write(file.toPath(), "one\n".getBytes("ISO-8859-1"));
    RevisionInfo info = new RevisionInfo(RevisionInfo.BUFFER_REVISION, 0, "me", "", "");
    info.setVCSFlag(false);
    java.io.BufferedReader reader = DiffView.openRevisionReader(new DiffView(), info, new Url(file));
    assertEquals("one", reader.readLine());
  }
}
