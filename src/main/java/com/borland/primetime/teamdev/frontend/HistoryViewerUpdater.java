/*
 * Runs on the Swing event thread, queued by RevisionFetchThread and LocalRevisionRefreshThread, to
 * push one revision list into HistoryViewerComponent's panels. Panels are created lazily: the
 * listing panel when JBuilderInfo.isEntEnabled(), the viewer panel always, and the diff panel when
 * isProEnabled() and the component supports diffs. Each existing panel then receives the revisions
 * and loads its table. A pending switch to the "tabbedPane" card is carried out, and every panel's
 * current selection is restored last.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.jbuilder.info.JBuilderInfo;

import java.util.Vector;

class HistoryViewerUpdater
  implements Runnable
{
  private final HistoryViewerComponent component;

  Vector revisions;

  public void run()
  {
    // Creation comes before the updates below, and each creation uses the same guard as the later
    // use of that panel, so no getter used afterwards returns a panel that was never created.
    if ((JBuilderInfo.isEntEnabled()) && (HistoryViewerComponent.getListingPanel(this.component) == null)) {
      HistoryViewerComponent.setListingPanel(this.component, new RevListingPanel(this.component));
    }
    if (HistoryViewerComponent.getViewerPanel(this.component) == null)
    {
      HistoryViewerComponent.setViewerPanel(this.component, new RevViewerPanel(this.component));
    }
    if ((JBuilderInfo.isProEnabled()) && (HistoryViewerComponent.getDiffPanel(this.component) == null) && (HistoryViewerComponent.isDiffSupported(this.component)))
      HistoryViewerComponent.setDiffPanel(this.component, new DiffPanel(this.component));
    if (JBuilderInfo.isEntEnabled()) {
      HistoryViewerComponent.getListingPanel(this.component).update(this.revisions);
      HistoryViewerComponent.getListingPanel(this.component).loadRevisionListings();
    }
    HistoryViewerComponent.getViewerPanel(this.component).update(this.revisions);

    if ((JBuilderInfo.isProEnabled()) && (HistoryViewerComponent.isDiffSupported(this.component))) {
      HistoryViewerComponent.getDiffPanel(this.component).update(this.revisions);
      HistoryViewerComponent.getDiffPanel(this.component).updateCurrentSelection(HistoryViewerComponent.getSelection(this.component));
    }

    // The viewer table is loaded only after all panels have received the new revisions.
    HistoryViewerComponent.getViewerPanel(this.component).loadRevisionTable();

    // The flag is cleared before switching, so the card change to the tabbed pane happens once per
    // request.
    if (HistoryViewerComponent.isPendingSwitch(this.component)) {
      HistoryViewerComponent.setPendingSwitch(this.component, false);
      HistoryViewerComponent.getCardLayout(this.component).show(HistoryViewerComponent.getCardHost(this.component), "tabbedPane");
      HistoryViewerComponent.showTabbedPane(this.component);
    }

    // Selections are applied after the tables are loaded and the tabbed pane is showing.
    if (JBuilderInfo.isEntEnabled())
    {
      HistoryViewerComponent.getListingPanel(this.component).updateCurrentSelection(HistoryViewerComponent.getSelection(this.component));
    }
    HistoryViewerComponent.getViewerPanel(this.component).updateCurrentSelection(HistoryViewerComponent.getSelection(this.component));
  }

  public HistoryViewerUpdater(HistoryViewerComponent component, Vector revisions)
  {
    this.component = component;
    this.revisions = revisions;
  }
}
