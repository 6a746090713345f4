/*
 * Collects revisions for the history viewer off the event thread. When the node's URL is under the
 * active VCS and JBuilderInfo.isEntEnabled(), it fetches VCS revisions and saves a copy as
 * cachedRevisions for LocalRevisionRefreshThread. It adds local revisions and queues a
 * HistoryViewerUpdater. Nodes that are not UrlNodes produce no update.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.teamdev.vcs.VCS;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.vfs.Url;

import java.util.Vector;

import javax.swing.SwingUtilities;

class RevisionFetchThread extends Thread
{
  private final HistoryViewerComponent component;

  public void run()
  {
    Vector revisions = new Vector();
    Vector localRev = VCSUtils.getLocalRevisions(HistoryViewerComponent.getNode(this.component));
    VCS vcs = VCSUtils.getActiveVCS();

    if ((HistoryViewerComponent.getNode(this.component) instanceof UrlNode)) {
      Url url = HistoryViewerComponent.getNode(this.component).getUrl();

      if (url != null) {
        if ((vcs != null) && (vcs.isUnderVCS(url)) && (JBuilderInfo.isEntEnabled())) {
          revisions = vcs.getRevisions(url);
          // Cloned so that adding local revisions below does not change the cached VCS list.
          this.component.cachedRevisions = ((Vector)revisions.clone());
        }

        // With no local revisions, operations are disabled, a status message is shown and no
        // update is queued, even if VCS revisions were found.
        if (localRev == null) {
          HistoryViewerComponent.getModeController(this.component).setOperationsEnabled(false);
          HistoryViewerComponent.getStatusLabel(this.component).setText(Messages.lookupString(57));
          return;
        }
        revisions.addAll(localRev);
      }
      // A null URL still queues an update, with an empty list.
      SwingUtilities.invokeLater(new HistoryViewerUpdater(this.component, revisions));
    }
  }

  RevisionFetchThread(HistoryViewerComponent component)
  {
    this.component = component;
  }
}
