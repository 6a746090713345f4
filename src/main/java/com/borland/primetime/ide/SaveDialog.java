/*
 * Shows a modal checklist of nodes from which the user picks those to save. The constructor can
 * sort the nodes and checks either all of them or only the one at the initial index. It keeps one
 * boolean per node in selectionStates. finish splits the nodes into selected and unselected arrays
 * on confirm, and callers read them through isConfirmed and the getters.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class SaveDialog extends DefaultDialog {

  /**
   * Empty border with extra left padding, applied around the list's contents.
   */
  static Border listBorder = new EmptyBorder(1, 4, 1, 1);

  int selectedIndex;
  Node[] unselectedNodes;
  Node[] selectedNodes;
  boolean confirmed;
  Browser browser;
  JButton cancelButton;
  JButton selectNoneButton;
  JButton saveButton;
  JButton selectAllButton;
  ButtonStrip buttonStrip;
  /**
   * selectionStates[i] is the check state of nodes[i]; both arrays are the same length and in the
   * same order after sorting.
   */
  boolean[] selectionStates;
  Node[] nodes;
  JScrollPane scrollPane;
  JList nodeList = new SaveDialogFileList(this);
  int initialIndex;
  private static int DEFAULT_WIDTH = 300;

  static int getDefaultWidth() {
    return DEFAULT_WIDTH;
  }

  private void initComponents() throws Exception {
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    // Clamps the visible height to between 8 and 20 rows; for example 3 nodes give 8 rows and 30
    // nodes give 20.
    nodeList.setVisibleRowCount(Math.min(20, Math.max(8, nodes.length)));
    nodeList.setListData(nodes);
    nodeList.setCellRenderer(new SaveDialogCellRenderer(this));
    // Any non-null tooltip text registers the list with Swing's tooltip manager; without it, no
    // tooltip would ever appear.
    nodeList.setToolTipText("x");
    nodeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    nodeList.addMouseListener(new SaveDialogMouseListener(this));
    nodeList.addKeyListener(new SpaceToggleKeyListener(this));

    this.selectAllButton.setText(ResourceStrings.getString(345));
    this.selectAllButton.setMnemonic(ResourceStrings.getString(346).charAt(0));
    // These buttons do not take focus when clicked, so keyboard focus stays on the list and the
    // space key keeps working there.
    this.selectAllButton.setRequestFocusEnabled(false);
    this.selectAllButton.addActionListener(new SelectAllListener(this));

    this.selectNoneButton.setText(ResourceStrings.getString(349));
    this.selectNoneButton.setMnemonic(ResourceStrings.getString(350).charAt(0));
    this.selectNoneButton.setRequestFocusEnabled(false);
    this.selectNoneButton.addActionListener(new SaveDialogClearListener(this));

    this.saveButton.setText(ResourceStrings.getString(203));
    this.saveButton.addActionListener(new SaveDialogTrueListener(this));

    this.cancelButton.setText(ResourceStrings.getString(19));
    this.cancelButton.addActionListener(new SaveDialogFalseListener(this));

    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.setBorder(new EmptyBorder(6, 6, 4, 6));
    mainPanel.add(scrollPane, BorderLayout.CENTER);

    getContentPane().add(mainPanel, BorderLayout.CENTER);
    getContentPane().add(buttonStrip, BorderLayout.SOUTH);
    buttonStrip.add(selectAllButton);
    buttonStrip.add(selectNoneButton);
    buttonStrip.add(saveButton);
    buttonStrip.add(cancelButton);

    setDefaultButton(saveButton);
    setCancelButton(cancelButton);
  }

  Node[] getUnselectedNodes() {
    return unselectedNodes;
  }

  Node[] getSelectedNodes() {
    return selectedNodes;
  }

  /**
   * On cancel, selectedNodes and unselectedNodes stay null, so callers should check isConfirmed
   * first.
   */
  void finish(boolean confirm) {
    this.confirmed = confirm;

    if (confirm) {
      ArrayList selected = new ArrayList();
      ArrayList unselected = new ArrayList();

      // Partitions the nodes in list order; for example states {true, false, true} over A, B, C
      // give selected [A, C] and unselected [B].
      for (int i = 0; i < nodes.length; i++) {
        if (selectionStates[i]) {
          selected.add(nodes[i]);
        }
        else {
          unselected.add(nodes[i]);
        }
      }

      // The presized array is filled by toArray, so the result has the exact runtime type Node[].
      selectedNodes = new Node[selected.size()];
      selectedNodes = (Node[])selected.toArray(selectedNodes);
      unselectedNodes = new Node[unselected.size()];
      unselectedNodes = (Node[])unselected.toArray(unselectedNodes);
    }

    dispose();
  }

  boolean isConfirmed() {
    return confirmed;
  }

/**
 * Lets the user choose which of the given nodes to save.
 *
 * @param nodes Node[]
 * @param initialIndex node index prechecked
 * @param sort boolean sort all nodes
 */
  SaveDialog(Browser browser, String title, Node[] nodes, int initialIndex, boolean sort) {
    super(browser, title, true);

    // The scroll pane wraps the list that the field initializer created, which already exists by
    // this point.
    scrollPane = new JScrollPane(nodeList);
    buttonStrip = new ButtonStrip();
    selectAllButton = new JButton();
    selectNoneButton = new JButton();
    saveButton = new JButton();
    cancelButton = new JButton();

    confirmed = false;
    selectedNodes = null;
    unselectedNodes = null;
    selectedIndex = -1;

    this.nodes = nodes;
    this.initialIndex = initialIndex;
    // Remembers the initially checked node by identity before sorting moves it; an index of -1 or
    // one past the end gives null.
    Node initialNode = (initialIndex == -1 || initialIndex >= nodes.length) ? null : nodes[initialIndex];

    // The bubble sort reorders the caller's array in place, because this.nodes holds that same
    // array.
    if (sort) {
      // bubble sort
      for (int i = nodes.length - 1;i > 0;i--) {
        for (int j = 0;j < i;j++) {
          if (nodes[j].compareTo(nodes[j + 1]) > 0) {
            Node temp = nodes[j];
            nodes[j] = nodes[j + 1];
            nodes[j + 1] = temp;
          }
        }
      }

      // if we had an initial node selection then
      // find its new location...
      if (initialNode != null) {
        for (int i = 0; i < nodes.length; i++) {
          if (initialNode.equals(nodes[i])) {
            // Only the local parameter is updated here; the initialIndex field keeps the value
            // that was passed in.
            initialIndex = i;
            break;
          }
        }
      }
    }

    selectionStates = new boolean[nodes.length];

    for (int x = 0;x < nodes.length;x++) {
      // An index of -1 checks every node; otherwise only the matching index is checked. For
      // example, with 4 nodes and an index of 2 the states are {false, false, true, false}, and an
      // out-of-range index checks none.
      selectionStates[x] = (x == initialIndex || initialIndex == -1);
    }

    try {
      initComponents();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    pack();
  }
}
