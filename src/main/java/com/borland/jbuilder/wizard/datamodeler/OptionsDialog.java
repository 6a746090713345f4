/*
 * A modal options dialog that shows saved preference values as two radio buttons and several check
 * boxes, and writes them back when confirmed. The constructor creates every widget and then calls
 * buildLayout, which sets labels and listeners, arranges nested grid bag panels and finally calls
 * loadPreferences to copy each stored value into its widget. OK copies each widget state back into
 * its matching Preferences option and disposes the dialog. Cancel only disposes it. The parent
 * check box controls whether the nested check box is enabled and ticked.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class OptionsDialog extends DefaultDialog
{
  JCheckBox nestedCheckBox;
  TitledBorder panelBorder;
  JCheckBox parentCheckBox;
  GridBagLayout checkPanelLayout;
  JPanel checkPanel;
  JCheckBox thirdCheckBox;
  GridBagLayout unusedLayout;
  JCheckBox optionalCheckBox;
  JCheckBox mnemonicCheckBox;
  JRadioButton secondRadio;
  JRadioButton firstRadio;
  GridBagLayout radioPanelLayout;
  GridBagLayout checkBoxPanelLayout;
  JPanel radioPanel;
  GridBagLayout mainPanelLayout;
  JPanel checkBoxPanel;
  JButton helpButton;
  JButton okButton;
  JButton cancelButton;
  JPanel mainPanel;
  JPanel buttonStrip;
  GridBagLayout rootLayout;
  JPanel rootPanel;
  /**
   * Created when the field is initialised, so it exists before buildLayout adds both radios to it,
   * which keeps at most one of them selected.
   */
  ButtonGroup radioGroup = new ButtonGroup();
  /**
   * Set once in the constructor. When false, the optional check box is never added to a panel, but
   * its state is still loaded and saved.
   */
  boolean optionalEnabled;

  void onParentChanged(ItemEvent e)
  {
    updateNestedEnabled();
  }

  /**
   * Makes the nested box follow the parent. Unticking the parent disables and clears nested, and
   * ticking it enables and ticks nested. For example, parent off gives nested disabled and false,
   * and parent on gives nested enabled and true.
   */
  void updateNestedEnabled()
  {
    nestedCheckBox.setEnabled(parentCheckBox.isSelected());
    if(!parentCheckBox.isSelected())
    {
      nestedCheckBox.setSelected(false);
    }
    else if(parentCheckBox.isSelected())
    {
      nestedCheckBox.setSelected(true);
    }

  }

  void showHelp(ActionEvent ae)
  {
    JBuilderHelp.TOPIC_DDataModelerOptions.show(this);
  }

  void onCancel(ActionEvent ae)
  {
    // Disposes without touching Preferences, so any edits made in the dialog are discarded.
    dispose();
  }

  void saveAndClose(ActionEvent ae)
  {
    // Only the first radio is stored, because the button group makes the second one's state follow
    // from the first being false.
    Preferences.firstRadioOption.setBoolean(firstRadio.isSelected());
    Preferences.mnemonicOption.setBoolean(mnemonicCheckBox.isSelected());
    Preferences.optionalOption.setBoolean(optionalCheckBox.isSelected());
    Preferences.thirdOption.setBoolean(thirdCheckBox.isSelected());
    Preferences.parentOption.setBoolean(parentCheckBox.isSelected());
    Preferences.nestedOption.setBoolean(nestedCheckBox.isSelected());
    dispose();
  }

  /**
   * Runs at the end of buildLayout, after all listeners are attached, so the dialog opens showing
   * the stored values.
   */
  void loadPreferences()
  {
    /* load all the saved preferences */
    if(Preferences.firstRadioOption.getBoolean())
    {
      firstRadio.setSelected(true);
    }
    else
    {
      // A false preference selects the second radio, so one radio is always selected when the
      // dialog opens.
      secondRadio.setSelected(true);
    }
    mnemonicCheckBox.setSelected(Preferences.mnemonicOption.getBoolean());
    optionalCheckBox.setSelected(Preferences.optionalOption.getBoolean());
    thirdCheckBox.setSelected(Preferences.thirdOption.getBoolean());
    parentCheckBox.setSelected(Preferences.parentOption.getBoolean());
    nestedCheckBox.setSelected(Preferences.nestedOption.getBoolean());
    // Clears a stored nested value whenever the parent is off, so the dialog never opens with
    // nested ticked under an unticked parent.
    if(!parentCheckBox.isSelected())
    {
      nestedCheckBox.setSelected(false);
    }
    // Hands the three buttons to the dialog base class as its default, cancel and help buttons.
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
  }

  /**
   * Every label comes from Messages by numeric key. Each mnemonic is the first character of a
   * separate message, so that message must not be empty. Any exception raised here is caught and
   * printed by the constructor.
   */
  void buildLayout() throws Exception
  {
    panelBorder = new TitledBorder(Messages.getString(58));
    checkPanel.setBorder(panelBorder);
    thirdCheckBox.setText(Messages.getString(164));
    parentCheckBox.setText(Messages.getString(55));
    parentCheckBox.setMnemonic(Messages.getString(56).charAt(0));
    nestedCheckBox.setText(Messages.getString(54));
    checkPanel.setLayout(checkPanelLayout);
    parentCheckBox.addItemListener(new OptionsDialogItemListener(this));
    radioGroup.add(secondRadio);
    radioGroup.add(firstRadio);
    rootPanel.setLayout(rootLayout);
    mainPanel.setLayout(mainPanelLayout);
    cancelButton.setText(Messages.getString(20));
    cancelButton.addActionListener(new OptionsDialogCancelListener(this));
    helpButton.setText(Messages.getString(62));
    firstRadio.setText(Messages.getString(171));
    secondRadio.setText(Messages.getString(156));
    mnemonicCheckBox.setText(Messages.getString(165));
    mnemonicCheckBox.setMnemonic(Messages.getString(166).charAt(0));
    optionalCheckBox.setText(Messages.getString(167));
    radioPanel.setLayout(radioPanelLayout);
    radioPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString(59)));
    checkBoxPanel.setLayout(checkBoxPanelLayout);
    checkBoxPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString(63)));
    helpButton.addActionListener(new OptionsDialogHelpListener(this));
    okButton.setText(Messages.getString(114));
    okButton.addActionListener(new OptionsDialogOkListener(this));
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(rootPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The button strip sits at column 1, row 1, anchored southeast with no stretching, so the
    // buttons stay in the bottom right corner.
    rootPanel.add(buttonStrip, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);
    // The main panel spans both columns of row 0. Inside it, the check panel (0,1) and radio panel
    // (1,1) sit side by side above the check box panel, which spans row 2.
    rootPanel.add(mainPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(checkBoxPanel, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    checkBoxPanel.add(mnemonicCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    // The optional box takes row 1 only when enabled. Otherwise the mnemonic box is the only entry
    // in that panel.
    if(optionalEnabled)
    {
      checkBoxPanel.add(optionalCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    }
    // The second radio is at row 0 and the first at row 1, so the second appears on top. The third
    // check box sits below them at row 2.
    radioPanel.add(firstRadio, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    radioPanel.add(secondRadio, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    radioPanel.add(thirdCheckBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    mainPanel.add(radioPanel, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(checkPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    checkPanel.add(parentCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    // The nested box's 25 pixel left inset, against the parent's 5, indents it beneath the parent
    // box.
    checkPanel.add(nestedCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 0, 0));
    loadPreferences();
  }

  public OptionsDialog(Frame frame, boolean optionalEnabled)
  {
    // Modal dialog with a title from Messages.
    super(frame, Messages.getString(119), true);
    rootPanel = new JPanel();
    rootLayout = new GridBagLayout();
    buttonStrip = new ButtonStrip();
    mainPanel = new JPanel();
    cancelButton = new JButton();
    okButton = new JButton();
    helpButton = new JButton();
    checkBoxPanel = new JPanel();
    mainPanelLayout = new GridBagLayout();
    radioPanel = new JPanel();
    checkBoxPanelLayout = new GridBagLayout();
    radioPanelLayout = new GridBagLayout();
    firstRadio = new JRadioButton();
    secondRadio = new JRadioButton();
    mnemonicCheckBox = new JCheckBox();
    optionalCheckBox = new JCheckBox();
    unusedLayout = new GridBagLayout();
    thirdCheckBox = new JCheckBox();
    checkPanel = new JPanel();
    checkPanelLayout = new GridBagLayout();
    parentCheckBox = new JCheckBox();
    nestedCheckBox = new JCheckBox();

    // Must be set before buildLayout, which reads it to decide whether the optional box is shown.
    this.optionalEnabled = optionalEnabled;
    try
    {
      buildLayout();
      pack();
    }
    catch(Exception e)
    {
      // A failure in buildLayout or pack is only printed, so the dialog object is still returned
      // and may be only partly laid out.
      e.printStackTrace();
    }
  }
}
