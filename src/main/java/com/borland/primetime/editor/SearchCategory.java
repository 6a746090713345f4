/*
 * Counts running searches for a message category and shows the searching title while the count is
 * above zero, going back to the idle title when it drops to zero. Each searchStarted needs a
 * matching searchStopped. cancel only raises a flag that isSearching and isCancelling report, and
 * the last searchStopped clears it.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.util.VetoException;

import javax.swing.JOptionPane;

 class SearchCategory extends MessageCategory {

  private int searchCount = 0;
  private boolean cancelling;

  private static final String idleTitle = EditorResources.getResourceString(380);
  private static final String searchingTitle = EditorResources.getResourceString(383);

  /**
   * If searches are running, any answer but Yes throws VetoException so the category stays open.
   * On Yes the searches are only flagged to cancel, not stopped here.
   */
  public synchronized void categoryClosing() throws VetoException {
    if (searchCount > 0) {
      if (JOptionPane.showConfirmDialog(null,
                                        EditorResources.getResourceString(189),
                                        EditorResources.getResourceString(190),
                                        JOptionPane.YES_NO_OPTION)
          != JOptionPane.YES_OPTION) {
        throw new VetoException();
      }
      cancel();
    }
  }

  public synchronized boolean isSearching() {
    return (searchCount > 0) && !cancelling;
  }

  public boolean isCancelling() {
    return cancelling;
  }

  public synchronized void cancel() {
    if (searchCount > 0) {
      cancelling = true;
    }
  }

  public synchronized void searchStopped() {
    searchCount--;
    if (searchCount == 0) {
      setTitle(idleTitle);
      cancelling = false;
    }
  }

  public synchronized void searchStarted() {
    if (searchCount == 0) {
      setTitle(searchingTitle);
    }
    searchCount++;
  }

  public SearchCategory() {
    super(idleTitle);
  }
}
