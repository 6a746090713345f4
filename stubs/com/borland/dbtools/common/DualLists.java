// Stands in for the maker's com.borland.dbtools.common.DualLists (library not available):
// an "available" and a "selected" list with buttons that move the chosen items (or all) across.
package com.borland.dbtools.common;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DualLists extends JPanel implements ActionListener {
  JList availableList = new JList(new DefaultListModel());
  JList selectedList = new JList(new DefaultListModel());
  JButton addButton = new JButton(">");
  JButton addAllButton = new JButton(">>");
  JButton removeButton = new JButton("<");
  JButton removeAllButton = new JButton("<<");
  Vector listeners = new Vector();

  public DualLists() {
    setLayout(new GridBagLayout());
    JPanel buttons = new JPanel(new GridLayout(4, 1, 4, 4));
    buttons.add(addButton);
    buttons.add(addAllButton);
    buttons.add(removeButton);
    buttons.add(removeAllButton);
    add(new JScrollPane(availableList), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 4), 0, 0));
    add(buttons, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(new JScrollPane(selectedList), new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(0, 4, 0, 0), 0, 0));
    addButton.addActionListener(this);
    addAllButton.addActionListener(this);
    removeButton.addActionListener(this);
    removeAllButton.addActionListener(this);
  }

  public JList getAvailableList() { return availableList; }
  public JList getSelectedList() { return selectedList; }
  public void setAvailableModel(DefaultListModel model) { availableList.setModel(model); }
  public void setSelectedModel(DefaultListModel model) { selectedList.setModel(model); }
  public void addDualListEventListener(DualListEventListener l) { listeners.addElement(l); }
  public void removeDualListEventListener(DualListEventListener l) { listeners.removeElement(l); }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    boolean toSelected = source == addButton || source == addAllButton;
    boolean all = source == addAllButton || source == removeAllButton;
    move(toSelected ? availableList : selectedList, toSelected ? selectedList : availableList, all, toSelected);
  }

  /** Moves the chosen items (or all items) of one list to the end of the other. */
  public void move(JList from, JList to, boolean all, boolean toSelected) {
    DefaultListModel fromModel = (DefaultListModel) from.getModel();
    DefaultListModel toModel = (DefaultListModel) to.getModel();
    Object[] items = all ? fromModel.toArray() : from.getSelectedValues();
    if (items.length == 0) {
      return;
    }
    for (int i = 0; i < items.length; i++) {
      fromModel.removeElement(items[i]);
      toModel.addElement(items[i]);
    }
    DualListEvent event = new DualListEvent(this, items, toSelected);
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      ((DualListEventListener) ls[i]).dualListItemMoved(event);
    }
  }
}
