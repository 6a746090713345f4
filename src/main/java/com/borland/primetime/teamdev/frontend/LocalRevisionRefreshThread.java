/*
 * Rebuilds the revision list without querying version control. It copies the component's
 * cachedRevisions, filled by RevisionFetchThread, and appends the node's local revisions when any
 * exist. It then queues a HistoryViewerUpdater on the event thread. Cloning first keeps addAll
 * from growing the cached list.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.teamdev.vcs.VCSUtils;

import java.util.Vector;

import javax.swing.SwingUtilities;

class LocalRevisionRefreshThread extends Thread
{
  private final HistoryViewerComponent component;

  public void run()
  {
    Vector rev = (Vector)this.component.cachedRevisions.clone();
    Vector localRev = VCSUtils.getLocalRevisions(HistoryViewerComponent.getNode(this.component));

    if (localRev != null) {
      rev.addAll(localRev);
    }
    SwingUtilities.invokeLater(new HistoryViewerUpdater(this.component, rev));
  }

  LocalRevisionRefreshThread(HistoryViewerComponent component)
  {
    this.component = component;
  }
}
