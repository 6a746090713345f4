package com.borland.jbuilder.wizard.datamodeler;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Edits the transaction groups of the data module: groups are added, renamed and removed, and
 * the queries of the data module are put into or taken out of the selected group. The group
 * list given is changed in place.
 */
public class TransactionsDialog extends JDialog implements ListSelectionListener {
  /**
   * Belongs to the caller and is changed in place. groupModel mirrors it, so every add or remove
   * must touch both.
   */
  private Vector/*TransactionGroupInfo*/ groups;
  private Vector/*QueryInfo*/ queries;
  private DataModelerInfo dataModelerInfo;

  DefaultListModel groupModel = new DefaultListModel();
  JList groupList = new JList(groupModel);
  DefaultListModel memberModel = new DefaultListModel();
  JList memberList = new JList(memberModel);
  DefaultListModel queryModel = new DefaultListModel();
  JList queryList = new JList(queryModel);
  JButton addGroupButton = new JButton("Add Group...");
  JButton renameGroupButton = new JButton("Rename...");
  JButton removeGroupButton = new JButton("Remove Group");
  JButton addQueryButton = new JButton("< Add Query");
  JButton removeQueryButton = new JButton("Remove Query >");
  JButton closeButton = new JButton("Close");
  JButton helpButton = new JButton("Help");

