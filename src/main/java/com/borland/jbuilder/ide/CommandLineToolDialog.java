/*
 * Builds the form for editing one command-line tool: title, program, service flag and parameter
 * text, plus a list of macros whose descriptions are shown and whose names can be spliced into the
 * parameter field at the caret. The constructor wraps the given tool, or a blank placeholder when
 * none is given, and must create the button strip before buildUI fills, wires and lays out the
 * controls. Listener objects are handed this dialog and can read its tool and editing flag through
 * the static accessors. The last window size is kept in static fields across instances, so a
 * reopened dialog starts no smaller than the last one closed.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * Dialog for specification and editing of Tool definitions.
 * The title directly correlates to the action title as it appears in the Tools menu.
 * The program field is the actual command string the action will pass when run.
 * The params field allows specification of any command-line arguments for the command.
 */

public class CommandLineToolDialog extends DefaultDialog {
  DefaultListModel macroListModel;
  JTextArea descriptionArea;
  JScrollPane descriptionScrollPane;
  JLabel descriptionLabel;
  JList macroList;
  JTextField paramsField;
  JTextField programField;
  JTextField titleField;
  JButton insertMacroButton;
  JButton browseButton;
  JButton helpButton;
  JButton cancelButton;
  JButton okButton;
  ButtonStrip buttonStrip;
  JCheckBox serviceCheckBox;
  JLabel macroLabel;
  JLabel paramsLabel;
  JLabel programLabel;
  JLabel titleLabel;
  /**
   * Size of the last disposed dialog, shared by all instances; it starts at 450 wide by 500 high
   * and acts as a floor in getPreferredSize.
   */
  private static int lastHeight = 500;
  private static int lastWidth = 450;

  /**
   * False only when the constructor received a null tool and substituted a blank placeholder.
   */
  private boolean editing = true;
  private CommandLineTool tool;

  /**
   * Static accessors let listener objects that hold a reference to this dialog read the tool being
   * edited and whether the caller supplied it.
   */
  static CommandLineTool getTool(CommandLineToolDialog component) {
    return component.tool;
  }

  static boolean isEditing(CommandLineToolDialog component) {
    return component.editing;
  }

  /**
   * Inserts the selected macro name wrapped in parentheses at the caret, then moves the caret just
   * past the closing parenthesis. Example: text "abcdef", caret 3 and a name of length 4 give
   * "abc(" + name + ")def" with the caret at 3 + 2 + 4 = 9. With no selection the text is not
   * changed, and any exception is swallowed.
   */
  public void insertMacro() {
    try {
      MacroEntry v = (MacroEntry) macroList.getSelectedValue();
      int p = paramsField.getCaretPosition();
      String s = paramsField.getText();
      String pre = "";
      String post = s;
      // At caret 0 the whole text stays as the suffix, which is what the split would give anyway.
      if (p > 0) {
        pre = s.substring(0, p);
        post = s.substring(p);
      }
      if (v != null) {
        s = pre + '(' + v.getName() + ')' + post;
        paramsField.setText(s);
      }
      p += 2 + v.getName().length();
      paramsField.setCaretPosition(p);
    }
    catch (Exception e) {
    }
  }

  /**
   * Creates every control from the current tool's values, fills the macro list, attaches listeners
   * and lays out six grid rows; buttonStrip must already exist because the buttons are added to it
   * here.
   */
  private void buildUI() {
    JPanel cp = new JPanel();
    cp.setBorder(new EmptyBorder(8, 8, 8, 8));
    cp.setLayout(new GridBagLayout());
    this.titleField = new JTextField(tool.getTitle());
    this.programField = new JTextField(tool.getProgram());
    this.paramsField = new JTextField(tool.getParams());
    this.macroList = new JList();
    macroList.setVisibleRowCount(8);
    macroList.setModel(new DefaultListModel());
    macroList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    macroList.addListSelectionListener(new MacroSelectionListener(this));

    this.descriptionScrollPane = new JScrollPane();
    this.descriptionArea = new JTextArea();
    descriptionArea.setRows(5);
    descriptionArea.setEditable(false);
    descriptionScrollPane.getViewport().add(descriptionArea);

    this.titleLabel = new JLabel(ResourceStrings.getString(67));
    // Each mnemonic is the first character of a resource string, so those strings must be
    // non-empty or charAt throws.
    this.titleLabel.setDisplayedMnemonic((ResourceStrings.getString(68)).charAt(0));
    this.titleLabel.setLabelFor(titleField);
    this.programLabel = new JLabel(ResourceStrings.getString(53));
    this.programLabel.setDisplayedMnemonic((ResourceStrings.getString(54)).charAt(0));
    this.programLabel.setLabelFor(programField);
    this.paramsLabel = new JLabel(ResourceStrings.getString(51));
    this.paramsLabel.setDisplayedMnemonic((ResourceStrings.getString(52)).charAt(0));
    this.paramsLabel.setLabelFor(paramsField);
    this.macroLabel = new JLabel(ResourceStrings.getString(40));
    this.macroLabel.setDisplayedMnemonic((ResourceStrings.getString(41)).charAt(0));
    this.macroLabel.setLabelFor(macroList);
    this.descriptionLabel = new JLabel(ResourceStrings.getString(42));
    this.serviceCheckBox = new JCheckBox(ResourceStrings.getString(60));
    this.serviceCheckBox.setMnemonic((ResourceStrings.getString(61)).charAt(0));

    this.okButton = new JButton(ResourceStrings.getString(47));
    this.cancelButton = new JButton(ResourceStrings.getString(7));
    this.helpButton = new JButton(ResourceStrings.getString(31));
    this.buttonStrip.add(okButton);
    this.buttonStrip.add(cancelButton);
    this.buttonStrip.add(helpButton);

    this.browseButton = new JButton();
    this.browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);

