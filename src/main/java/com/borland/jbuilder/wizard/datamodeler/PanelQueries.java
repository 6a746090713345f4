package com.borland.jbuilder.wizard.datamodeler;

import com.borland.jbuilder.wizard.datamodeler.diagram.DefaultDiagramModel;
import com.borland.jbuilder.wizard.datamodeler.diagram.DiagramSelectionListener;
import com.borland.jbuilder.wizard.datamodeler.diagram.Diagrammer;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipInfo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

/**
 * The queries of the data module, drawn as a diagram with their master-detail links. Selecting a
 * query makes it the current one; dragging from one query to another links them.
 */
public class PanelQueries extends JPanel implements DiagramSelectionListener {
  DataModelerInfo dataModelerInfo;
  DefaultDiagramModel diagramModel = new DefaultDiagramModel();
  Diagrammer diagrammer = new Diagrammer();
  /**
   * True while code sets the diagram selection, so valueChanged ignores the event instead of
   * selecting again.
   */
  private boolean updating;

  public PanelQueries() {
    setLayout(new BorderLayout());
    diagrammer.setModel(diagramModel);
    diagrammer.addListSelectionListener(this);
    add(new JScrollPane(diagrammer), BorderLayout.CENTER);
  }

  public void setDataModelerInfo(DataModelerInfo dataModelerInfo) {
    this.dataModelerInfo = dataModelerInfo;
    dataModelerInfo.setPanelQueries(this);
    dataModelerInfo.setDiagramModelQueries(diagramModel);
  }

  /** Adds an empty query and makes it the current one */
  public QueryInfo addQuery() {
    QueryInfo qi = new QueryInfo();
    // The query is in the list and the diagram before select, which finds it by its index in the
    // diagram.
    dataModelerInfo.getQueryInfoList().addElement(qi);
    diagramModel.addElement(qi);
    select(qi);
    return qi;
  }

  void select(QueryInfo qi) {
    int index = diagramModel.indexOf(qi);
    updating = true;
    diagrammer.setSelectedIndex(index);
    updating = false;
    dataModelerInfo.setCurrentQueryInfo(qi);
    if (dataModelerInfo.getPanelCurrentQuery() != null) {
      dataModelerInfo.getPanelCurrentQuery().update();
    }
  }

  public void removeAllQueries() {
    dataModelerInfo.dropAllQueries();
    diagramModel.removeAllElements();
    // With no current query, the pages below disable their tabs.
    dataModelerInfo.setCurrentQueryInfo(null);
    if (dataModelerInfo.getPanelCurrentQuery() != null) {
      dataModelerInfo.getPanelCurrentQuery().update();
    }
  }

  void addQueryPerformed(ActionEvent e) {
    addQuery();
    dataModelerInfo.setDirty(true);
  }

  /** Drops the current query, its own link and the links of its details to it */
  void removeQueryPerformed(ActionEvent e) {
    QueryInfo qi = dataModelerInfo.getCurrentQueryInfo();
    if (qi == null) {
      return;
    }
    Vector queries = dataModelerInfo.getQueryInfoList();
    // Links leave the diagram while the queries still hold their relationships;
    // removeRelationsWithThisQuery below drops those from the model.
    for (int i = 0; i < queries.size(); i++) {
      RelationshipInfo ri = ((QueryInfo) queries.elementAt(i)).getRelationshipInfo();
      if (ri != null && (ri.getMasterRI() == qi || ri.getDetailRI() == qi)) {
        diagramModel.removeLink(ri);
      }
    }
    dataModelerInfo.removeRelationsWithThisQuery(qi);
    dataModelerInfo.dropQuery(qi);
    diagramModel.removeElement(qi);
    dataModelerInfo.setDirty(true);
    // The list is never left empty: removing the last query adds a fresh one; otherwise the first
    // query becomes current.
    if (queries.size() == 0) {
      addQuery();
    }
    else {
      select((QueryInfo) queries.elementAt(0));
    }
    updateSQL();
  }

  void addLinkPerformed(ActionEvent e) {
    dataModelerInfo.invokeLinkDialog(null, dataModelerInfo.getCurrentQueryInfo(), false);
  }

  /** Drops the link of the current query to its master */
  void removeLinkPerformed(ActionEvent e) {
    QueryInfo qi = dataModelerInfo.getCurrentQueryInfo();
    // Nothing to do without a current query or when its link holds no relationships.
    if (qi == null || !qi.getRelationshipInfo().hasRelationships()) {
      return;
    }
    diagramModel.removeLink(qi.getRelationshipInfo());
    qi.clearRelationship();
    dataModelerInfo.setDirty(true);
    updateSQL();
  }

