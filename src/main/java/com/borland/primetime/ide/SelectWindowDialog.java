package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.ui.ButtonStripConstrained;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A dialog that lets the user pick one or more nodes from a list.
 */
public class SelectWindowDialog extends DefaultDialog implements ListSelectionListener {
  /**
   * Only getSelectedNodes and getSelectedNode read this. While it is false they return an empty
   * array or null, whatever the list shows.
   */
  boolean confirmed;
  int selectionMode;
  Node currentNode;
  Node[] nodes;
  /**
   * Row index in the sorted nodes array. It is -1 when currentNode is not among the nodes, and
   * confirmSelection overwrites it with the list's selection.
   */
  int selectedIndex;
  JPanel panel = new JPanel();
  JLabel promptLabel = new JLabel();
  JScrollPane scrollPane = new JScrollPane();
  /**
   * Field initializers run before the constructor body, so nodes and currentNode are still null
   * while these components are created.
   */
  JList list = new SelectWindowList(this, new DefaultListModel());
  JLabel countLabel = new JLabel();
  JButton okButton = new JButton(ResourceStrings.getString(205));
  JButton selectAllButton = new JButton(ResourceStrings.getString(359));
  JButton clearButton = new JButton(ResourceStrings.getString(363));
  JButton cancelButton = new JButton(ResourceStrings.getString(19));
  ButtonStripConstrained buttonStrip = new ButtonStripConstrained();

  private static int preferredWidth = 300;

  static int getPreferredWidth() {
    return preferredWidth;
  }

  static void selectAndClose(SelectWindowDialog dialog) {
    dialog.confirmSelection();
  }

  static void clearSelectionState(SelectWindowDialog dialog) {
    dialog.cancelSelection();
  }

  private void cancelSelection() {
    list.removeListSelectionListener(this);
    confirmed = true;
    dispose();
  }

  /**
   * Detach the listener first so that selection changes made while the dialog is torn down no
   * longer reach valueChanged.
   */
  private void confirmSelection() {
    list.removeListSelectionListener(this);
    // JList reports the lowest selected index, or -1 when nothing is selected. In multi-select
    // modes only that first row feeds getSelectedNode.
    selectedIndex = list.getSelectedIndex();
    confirmed = true;
    dispose();
  }

  /**
   * Enables the select-all and clear buttons according to the current list selection.
   *
   * @param event a List Selection Event
   */
  public void valueChanged(ListSelectionEvent event) {
    if (list.isSelectionEmpty()) {
      clearButton.setEnabled(false);
      selectAllButton.setEnabled(true);
    }
    else {
      clearButton.setEnabled(true);
      int[] selectedIndices = list.getSelectedIndices();
      // Select all stays enabled until every row is selected. For example, 3 of 5 selected keeps
      // it on, and 5 of 5 turns it off.
      selectAllButton.setEnabled(selectedIndices.length < nodes.length);
    }
  }

  /**
   * Selects all elements in the list
   */
  void selectAll() {
    // Indices 0..n-1 are valid rows because buildDialog fills the list from nodes in array order.
    int[] selectedIndices = new int[nodes.length];
    for (int i = 0; i < nodes.length; i++)
      selectedIndices[i] = i;
    list.setSelectedIndices(selectedIndices);
  }

