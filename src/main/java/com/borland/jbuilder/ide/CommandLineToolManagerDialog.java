/*
 * Shows the current tool list beside Add, Edit, Remove, Close and Help buttons at a fixed 300 by
 * 330 size. The constructor builds the controls, then loads the manager's tools into a list model
 * and selects the first entry. The list is held in a static field that each new dialog overwrites,
 * and getToolList exposes it to code outside the dialog.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * DefaultDialog for displaying the list of current Tools, allowing editing of Tool definitions.
 */

public class CommandLineToolManagerDialog extends DefaultDialog {

  /**
   * Fixed size used both for setSize and as the preferred and minimum size, so the dialog does not
   * grow with its content.
   */
  private static final int HEIGHT = 330;
  private static final int WIDTH = 300;

  /**
   * Static, so each buildUI replaces it; getToolList returns the list of the most recently built
   * dialog.
   */
  static JList toolList;
  JButton closeButton;
  JButton helpButton;
  JButton removeButton;
  JButton editButton;
  JButton addButton;
  JLabel toolLabel;

  private void buildUI() {
    Container cp = new JPanel();

    this.toolLabel = new JLabel(ResourceStrings.getString(70));
    this.toolLabel.setDisplayedMnemonic((ResourceStrings.getString(71)).charAt(0));
    this.toolList = new JList();
    this.toolLabel.setLabelFor(toolList);
    toolList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    toolList.addMouseListener(new ToolDoubleClickListener());
    toolList.addListSelectionListener(new ToolSelectionListener(this));
    this.addButton = new JButton(ResourceStrings.getString(0));
    this.addButton.setMnemonic((ResourceStrings.getString(1)).charAt(0));
    this.editButton = new JButton(ResourceStrings.getString(16));
    this.editButton.setMnemonic((ResourceStrings.getString(17)).charAt(0));
    this.removeButton = new JButton(ResourceStrings.getString(18));
    this.removeButton.setMnemonic((ResourceStrings.getString(19)).charAt(0));

    this.closeButton = new JButton(ResourceStrings.getString(10));
    this.helpButton = new JButton(ResourceStrings.getString(30));
    // Remove and Edit start disabled.
    removeButton.setEnabled(false);
    editButton.setEnabled(false);

    this.removeButton.addActionListener(new EditToolListener());
    this.addButton.addActionListener(new AddToolListener(this));
    this.closeButton.addActionListener(new DialogCloseListener(this));
    this.setCancelButton(closeButton);
    this.editButton.addActionListener(new ToolDeleteListener(this));
    this.helpButton.addActionListener(new ToolOptionsHelpListener(this));
    this.setHelpButton(helpButton);
    cp.setLayout(new GridBagLayout());
    cp.add(toolLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 6, 6, 0), 0, 0));
    // The list spans columns 0 to 5 and rows 2 to 10 with full weight, so it takes the spare width
    // and height beside the button column.
    cp.add(new JScrollPane(toolList), new GridBagConstraints(0, 2, 6, 9, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 6, 6, 0), 0, 0));
    cp.add(addButton, new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), 0, 0));
    cp.add(editButton, new GridBagConstraints(7, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), 0, 0));
    cp.add(removeButton, new GridBagConstraints(7, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), 0, 0));
    // Empty filler at row 8 of the button column absorbs spare height, pushing Close and Help to
    // the bottom.
    cp.add(new JPanel(), new GridBagConstraints(7, 8, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 6, 6, 6), 0, 0));
    cp.add(closeButton, new GridBagConstraints(7, 9, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), 0, 0));
    cp.add(helpButton, new GridBagConstraints(7, 10, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), 0, 0));
    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(cp, BorderLayout.CENTER);
  }

  static JList getToolList() {
    return toolList;
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public Dimension getPreferredSize() {
    return new Dimension(WIDTH, HEIGHT);
  }

  public CommandLineToolManagerDialog(Component parent) {
    super(parent, ResourceStrings.getString(69), true);
    buildUI();
    setSize(WIDTH, HEIGHT);
    // getTools returns null rather than an empty array when there are no tools, so the model is
    // given null in that case.
    CommandLineTool[] t = CommandLineToolManager.getTools();
    if (toolList != null) {
      toolList.setModel(new ToolListModel(this, t));
      // Selecting index 0 after the selection listener was attached notifies it of the initial
      // choice; skipped when the list is empty.
      if (toolList.getModel().getSize() > 0) {
        toolList.setSelectedIndex(0);
      }
    }
  }

}
