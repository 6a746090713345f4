/*
 * Builds a property page of combo boxes and a check box for the look-and-feel, keymap, tab
 * placement, tab labels and one boolean option, and moves their values between these widgets and
 * the static properties of BrowserPropertyGroup. The constructor builds and lays out the widgets,
 * filling each combo from the installed look-and-feels, the registered keymaps or resource
 * strings. readProperties copies stored values into the widgets. writeProperties copies them back
 * and calls a BrowserPropertyGroup update method only when a setter returns true or a tab index
 * changed. Look-and-feels are shown by display name but stored by class name, with null standing
 * for the system one.
 */
package com.borland.primetime.ide;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class BrowserPropertyPage extends PropertyPage {
  JLabel lookAndFeelLabel = new JLabel();
  JComboBox lookAndFeelCombo = new JComboBox();
  JLabel keymapLabel = new JLabel();
  JComboBox keymapCombo = new JComboBox();
  JButton helpButton = new JButton();
  GridBagLayout pageLayout = new GridBagLayout();
  JLabel unusedTabLabel = new JLabel();
  JComboBox unusedTabCombo = new JComboBox();
  JCheckBox snapStructCheckBox = new JCheckBox();
  private JLabel tabLabelLabel = new JLabel();
  private JComboBox tabLabelCombo = new JComboBox();
  private JComboBox tabPlacementCombo = new JComboBox();
  private JLabel tabPlacementLabel = new JLabel();
  /**
   * Groups the tab placement and tab label rows under a titled border, below the keymap row of the
   * page.
   */
  private JPanel tabsPanel = new JPanel();

  public HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_OBrowser;
  }

  public void readProperties() {
    // A stored null stands for the system look-and-feel, as writeProperties stores it, so it is
    // mapped back to the system class name before matching.
    String fullclassName = BrowserPropertyGroup.PROP_LOOKNFEEL.getValue();
    if (fullclassName == null)
      fullclassName = UIManager.getSystemLookAndFeelClassName();

    UIManager.LookAndFeelInfo[] lafArray = UIManager.getInstalledLookAndFeels();
    // Matches by class name but selects the display name, since the combo holds display names; if
    // no installed look-and-feel matches, the selection is left as it was.
    for (int i = 0; i < lafArray.length; ++i) {
      if (lafArray[i].getClassName().equals(fullclassName)) {
        lookAndFeelCombo.setSelectedItem(lafArray[i].getName());
        break;
      }
    }
    keymapCombo.setSelectedItem(BrowserPropertyGroup.PROP_KEYMAP.getValue());
    // The stored integers are used directly as combo indices, so they must lie within the entries
    // built by the populate methods; JComboBox.setSelectedIndex throws for an index below -1 or
    // past the end.
    tabPlacementCombo.setSelectedIndex(BrowserPropertyGroup.PROP_TABS_PLACEMENT.getInteger());
    tabLabelCombo.setSelectedIndex(BrowserPropertyGroup.PROP_TABS_LABEL.getInteger());
    snapStructCheckBox.setSelected(BrowserPropertyGroup.PROP_SNAPSTRUCT.getBoolean());
  }

  public void writeProperties() {
    String fullclassName;
    UIManager.LookAndFeelInfo[] lafArray = UIManager.getInstalledLookAndFeels();
    String selectedLookAndFeelName = (String) lookAndFeelCombo.getSelectedItem();
    if (selectedLookAndFeelName != null) {
      fullclassName = null;
      // Maps the display name back to its class name; a name not found among the installed
      // look-and-feels leaves fullclassName null, which is stored the same way as the system
      // look-and-feel.
      for (int i = 0; i < lafArray.length; ++i) {
        if (lafArray[i].getName().equals(selectedLookAndFeelName)) {
          fullclassName = lafArray[i].getClassName();
          break;
        }
      }
      // The system look-and-feel is stored as null rather than by its
      // class name.
      if (fullclassName != null &&
          fullclassName.equals(UIManager.getSystemLookAndFeelClassName()))
        fullclassName = null;
      // The look-and-feel is reapplied only when setValue returns true.
      if (BrowserPropertyGroup.PROP_LOOKNFEEL.setValue(fullclassName))
        BrowserPropertyGroup.updateLookAndFeel();
    }
    Object o = keymapCombo.getSelectedItem();
    if (o != null) {
      // fullclassName is reused here to hold the keymap name, taken from the selected item's
      // toString.
      fullclassName = o.toString();
      if (BrowserPropertyGroup.PROP_KEYMAP.setValue(fullclassName))
        BrowserPropertyGroup.updateKeymap();
    }
    BrowserPropertyGroup.PROP_SNAPSTRUCT.setBoolean(snapStructCheckBox.isSelected());
    applyTabSettings();
  }

  /**
   * Writes each tab index only when it differs from the stored one, then calls
   * updateContentManager at most once; for example, moving placement from 0 to 1 with the label
   * unchanged gives one setInteger and one refresh, and no change gives neither.
   */
  private void applyTabSettings(){
    boolean refreshAll = false;
    int pos = tabPlacementCombo.getSelectedIndex();
    // An index of -1 means nothing is selected and skips that setting.
    if (pos > -1 && BrowserPropertyGroup.PROP_TABS_PLACEMENT.getInteger()!=pos){
      BrowserPropertyGroup.PROP_TABS_PLACEMENT.setInteger(pos);
      refreshAll = true;
    }
    pos = tabLabelCombo.getSelectedIndex();
    if (pos > -1 && BrowserPropertyGroup.PROP_TABS_LABEL.getInteger()!=pos){
      BrowserPropertyGroup.PROP_TABS_LABEL.setInteger(pos);
      refreshAll = true;
    }
    if (refreshAll){
      BrowserPropertyGroup.updateContentManager();
    }
  }

  private void populateTabLabelCombo(){
    // The position of each label in this array is the index that gets stored, and
    // ContentManager.getTabLabel reads that same property.
    String[] labels = new String[]{
        ResourceStrings.getString(375), ResourceStrings.getString(378),
        ResourceStrings.getString(377), ResourceStrings.getString(376)
    };
    DefaultComboBoxModel model = new DefaultComboBoxModel(labels);
    tabLabelCombo.setModel(model);
    tabLabelCombo.setSelectedIndex(BrowserPropertyGroup.PROP_TABS_LABEL.getInteger());
  }

  private void populateTabPlacementCombo(){
    String[] labels = new String[]{
        ResourceStrings.getString(382), ResourceStrings.getString(384)
    };
    DefaultComboBoxModel model = new DefaultComboBoxModel(labels);
    tabPlacementCombo.setModel(model);
    tabPlacementCombo.setSelectedIndex(BrowserPropertyGroup.PROP_TABS_PLACEMENT.getInteger());
  }

  private void populateKeymapCombo() {
    // The stored keymap is selected by equality, so it must equal one of these names to show as
    // selected.
    String[] keymaps = KeymapManager.getRegisteredKeymapNames();
    DefaultComboBoxModel model = new DefaultComboBoxModel(keymaps);
    keymapCombo.setModel(model);
    keymapCombo.setSelectedItem(BrowserPropertyGroup.PROP_KEYMAP.getValue());
  }

  private void populateLookAndFeelCombo() {
    Class lafClass;
    LookAndFeel laf;
    UIManager.LookAndFeelInfo[] lafArray = UIManager.getInstalledLookAndFeels();
    // Clearing first keeps a repeated call from listing entries twice.
    if (lookAndFeelCombo.getItemCount() > 0)
      lookAndFeelCombo.removeAllItems();
    for (int i = 0; i < lafArray.length; ++i) {
      // Each installed look-and-feel is loaded and instantiated so only those whose
      // isSupportedLookAndFeel returns true are offered; any exception while loading,
      // instantiating or casting skips just that entry.
      try {
        lafClass = csg3ReflImpl.forName(lafArray[i].getClassName());
        if (lafClass != null) {
          laf = (LookAndFeel) lafClass.newInstance();
          if (laf.isSupportedLookAndFeel())
            lookAndFeelCombo.addItem(lafArray[i].getName());
        }
      }
      catch (Exception ex) {
        continue;
      }
    }
    // Selects the look-and-feel in use by display name; readProperties may later replace this with
    // the stored one.
    lookAndFeelCombo.setSelectedItem(UIManager.getLookAndFeel().getName());
  }

  private void buildUi() throws Exception {
    lookAndFeelLabel.setText(ResourceStrings.getString(169));
    // Mnemonics take the first character of a resource string, so each such string must be
    // non-empty; setLabelFor ties the mnemonic to its combo.
    lookAndFeelLabel.setDisplayedMnemonic(ResourceStrings.getString(170).charAt(0));
    lookAndFeelLabel.setLabelFor(lookAndFeelCombo);
    lookAndFeelCombo.setToolTipText(ResourceStrings.getString(171));
    populateLookAndFeelCombo();
    keymapLabel.setText(ResourceStrings.getString(165));
    keymapLabel.setDisplayedMnemonic(ResourceStrings.getString(166).charAt(0));
    keymapLabel.setLabelFor(keymapCombo);
    keymapCombo.setToolTipText(ResourceStrings.getString(167));
    populateKeymapCombo();
    helpButton.setText(ResourceStrings.getString(83));
    helpButton.setToolTipText(ResourceStrings.getString(164));
    helpButton.setMnemonic(ResourceStrings.getString(163).charAt(0));
    helpButton.addActionListener(new KeymapCustomizeListener(this));
    tabsPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(385)));
    tabPlacementLabel.setText(ResourceStrings.getString(381));
    tabPlacementLabel.setDisplayedMnemonic(ResourceStrings.getString(383).charAt(0));
    tabPlacementLabel.setLabelFor(tabPlacementCombo);
    populateTabPlacementCombo();
    tabLabelLabel.setText(ResourceStrings.getString(379));
    tabLabelLabel.setDisplayedMnemonic(ResourceStrings.getString(380).charAt(0));
    tabLabelLabel.setLabelFor(tabLabelCombo);
    populateTabLabelCombo();

    // Two-column grid: labels and combos span both columns, except that the keymap combo shares
    // row 3 with the help button on the right.
    this.setLayout(pageLayout);
    this.add(lookAndFeelLabel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 1, 8), 0, 0));
    this.add(lookAndFeelCombo, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));
    this.add(keymapLabel, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 1, 8), 0, 0));
    this.add(keymapCombo, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));
    this.add(helpButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(-3, 0, 5, 8), 0, 0));
    tabsPanel.setLayout(new GridBagLayout());
    tabsPanel.add(tabPlacementLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 6, 8), 0, 0));
    tabsPanel.add(tabPlacementCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));
    tabsPanel.add(tabLabelLabel,     new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 6, 8), 0, 0));
    tabsPanel.add(tabLabelCombo,     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));

    // Rows 4 to 10 hold nothing, and GridBagLayout gives empty rows no space, so the tabs panel
    // sits directly under the keymap row.
    this.add(tabsPanel, new GridBagConstraints(0, 11, 2, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
    // This filler panel is the only cell with vertical weight, so it takes all extra height and
    // keeps the other rows at the top.
    this.add(new JPanel(), new GridBagConstraints(0, 12, 2, 1, 1.0, 1.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  public BrowserPropertyPage() {
    try {
      // A failure while building is printed and swallowed, so the page can end up partly built
      // instead of failing to construct.
      buildUi();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
