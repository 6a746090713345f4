/*
 * A modal dialog that asks for search text and a from-origin option, then runs the search on an
 * HTMLViewerComponent. The constructor creates the widgets, jbInit lays them out and wires them,
 * and pack sizes the dialog. Pressing search builds a SearchOptions from the saved options, stores
 * the text and options back in SearchManager, and passes them to the viewer. Search history and
 * the origin setting therefore carry over between dialogs through SearchManager.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.editor.SearchManager;
import com.borland.primetime.editor.SearchOptions;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SearchDialog extends DefaultDialog implements ActionListener {
  protected HTMLViewerComponent viewer;
  protected JCheckBox originCheck;
  protected JComboBox searchCombo;
  protected JLabel searchLabel;
  protected BorderLayout borderLayout1;
  protected JButton helpButton;
  protected JButton cancelButton;
  /**
   * The search button is made in its field initializer, which runs before the constructor body, so
   * it already exists when jbInit adds it and wires it.
   */
  protected JButton searchButton = new JButton(ResourceStrings.getResourceString(18));

  public SearchDialog(HTMLViewerComponent viewer) {
    // This constructor passes a null owner frame.
    this(null, ResourceStrings.getResourceString(19), viewer);
  }

  public SearchDialog(Frame owner, String title, HTMLViewerComponent viewer) {
    super(owner, title, true);
    this.cancelButton = new JButton(ResourceStrings.getResourceString(10));
    this.helpButton = new JButton(ResourceStrings.getResourceString(27));
    this.borderLayout1 = new BorderLayout();
    this.searchLabel = new JLabel(ResourceStrings.getResourceString(63));
    this.searchCombo = new JComboBox();
    this.originCheck = new JCheckBox(ResourceStrings.getResourceString(57));

    this.viewer = viewer;
    try {
      // If layout fails, the stack trace is printed and the dialog is still built, possibly with
      // only some of its widgets.
      jbInit();
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.searchButton) {
      // The dialog is hidden before the search runs, so it does not sit over the viewer during the
      // search. It is then disposed.
      setVisible(false);
      findText();
      closeDialog();
    } else if (e.getSource() == this.cancelButton) {
      closeDialog();
    } else if (e.getSource() == this.helpButton) {
      showHelp();
    }
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    // This sets a minimum width only. For example, a packed width of 300 becomes 360, while 420 is
    // kept.
    if (size.width < 360)
      size.width = 360;
    return size;
  }

  protected void showHelp() {
    PrimetimeHelp.TOPIC_DFindText.show(this);
  }

  protected void closeDialog() {
    setVisible(false);
    dispose();
  }

  protected void findText() {
    SearchOptions options = setOptions();
    this.viewer.search(options);
  }

  protected SearchOptions setOptions() {
    SearchOptions options = new SearchOptions(SearchManager.getSavedOptions());

    // The text is read from the combo's editor, so text that was typed but not yet committed to
    // the list is still used.
    Object item = this.searchCombo.getEditor().getItem();
    String searchText = item.toString();

    options.setSearchText(searchText);
    SearchManager.addSearchText(searchText);

    // From-cursor is the inverse of the origin box: checked means search from the origin. The
    // options are saved after this, so the next dialog starts with them.
    options.setFromCursor(!this.originCheck.isSelected());
    SearchManager.setSavedOptions(options);
    return options;
  }

  protected Component buildOptionsGroup() {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getResourceString(47)));
    panel.add(this.originCheck, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));

    SearchOptions options = SearchManager.getSavedOptions();
    // The checkbox is set from the saved options, inverted the same way setOptions inverts it
    // back.
    this.originCheck.setSelected(!options.isFromCursor());
    return panel;
  }

  protected void jbInit()
    throws Exception
  {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.add(this.searchLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    // Only the combo column has a horizontal weight, so the combo takes any extra width.
    panel.add(this.searchCombo, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    panel.add(this.searchButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    panel.add(this.cancelButton, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    panel.add(this.helpButton, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    // The options group spans columns 0–1 and rows 1–5 and fills both directions, so it sits under
    // the label and combo, beside the cancel and help buttons.
    panel.add(buildOptionsGroup(), new GridBagConstraints(0, 1, 2, 5, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));

    this.searchCombo.setModel(SearchManager.getSearchHistory());
    this.searchCombo.setEditable(true);
    // The Escape listener goes on the editor component, because that is where key presses land
    // while the text is being edited.
    this.searchCombo.getEditor().getEditorComponent().addKeyListener(new EscapeKeyListener(this));

    getContentPane().setLayout(this.borderLayout1);
    getContentPane().add(panel, "Center");

    this.searchButton.addActionListener(this);
    this.cancelButton.addActionListener(this);
    this.helpButton.addActionListener(this);

    // These calls register the buttons with the DefaultDialog, which links them to the dialog's
    // default, cancel and help handling.
    setDefaultButton(this.searchButton);
    setCancelButton(this.cancelButton);
    setHelpButton(this.helpButton);
  }

  public void addNotify() {
    super.addNotify();

    // This runs after super.addNotify, once the dialog has its native peer, so selecting the
    // previous text and asking for focus can take effect.
    this.searchCombo.getEditor().selectAll();
    this.searchCombo.requestFocus();
  }
}
