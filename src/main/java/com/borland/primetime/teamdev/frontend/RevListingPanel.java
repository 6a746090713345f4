/*
 * Shows a file's revision history as a sortable table, with a split detail area below it holding a
 * label text area and a comment text area. update replaces the table's rows and
 * loadRevisionListings sorts them. Selecting a row, whether by the user or through
 * updateCurrentSelection, fires valueChanged, which fills both text areas and tells the owning
 * history viewer. The table's view may be sorted, so lookups convert between sorted view rows and
 * unsorted model rows through the table's sorter before reading revision data.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.ui.Splitter;
import com.borland.primetime.util.TableSorter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Displays a list of all revisions.
 *
 */
public class RevListingPanel extends JPanel implements ListSelectionListener {

  // the history viewer we are a part of
  private HistoryViewerComponent historyViewer;

  // swing UI elements
  private DefaultListSelectionModel selectionModel;
  private JTextArea commentArea;
  private JScrollPane commentScroll;
  private JTextArea labelArea;
  private JScrollPane labelScroll;
  private JLabel commentLabel;
  private GridBagLayout commentPanelLayout;
  private JLabel titleLabel;
  private GridBagLayout labelPanelLayout;
  private JPanel labelPanel;
  private JPanel commentPanel;
  private RevTable revTable;
  private JScrollPane tableScroll;
  private GridBagLayout listPanelLayout;
  private JPanel listPanel;
  private Splitter detailSplitter;
  private Splitter mainSplitter = new Splitter(true);

  /**
   * Update the panel using the specified list of revisions.
   */
  public void update(Vector revisionHistory) {
    // Clearing first makes the table show only the given history instead of appending it to the
    // earlier rows.
    revTable.getTableModel().clear();
    revTable.getTableModel().add(revisionHistory);
  }

  /**
   * Return the selected RevisionInfo object of the displayed table.
   * Returns null if no selection has been made.
   */
  public RevisionInfo getSelectedRevision() {
    // getSelectedRow gives a sorted view index, or -1 when nothing is selected. The sorter maps it
    // back to the model row, so the returned RevisionInfo matches the row the user sees.
    if (revTable.getSelectedRow() >= 0) {
      int i = revTable.getTableSorter().getUnsortedRowIndex(revTable.getSelectedRow());
      return revTable.getTableModel().getRevisionAt(i);
    }
    else {
      return null;
    }
  }

  /**
   * Set a revision to be selected.
   */
  public void updateCurrentSelection(String currentRevision) {
    // The loop walks model rows, and only the matching row is translated to its sorted view index
    // before it is selected. For example, if model row 0 is shown third after sorting, view row 2
    // is selected, which fires valueChanged.
    for (int i=0; i<revTable.getRowCount(); i++) {
      String revisionText = revTable.getTableModel().getRevisionAt(i).getRevisionNumber().getRevisionString();
      if (revisionText.equals(currentRevision)) {
        i = revTable.getTableSorter().getSortedRowIndex(i);
        revTable.setRowSelectionInterval(i, i);
        try {
          // Failures while scrolling are swallowed so the selection still stands.
          revTable.scrollRectToVisible(revTable.getCellRect(i, 1, true));
        }
        catch (Exception e) {
          // don't care
        }
        return;
      }
    }
    // not found: fall back to the default entry
    if (!Messages.lookupString(31).equals(currentRevision)) {
      updateCurrentSelection(Messages.lookupString(31));
    }
  }

  /**
   * Once we have read the listings in, we update ourselves.
   */
  public void loadRevisionListings() {
    // Sorting needs at least two rows. After sorting by column 3, the sorter fires a data change
    // so the table redraws in the new order.
    if (revTable.getTableModel().getRowCount() > 1) {
      // sort by column 3
      ((TableSorter) revTable.getModel()).sortByColumn(3);
      revTable.getTableSorter().n2sort();
      revTable.getTableSorter().fireTableDataChanged();
    }
    if (revTable.getTableModel().getRowCount() > 0) {
    }
  }

  /**
   * Listens for selection changes of the table.
   */
  public void valueChanged(ListSelectionEvent e) {
    // The guard skips events where the selection was cleared. Resetting the caret to 0 shows the
    // start of each text, and the history viewer receives the model index, not the view index.
    if (revTable.getSelectedRow() >= 0) {
      int i = revTable.getTableSorter().getUnsortedRowIndex(revTable.getSelectedRow());
      commentArea.setText(revTable.getTableModel().getLongCommentText(i));
      commentArea.setCaretPosition(0);
      labelArea.setText(revTable.getTableModel().getLongLabelText(i));
      labelArea.setCaretPosition(0);
      historyViewer.updateTableSelections(i);
    }
  }

  /**
   * Build UI.
   */
  void initLayout() throws Exception {
    listPanel.setLayout(new BorderLayout());
    setLayout(new GridBagLayout());
    this.add(mainSplitter, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    labelPanel.setLayout(labelPanelLayout);
    titleLabel.setText(Messages.lookupString(49));
    commentArea.setEditable(false);
    commentScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    labelArea.setEditable(false);
    labelScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    commentPanel.setLayout(commentPanelLayout);

    commentLabel.setText(Messages.lookupString(10));
    commentPanel.add(commentLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    commentPanel.add(commentScroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    commentScroll.getViewport().add(commentArea, null);
    listPanel.setBorder(BorderFactory.createTitledBorder(Messages.lookupString(82)));
    listPanel.add(tableScroll, BorderLayout.CENTER);
    mainSplitter.setFirstComponent(listPanel);
    mainSplitter.setSecondComponent(detailSplitter);
    detailSplitter.setFirstComponent(labelPanel);
    detailSplitter.setSecondComponent(commentPanel);
    mainSplitter.setProportion(0.7f);
    detailSplitter.setProportion(0.35f);
    labelPanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 6, 1, 1), 0, 0));
    labelPanel.add(labelScroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 6, 1, 1), 0, 0));
    labelScroll.getViewport().add(labelArea, null);
    tableScroll.getViewport().add(revTable, null);
    tableScroll.getViewport().setBackground(Color.white);
    tableScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    // Single selection keeps getSelectedRow and valueChanged working on one row. The model is
    // installed on the table before this panel registers as its listener.
    selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    revTable.setSelectionModel(selectionModel);
    selectionModel.addListSelectionListener(this);
  }

  /**
   * Constructor.
   */
  public RevListingPanel(HistoryViewerComponent dialog) {
    // Every component is created before initLayout wires them together. If layout throws, the
    // trace is printed and the panel is left only partly built.
    detailSplitter = new Splitter(false);
    listPanel = new JPanel();
    listPanelLayout = new GridBagLayout();
    tableScroll = new JScrollPane();
    revTable = new RevTable(RevTable.SIZE_LARGE);
    commentPanel = new JPanel();
    labelPanel = new JPanel();
    labelPanelLayout = new GridBagLayout();
    titleLabel = new JLabel();
    commentPanelLayout = new GridBagLayout();
    commentLabel = new JLabel();
    labelScroll = new JScrollPane();
    labelArea = new JTextArea();
    commentScroll = new JScrollPane();
    commentArea = new JTextArea();
    selectionModel = new DefaultListSelectionModel();

    this.historyViewer = dialog;

    try {
      initLayout();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