  public TransactionsDialog(Frame owner, Vector groups, Vector queries, DataModelerInfo dataModelerInfo) {
    super(owner, "Transactions", true);
    this.groups = groups;
    this.queries = queries;
    this.dataModelerInfo = dataModelerInfo;
    // Both models are filled once; later changes to the given vectors do not show here.
    for (int i = 0; i < groups.size(); i++) {
      groupModel.addElement(groups.elementAt(i));
    }
    for (int i = 0; i < queries.size(); i++) {
      queryModel.addElement(queries.elementAt(i));
    }
    groupList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Selecting a group refills the member list and enables or disables the buttons.
    groupList.addListSelectionListener(this);

    JPanel groupPanel = new JPanel(new BorderLayout(0, 4));
    groupPanel.setBorder(BorderFactory.createTitledBorder("Transaction groups"));
    groupPanel.add(new JScrollPane(groupList), BorderLayout.CENTER);
    JPanel groupButtons = new JPanel(new GridLayout(1, 3, 4, 0));
    groupButtons.add(addGroupButton);
    groupButtons.add(renameGroupButton);
    groupButtons.add(removeGroupButton);
    groupPanel.add(groupButtons, BorderLayout.SOUTH);

    JPanel memberPanel = new JPanel(new GridLayout(1, 2, 4, 0));
    JPanel members = new JPanel(new BorderLayout());
    members.setBorder(BorderFactory.createTitledBorder("Queries in group"));
    members.add(new JScrollPane(memberList), BorderLayout.CENTER);
    JPanel available = new JPanel(new BorderLayout());
    available.setBorder(BorderFactory.createTitledBorder("Queries"));
    available.add(new JScrollPane(queryList), BorderLayout.CENTER);
    memberPanel.add(members);
    memberPanel.add(available);
    JPanel queryButtons = new JPanel(new FlowLayout(FlowLayout.CENTER));
    queryButtons.add(addQueryButton);
    queryButtons.add(removeQueryButton);

    JPanel center = new JPanel(new BorderLayout(0, 4));
    center.add(groupPanel, BorderLayout.NORTH);
    center.add(memberPanel, BorderLayout.CENTER);
    center.add(queryButtons, BorderLayout.SOUTH);
    center.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));

    JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    bottom.add(closeButton);
    bottom.add(helpButton);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(center, BorderLayout.CENTER);
    getContentPane().add(bottom, BorderLayout.SOUTH);

    addGroupButton.addActionListener(new TransactionsDialogAddGroupListener(this));
    renameGroupButton.addActionListener(new TransactionsDialogRenameGroupListener(this));
    removeGroupButton.addActionListener(new TransactionsDialogRemoveGroupListener(this));
    addQueryButton.addActionListener(new TransactionsDialogAddQueryListener(this));
    removeQueryButton.addActionListener(new TransactionsDialogRemoveQueryListener(this));
    closeButton.addActionListener(new TransactionsDialogCloseListener(this));
    helpButton.addActionListener(new TransactionsDialogShowHelpListener(this));
    // No group is selected at first, so the group and query buttons start disabled.
    updateButtons();
    pack();
  }

  TransactionGroupInfo getSelectedGroup() {
    return (TransactionGroupInfo) groupList.getSelectedValue();
  }

  /**
   * Also called directly with null to refresh after a change. The member list is always rebuilt
   * from the group.
   */
  public void valueChanged(ListSelectionEvent e) {
    memberModel.removeAllElements();
    TransactionGroupInfo group = getSelectedGroup();
    if (group != null) {
      QueryInfo[] members = group.getQueries();
      for (int i = 0; i < members.length; i++) {
        memberModel.addElement(members[i]);
      }
    }
    updateButtons();
  }

  /**
   * All four buttons act on the selected group, so they follow the selection.
   */
  void updateButtons() {
    boolean hasGroup = getSelectedGroup() != null;
    renameGroupButton.setEnabled(hasGroup);
    removeGroupButton.setEnabled(hasGroup);
    addQueryButton.setEnabled(hasGroup);
    removeQueryButton.setEnabled(hasGroup);
  }

  /** Asks a name; an empty or taken one adds nothing */
  void addGroup(ActionEvent e) {
    String name = JOptionPane.showInputDialog(this, "Transaction group name:");
    // A null name means the input was cancelled. The trimmed name must match no existing name
    // exactly, case included. For example, " Orders " is refused while "Orders" exists.
    if (name == null || name.trim().length() == 0 || findGroup(name.trim()) != null) {
      return;
    }
    TransactionGroupInfo group = new TransactionGroupInfo(name.trim());
    groups.addElement(group);
    groupModel.addElement(group);
    // Selecting the new group refills its empty member list and enables the buttons.
    groupList.setSelectedValue(group, true);
    dataModelerInfo.setDirty(true);
  }

  void renameGroup(ActionEvent e) {
    TransactionGroupInfo group = getSelectedGroup();
    if (group == null) {
      return;
    }
    String name = JOptionPane.showInputDialog(this, "Transaction group name:", group.getName());
    // Keeping the same name is refused too, since findGroup finds the group itself; nothing
    // changes and the module is not marked changed.
    if (name == null || name.trim().length() == 0 || findGroup(name.trim()) != null) {
      return;
    }
    group.setName(name.trim());
    // The name changed inside the element and the model was not told, so the list is repainted to
    // show it.
    groupList.repaint();
    dataModelerInfo.setDirty(true);
  }

  void removeGroup(ActionEvent e) {
    TransactionGroupInfo group = getSelectedGroup();
    if (group == null) {
      return;
    }
    // The group's queries stay in the data module; only the group goes.
    groups.removeElement(group);
    groupModel.removeElement(group);
    dataModelerInfo.setDirty(true);
    // Clears the member list and updates the buttons whether or not the removal fired a selection
    // change.
    valueChanged(null);
  }

  /** Puts the queries selected on the right into the selected group */
  void addQuery(ActionEvent e) {
    TransactionGroupInfo group = getSelectedGroup();
    if (group == null) {
      return;
    }
    Object[] selected = queryList.getSelectedValues();
    for (int i = 0; i < selected.length; i++) {
      // addQuery skips queries the group already has.
      group.addQuery((QueryInfo) selected[i]);
    }
    dataModelerInfo.setDirty(true);
    // Refills the member list with the new membership.
    valueChanged(null);
  }

  void removeQuery(ActionEvent e) {
    TransactionGroupInfo group = getSelectedGroup();
    if (group == null) {
      return;
    }
    Object[] selected = memberList.getSelectedValues();
    for (int i = 0; i < selected.length; i++) {
      group.removeQuery((QueryInfo) selected[i]);
    }
    dataModelerInfo.setDirty(true);
    valueChanged(null);
  }

  /**
   * Every change was already made to the group list, so closing has nothing to apply or undo.
   */
  void close(ActionEvent e) {
    dispose();
  }

  void showHelp(ActionEvent e) {
    JBuilderHelp.TOPIC_DDataModelerTransactions.show(this);
  }

  /**
   * Needs every group name to be non-null. Matches exactly and case-sensitively, and returns the
   * first match or null.
   */
  TransactionGroupInfo findGroup(String name) {
    for (int i = 0; i < groups.size(); i++) {
      if (((TransactionGroupInfo) groups.elementAt(i)).getName().equals(name)) {
        return (TransactionGroupInfo) groups.elementAt(i);
      }
    }
    return null;
  }
}
