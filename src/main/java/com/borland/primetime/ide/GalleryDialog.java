package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.wizard.WizardManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class GalleryDialog extends DefaultDialog {
  /** Cached class object of this dialog */
  static Class galleryDialogClass;
  JTabbedPane tabs = new JTabbedPane();

  /**
   * Cached panel models, keyed by action group.
   */
  HashMap panelModels = new HashMap();
  Browser browser;

  GalleryDialog$GalleryPanel[] panels;

  ActionGroup[] groups;

  ButtonStrip buttonStrip = new ButtonStrip();
  JButton okButton = new JButton(ResourceStrings.getString(203));
  JButton cancelButton = new JButton(ResourceStrings.getString(19));
  JButton helpButton = new JButton(ResourceStrings.getString(148));

  private static final GlobalIntegerProperty tabSelectionProperty = new GlobalIntegerProperty("wizards.gallery",
    "tabSelection", 0);
  /**
   * Layout constants; hgap and vgap are passed to GalleryLayout by each panel.
   */
  static int defaultWidth = 600;
  static int minHeight = 100;
  static int hgap = 20;
  static int vgap = 20;
  /**
   * The mnemonic is the first character of its resource string, so that string must not be empty.
   */
  public static BrowserAction ACTION_Gallery = new ShowGalleryAction(ResourceStrings.getString(186),
							                             ResourceStrings.getString(188).charAt(0),
							                             ResourceStrings.getString(187),
    													 BrowserIcons.ICON_GALLERY);

  static GlobalIntegerProperty getTabSelectionProperty()
  {
    return tabSelectionProperty;
  }

  private void initComponents() throws Exception{
    populateTabs();

    // The listener is added after populateTabs, so the initial selection set there does not
    // trigger it.
    tabs.getModel().addChangeListener(new TabSelectionListener(this));

    okButton.addActionListener(new OkActionListener(this));
    cancelButton.addActionListener(new CancelActionListener(this));
    helpButton.addActionListener(new HelpActionListener(this));

    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);

    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(new EmptyBorder(4, 4, 0, 4));

    content.add(tabs, BorderLayout.CENTER);

    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(content, BorderLayout.CENTER);
    this.getContentPane().add(buttonStrip, BorderLayout.SOUTH);

    this.setDefaultButton(okButton);
    this.setCancelButton(cancelButton);
    this.setHelpButton(helpButton);
  }

  /**
   * Closes the Gallery dialog and runs the action afterwards.
   */
  void runAction(Action action) {
    // A null action just closes the dialog; a disabled one beeps and keeps it open.
    if (action == null) {
      this.dispose();
      return;
    }

    if (!action.isEnabled()) {
      Toolkit.getDefaultToolkit().beep();

      return;
    }

    this.dispose();
    // Run later so the action starts after the modal dialog has closed and control has returned to
    // the event loop.
    SwingUtilities.invokeLater(new ActionRunner(this, action));
  }

  /**
   * Run the currently selected action.
   */
  void runSelectedAction() {
    // Assumes a selected tab; with no tabs the index is -1 and the array access throws.
    runAction(panels[tabs.getSelectedIndex()].getSelectedAction());
  }

  /**
   * Models are built once per group and reused whenever that group's panel is attached.
   */
  GalleryPanelModel getPanelModel(ActionGroup group) {
    Object model = panelModels.get(group);
    if (model == null) {
      model = new GalleryPanelModel(this, group);
      panelModels.put(group, model);
    }

    return (GalleryPanelModel)model;
  }

  public GalleryDialog(Browser owner) {
    super(owner, ResourceStrings.getString(204), true);
    this.browser = owner;

    try {
      initComponents();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void attachPanel(int index) {
    // Out-of-range indexes are ignored.
    if ((index < 0) || (index >= tabs.getTabCount())) {
      return;
    }

    Container tabPanel = (Container)tabs.getComponentAt(index);
    tabPanel.add(panels[index], BorderLayout.CENTER);

    panels[index].setModel(getPanelModel(groups[index]));
  }

  void addGroupTab(ActionGroup group) {
    JComponent tab = new JPanel(new BorderLayout());
    tab.setBorder(new EmptyBorder(8, 8, 8, 8));

    tabs.addTab(group.getShortText(), group.getSmallIcon(), tab, group.getLongText());
  }

  void populateTabs() {
    Action[] actions = WizardManager.GROUP_Gallery.getActions();

    ActionGroup groupOther = new ActionGroup(ResourceStrings.getString(189));
    ArrayList groupList = new ArrayList();

    for (int i = 0; i < actions.length; i++) {
      if (actions[i] instanceof ActionGroup) {
        groupList.add(actions[i]);
      }
      else {
        groupOther.add(actions[i]);
      }
    }

    // Ungrouped actions are collected into one extra group placed as the first tab, and only when
    // there are some.
    if (groupOther.getActionCount() > 0) {
      groupList.add(0, groupOther);
    }

    groups = new ActionGroup[groupList.size()];
    groups = (ActionGroup[])groupList.toArray(groups);

    panels = new GalleryDialog$GalleryPanel[groups.length];

    for (int i = 0; i < groups.length; i++) {
      addGroupTab(groups[i]);
      panels[i] = new GalleryDialog$GalleryPanel(this);
      attachPanel(i);
    }

    // Clamps the saved tab to the valid range, so with three tabs a saved 7 becomes 2 and a
    // negative value becomes 0.
    int pane = Math.min(tabs.getTabCount() - 1, tabSelectionProperty.getInteger());
    pane = Math.max(pane, 0);

    tabs.setSelectedIndex(pane);
    tabs.validate();
  }
  
  static Class classForName(String name) {
    Class loadedClass;
    try {
      loadedClass = Class.forName(name);
    } catch (ClassNotFoundException ex) {
      // A missing class is turned into an error, so callers need not handle a checked exception.
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return loadedClass;
  }
}