  /**
   * Sorts the nodes, fills the list, selects the current node and lays out the dialog.
   *
   * @exception Exception if the dialog cannot be built
   */
  void buildDialog() throws Exception {

    //Do a simple bubble sort on the nodes to order them properly.
    for (int i = nodes.length - 1; i > 0; i--) {
      // Sorts the caller's array in place, ascending by compareTo. Swapping only on a result above
      // zero keeps equal nodes in their relative order. List rows and selectedIndex both depend on
      // this order.
      for (int j = 0; j < i; j++) {
        if (nodes[j].compareTo(nodes[j + 1]) > 0) {
          Node t = nodes[j];
          nodes[j] = nodes[j + 1];
          nodes[j + 1] = t;
        }
      }
    }

    // create vector of node's display names and reset current selection
    selectedIndex = -1;
    // Display names can repeat, so every later lookup goes by index into nodes, never by the
    // string.
    Vector list_data = new Vector(nodes.length);
    for (int i = 0; i < nodes.length; i++) {
      list_data.add(nodes[i].getDisplayName());

      // If currentNode is null or absent, selectedIndex stays -1. If several nodes are equal to
      // it, the last one wins.
      if (nodes[i].equals(currentNode)) {
        selectedIndex = i;
      }
    }
    // initialize the list of display names
    list.setListData(list_data);
    // figure out how many lines to display
    int rows = Math.min(20, Math.max(8, nodes.length));
    // Clamped to 8..20 rows. For example, 3 nodes give 8 rows and 50 nodes give 20.
    list.setVisibleRowCount(rows);
    // single or multi select?
    list.setSelectionMode(selectionMode);
    // select the current node
    list.setSelectedIndex(selectedIndex);
    list.setToolTipText("x");
    // watch selections
    list.addListSelectionListener(this);

    // visual setup
    setAutoCenter(true);
    panel.setLayout(new GridBagLayout());
    panel.setBorder(new EmptyBorder(8, 8, 8, 8));
    getContentPane().add(panel);
    scrollPane.setViewportView(list);
    // set the dialog's label
    promptLabel.setText(ResourceStrings.getString(361));
    promptLabel.setDisplayedMnemonic(ResourceStrings.getString(362).charAt(0));
    promptLabel.setLabelFor(list);
    // update count
    String countPrefix = ResourceStrings.getString(364);
    countLabel.setText(countPrefix + nodes.length);
    // Select all and clear are added only for interval modes. Single selection shows just OK and
    // Cancel.
    if (selectionMode != ListSelectionModel.SINGLE_SELECTION) {
      selectAllButton.setMnemonic(ResourceStrings.getString(360).charAt(0));
      clearButton.setMnemonic(ResourceStrings.getString(33).charAt(0));

      buttonStrip.add(selectAllButton);
      buttonStrip.add(clearButton);
    }
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    // layout
    panel.add(promptLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 0), 0, 0));
    panel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                                                 GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    panel.add(countLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    panel.add(buttonStrip, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                                                  GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
    // mouse handling on the list
    list.addMouseListener(new SelectWindowDoubleClickListener(this));
    // button listeners, etc
    okButton.addActionListener(new SelectWindowActivateListener(this));
    selectAllButton.addActionListener(new SelectWindowSelectAllListener(this));
    clearButton.addActionListener( new ClearSelectionListener(this));
    cancelButton.addActionListener(new SelectWindowClearListener(this));
    setDefaultButton(okButton);
    setCancelButton(cancelButton);

    addWindowListener(new SelectWindowOpenedListener(this));
  }

  /**
   * Gets an array of the selected list elements from the Nodes and returns them.
   *
   * @return An array of Node objects selected by the list
   */
  public Node[] getSelectedNodes() {
    list.removeListSelectionListener(this);
    // using the list of strings is broken because there might be more than one node with any given string
    Node[] value = Node.EMPTY_ARRAY;
    // Never returns null. With no confirmation or an empty selection the caller gets
    // Node.EMPTY_ARRAY.
    if (confirmed && !list.isSelectionEmpty()) {
      ArrayList nl = new ArrayList();
      for (int i = 0; i < nodes.length; i++) {
        if (list.isSelectedIndex(i)) {
          nl.add(nodes[i]);
        }
      }
      value = (Node[])nl.toArray(new Node[nl.size()]);
    }
    return value;
  }

  /**
   * Gets the selected list element from the Nodes and returns it.
   *
   * @return The Node object selected by the list
   */
  public Node getSelectedNode() {
    list.removeListSelectionListener(this);
    // using the list of strings is broken because there might be more than one node with any given string
    Node value = null;
    // The bounds check also rejects -1, which means no current node matched and nothing was
    // selected.
    if (confirmed && selectedIndex < nodes.length && selectedIndex > -1) {
      value = nodes[selectedIndex];
    }
    return value;
  }

  /**
   * Builds and packs the dialog.
   *
   * @param owner a parent Component for the dialog
   * @param title a Title string for the dialog
   * @param modal whether the dialog is modal
   * @param nodes an array of Node objects to display
   * @param currentNode the currently selected Node
   * @param selectionMode a list selection mode
   */
  public SelectWindowDialog(Component owner,
                            String title,
                            boolean modal,
                            Node[] nodes,
                            Node currentNode,
                            int selectionMode) {
    super(owner, title, modal);

    this.nodes = nodes;
    this.currentNode = currentNode;
    // unknown modes fall back to single selection
    switch (selectionMode) {
    case ListSelectionModel.SINGLE_SELECTION:
    case ListSelectionModel.SINGLE_INTERVAL_SELECTION:
    case ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:
      break;
    default:
      // Any value other than the three ListSelectionModel constants is treated as single selection
      // before it reaches the list.
      selectionMode = ListSelectionModel.SINGLE_SELECTION;
      break;
    }
    this.selectionMode = selectionMode;
    confirmed = false;

    // A failure while building is only printed, so the dialog is still constructed, possibly half
    // laid out.
    try {
      buildDialog();
      pack();

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