  void editTransactionsPerformed(ActionEvent e) {
    dataModelerInfo.invokeTransactionsDialog();
  }

  /** Whether transactions are made for the queries by themselves (the Use ITS choice) */
  public boolean isAutoUseITSSelected() {
    DataModelerDialog dialog = dataModelerInfo.getDataModelerDialog();
    // False when there is no dialog or it has no Use ITS control.
    return dialog != null && dialog.getUseITS() != null && dialog.getUseITS().isSelected();
  }

  /** Puts masters before their details in the query list, keeping the order otherwise */
  void reorderQueries() {
    // The list is rewritten in place, so anyone holding this Vector sees the new order.
    Vector queries = dataModelerInfo.getQueryInfoList();
    Vector ordered = new Vector();
    // Each pass adds at least one query, or the cycle branch adds all the rest, so the loop ends.
    // Example: [C, A, B] with B master of C and A master of B. Pass one adds A then B; pass two
    // adds C, giving [A, B, C].
    while (ordered.size() < queries.size()) {
      int before = ordered.size();
      for (int i = 0; i < queries.size(); i++) {
        QueryInfo qi = (QueryInfo) queries.elementAt(i);
        if (ordered.contains(qi)) {
          continue;
        }
        RelationshipInfo ri = qi.getRelationshipInfo();
        Object master = ri != null && ri.hasRelationships() ? ri.getMasterRI() : null;
        // A master that is not in the list counts as absent, so its detail is placed at once.
        if (master == null || ordered.contains(master) || !queries.contains(master)) {
          ordered.addElement(qi);
        }
      }
      if (ordered.size() == before) {
        // a cycle: the rest stays in list order
        for (int i = 0; i < queries.size(); i++) {
          if (!ordered.contains(queries.elementAt(i))) {
            ordered.addElement(queries.elementAt(i));
          }
        }
      }
    }
    queries.removeAllElements();
    for (int i = 0; i < ordered.size(); i++) {
      queries.addElement(ordered.elementAt(i));
    }
  }

  /** The diagram follows the query list and the current query */
  public void update() {
    Vector queries = dataModelerInfo.getQueryInfoList();
    // Walking backwards keeps indices not yet visited in place as elements are removed.
    for (int i = diagramModel.size() - 1; i >= 0; i--) {
      if (!queries.contains(diagramModel.elementAt(i))) {
        diagramModel.removeElementAt(i);
      }
    }
    for (int i = 0; i < queries.size(); i++) {
      if (!diagramModel.contains(queries.elementAt(i))) {
        diagramModel.addElement(queries.elementAt(i));
      }
    }
    // The selection is set with the flag up, so valueChanged does not re-select the same query.
    updating = true;
    diagrammer.setSelectedIndex(diagramModel.indexOf(dataModelerInfo.getCurrentQueryInfo()));
    updating = false;
    diagrammer.revalidate();
    diagrammer.repaint();
  }

  /** The current query's SQL changed: its box and the statement pages follow */
  public void updateSQL() {
    diagrammer.revalidate();
    diagrammer.repaint();
    if (dataModelerInfo.getPanelCurrentQuery() != null) {
      dataModelerInfo.getPanelCurrentQuery().updateStatement();
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    if (updating) {
      return;
    }
    QueryInfo qi = (QueryInfo) diagrammer.getSelectedValue();
    // Reselecting the current query does nothing, so its pages are not reloaded.
    if (qi != null && qi != dataModelerInfo.getCurrentQueryInfo()) {
      select(qi);
    }
  }

  public void addLinkGesture(ListSelectionEvent e) {
    // The gesture's first index is taken as the master and its last as the detail.
    QueryInfo master = (QueryInfo) diagramModel.getElementAt(e.getFirstIndex());
    QueryInfo detail = (QueryInfo) diagramModel.getElementAt(e.getLastIndex());
    dataModelerInfo.invokeLinkDialog(master, detail, false);
  }

  public void shutDown() {
    // The listener is detached before the model is cleared, so clearing it sends no selection
    // here.
    diagrammer.removeListSelectionListener(this);
    diagrammer.setModel(null);
    removeAll();
    dataModelerInfo = null;
  }
}