    this.insertMacroButton = new JButton(ResourceStrings.getString(33));
    this.insertMacroButton.setMnemonic((ResourceStrings.getString(34)).charAt(0));
    this.insertMacroButton.setEnabled(false);

    // Tab order is a closed loop: title, program, browse, service box, params, insert, macro list,
    // OK, Cancel, Help and back to title.
    titleField.setNextFocusableComponent(programField);
    programField.setNextFocusableComponent(browseButton);
    browseButton.setNextFocusableComponent(serviceCheckBox);
    serviceCheckBox.setNextFocusableComponent(paramsField);
    paramsField.setNextFocusableComponent(insertMacroButton);
    insertMacroButton.setNextFocusableComponent(macroList);
    macroList.setNextFocusableComponent(okButton);
    okButton.setNextFocusableComponent(cancelButton);
    cancelButton.setNextFocusableComponent(helpButton);
    helpButton.setNextFocusableComponent(titleField);

    String[] macros = MacroTable.getMacros();
    String[] descriptions = MacroTable.getMacroDescriptions();
    // The two MacroTable arrays are read in parallel by index, so the descriptions array needs at
    // least as many entries as the macros array.
    for (int loop = 0; loop < macros.length; loop++) {
      ( (DefaultListModel) macroList.getModel()).addElement(new MacroEntry(this, macros[loop],
          descriptions[loop]));
    }

    this.insertMacroButton.addActionListener(new InsertMacroListener(this));
    this.cancelButton.addActionListener(new CancelListener(this));
    // Cancel, OK and Help are also registered with the base dialog as its cancel, default and help
    // buttons.
    this.setCancelButton(cancelButton);
    this.browseButton.addActionListener(new BrowseUrlListener(this));
    this.okButton.addActionListener(new SaveToolListener(this));
    this.setDefaultButton(okButton);
    this.helpButton.addActionListener(new HelpListener(this));
    this.setHelpButton(helpButton);
    this.macroList.addMouseListener(new MacroDoubleClickListener(this));
    this.serviceCheckBox.setSelected(tool.isService());

    // Rows are: 0 title, 1 program with browse button, 2 service box across both columns, 3 params
    // with insert button, 4 macro list and description, 5 button strip.
    cp.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 6, 6), 0, 0));
    cp.add(titleField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 6, 0), 0, 0));
    cp.add(programLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
    JPanel progPanel = new JPanel();
    progPanel.setLayout(new GridBagLayout());
    progPanel.add(programField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 2), 0, 0));
    progPanel.add(browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    cp.add(progPanel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    cp.add(serviceCheckBox, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));

    cp.add(paramsLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 6, 6), 0, 0));
    JPanel paramsPanel = new JPanel();
    paramsPanel.setLayout(new GridBagLayout());
    paramsPanel.add(paramsField, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 2), 0, 0));
    paramsPanel.add(insertMacroButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    // Negative top and bottom insets of 3 pull the params row closer to its neighbours.
    cp.add(paramsPanel, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( -3, 0, -3, 0), 0, 0));

    JPanel descPanel = new JPanel();
    descPanel.setLayout(new GridBagLayout());
    descPanel.add(macroLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
    JScrollPane scroll = new JScrollPane();
    scroll.getViewport().add(macroList);
    descPanel.add(scroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 6, 0), 0, 0));
    descPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 1, 0), 0, 0));
    descPanel.add(descriptionScrollPane, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 6, 0), 0, 0));

    // Only this row has vertical weight, so extra height goes to the macro list and the
    // description area.
    cp.add(descPanel, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 0, 6, 0), 0, 0));
    cp.add(buttonStrip, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(cp, BorderLayout.CENTER);

    // Selecting the first macro after the selection listener was attached notifies it once for the
    // initial entry; skipped when the macro table is empty.
    if (macroList.getModel().getSize() > 0) {
      macroList.setSelectedIndex(0);
    }

  }

  protected JRootPane createRootPane() {
    return new JRootPane();
  }

  /**
   * Minimum equals preferred, so layout never goes below the remembered size.
   */
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /**
   * Takes the larger of the laid-out size and the last closed size in each dimension; e.g. a
   * laid-out 420x380 with a remembered 450x500 gives 450x500.
   */
  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    d.height = Math.max(d.height, lastHeight);
    d.width = Math.max(d.width, lastWidth);
    return d;
  }

  /**
   * Records the current bounds before disposing so the next instance opens at that size; shrinking
   * the window lowers the remembered floor as well.
   */
  public void dispose() {
    Rectangle r = getBounds();
    lastWidth = r.width;
    lastHeight = r.height;
    super.dispose();
  }

  public CommandLineToolDialog(Component parent, CommandLineTool tool, String title) {
    super(parent, title, true, false);
    // Must exist before buildUI, which adds the OK, Cancel and Help buttons to it.
    buttonStrip = new ButtonStrip();
    setAutoCenter(true);
    if (tool == null) {
      // to make handling temporary Tool objects easier, a default one is created
      // for purposes of instantiating dialog controls.
      this.tool = new CommandLineTool("", "", "", false);
      this.editing = false;
    }
    else {
      this.tool = tool;
      this.editing = true;
    }
    // Sizing runs after buildUI so the preferred size reflects the built content.
    buildUI();
    Dimension d = getPreferredSize();
    setSize(d.width, d.height);
  }

}
