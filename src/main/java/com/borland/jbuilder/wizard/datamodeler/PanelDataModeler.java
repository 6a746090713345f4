package com.borland.jbuilder.wizard.datamodeler;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;

/**
 * The data modeler's content: the queries diagram above, the current query's pages below.
 */
public class PanelDataModeler extends JPanel {
  DataModelerInfo modelerInfo;
  PanelQueries panelQueries = new PanelQueries();
  PanelCurrentQuery panelCurrentQuery = new PanelCurrentQuery();
  JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelQueries, panelCurrentQuery);

  public PanelDataModeler() {
    setLayout(new BorderLayout());
    // The diagram gets 35% of any extra height: growing the window by 100 pixels gives it 35 and
    // the pages 65.
    splitPane.setResizeWeight(0.35);
    add(splitPane, BorderLayout.CENTER);
  }

  /** Joins the panels to the model; the current query's pages come first, as the queries panel selects into them */
  public void setModelerInfo(DataModelerInfo modelerInfo) {
    this.modelerInfo = modelerInfo;
    panelCurrentQuery.setDataModelerInfo(modelerInfo);
    panelQueries.setDataModelerInfo(modelerInfo);
  }

  public void setRootPane(JRootPane rootPane) {
    panelCurrentQuery.setRootPane(rootPane);
  }

  /** Commits an edit still pending on the pages (a WHERE condition not yet applied) */
  public void saveInfo() {
    // Only the Where page holds edits not yet written to the query; the other pages store on every
    // click.
    PanelWhere panelWhere = panelCurrentQuery.panelWhere;
    if (modelerInfo != null && panelWhere.isModified()) {
      // Called with a null event, since no button press started this apply.
      panelWhere.onApplyAction(null);
    }
  }

  public void shutDown() {
    removeAll();
    modelerInfo = null;
  }
}
