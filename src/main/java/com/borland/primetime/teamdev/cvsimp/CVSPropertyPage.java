/*
 * Shows and edits a project's CVS connection settings: access-method radios, server, user, remote
 * shell, repository and module fields, and autosave and console checkboxes. The constructor
 * creates every widget before buildUi lays them out, wires listeners and makes pserver the
 * starting mode. readProperties fills the widgets from the project's "team" auto-properties,
 * falling back to the default project. writeProperties stores the widgets back under the same
 * keys. The apply*Mode methods keep the enabled widgets and the accessMethod field in step with
 * the chosen radio, and refresh the root preview label from buildRootString; every entry point
 * returns early when JBuilderInfo.isEntEnabled() is false.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class CVSPropertyPage extends PropertyPage {
  /**
   * Stored under CvsShowConsole as "1" or "0"; on read, any stored value other than "0" ticks it.
   */
  private JCheckBox consoleCheck;
  /**
   * Saves each widget under a "team" auto-property of this page's project. Checkbox states become
   * "1" or "0", and text fields are stored as typed, empty text included. When the enterprise
   * check fails nothing is written, so existing values stay as they were.
   */
  public void writeProperties() {
    if (!JBuilderInfo.isEntEnabled()) {
      return;
    }
    project.setAutoProperty("team", "CvsAccessMethod", this.getAccessMethod());
    project.setAutoProperty("team", "CvsAutosaveEnabled", (autosaveCheck.isSelected()) ? "1" : "0");
    project.setAutoProperty("team", "CvsServer", serverField.getText());
    project.setAutoProperty("team", "CvsUsername", userField.getText());
    project.setAutoProperty("team", "CvsRepository", repositoryField.getText());
    project.setAutoProperty("team", "CvsModule", moduleField.getText());
    project.setAutoProperty("team", "CvsRemoteShell", remoteShellField.getText());
    project.setAutoProperty("team", "CvsShowConsole", (consoleCheck.isSelected()) ? "1" : "0");
  }

  /**
   * Current mode string ("ext", "pserver" or "local"), set by the apply*Mode methods and read by
   * buildRootString to choose the root format; the constructor starts it at "pserver" so it holds
   * a value before any mode is applied.
   */
  String accessMethod;

  /**
   * Derives the mode from the radios rather than from the accessMethod field. ext is tested first,
   * then pserver, and every other case, including the local radio, yields "local".
   */
  private String getAccessMethod() {
    if (extRadio.isSelected()) {
      return "ext";
    }

    if (pserverRadio.isSelected()) {
      return "pserver";
    }

    //default
    return "local";
  }

  /**
   * For each setting, reads the project's value and falls back to the default project's value when
   * it is missing. When both are null the widget keeps the default that buildUi gave it.
   */
  public void readProperties() {
    if (!JBuilderInfo.isEntEnabled()) {
      return;
    }

    Browser.getActiveBrowser();
    Project defProjet = Browser.getDefaultProject();

    String accessMeth = project.getAutoProperty("team", "CvsAccessMethod");
    if (accessMeth == null) {
      accessMeth = defProjet.getAutoProperty("team", "CvsAccessMethod");
    }
    // Each recognised value also calls the matching apply*Mode directly, so the enabled widgets,
    // accessMethod and the preview follow the stored mode. An unrecognised value leaves the
    // current mode unchanged.
    if (accessMeth != null) {
      if (accessMeth.equals("pserver")) {
        pserverRadio.setSelected(true);
        applyPserverMode();
      }
      if (accessMeth.equals("ext")) {
        extRadio.setSelected(true);
        applyExtMode();
      }
      if (accessMeth.equals("local")) {
        localRadio.setSelected(true);
        applyLocalMode();
      }
    }

    String showConsole = project.getAutoProperty("team", "CvsShowConsole");
    if (showConsole == null) {
      showConsole = defProjet.getAutoProperty("team", "CvsShowConsole");
    }
    // Any stored value other than "0" turns the console checkbox on.
    if (showConsole != null) {
      if (showConsole.equals("0")) {
        consoleCheck.setSelected(false);
      }
      else {
        consoleCheck.setSelected(true);
      }
    }

    String autosave = project.getAutoProperty("team", "CvsAutosaveEnabled");
    if (autosave == null) {
      autosave = defProjet.getAutoProperty("team", "CvsAutosaveEnabled");
    }
    // Only the exact value "1" turns autosave on; any other stored value turns it off.
    if (autosave != null) {
      autosaveCheck.setSelected(autosave.equals("1"));
    }

    String server = project.getAutoProperty("team", "CvsServer");
    if (server == null) {
      server = defProjet.getAutoProperty("team", "CvsServer");
    }
    if (server != null) {
      serverField.setText(server);
    }

    String username = project.getAutoProperty("team", "CvsUsername");
    if (username == null) {
      username = defProjet.getAutoProperty("team", "CvsUsername");
    }
    if (username != null) {
      userField.setText(username);
    }

    String rsh = project.getAutoProperty("team", "CvsRemoteShell");
    if (rsh == null) {
      rsh = defProjet.getAutoProperty("team", "CvsRemoteShell");
    }
    if (rsh != null) {
      remoteShellField.setText(rsh);
    }

    String root = project.getAutoProperty("team", "CvsRepository");
    if (root == null) {
      root = defProjet.getAutoProperty("team", "CvsRepository");
    }
    if (root != null) {
      repositoryField.setText(root);
    }

    // Module has no default-project fallback. Without a project value it uses the display name up
    // to the first dot: "MyApp.jpx" gives "MyApp", and a name with no dot is used whole.
    String moduleName = project.getAutoProperty("team", "CvsModule");
    if (moduleName != null) {
      moduleField.setText(moduleName);
    }
    else {
      //default - use project name.
      String projName = project.getDisplayName();
      String defaultModuleName = (projName.indexOf(".") < 0) ? projName : projName.substring(0, projName.indexOf("."));
      moduleField.setText(defaultModuleName);
    }
    // Rebuilt last because the apply*Mode call above ran before the server, user, shell and
    // repository fields were loaded, so that preview still used the old field text.
    rootLabel.setText(buildRootString());

  }

  // Accessor used by the field and button listeners
  static String rootStringOf(CVSPropertyPage page) {
    return page.buildRootString();
  }

  /**
   * Builds the preview text through CVSRoot.toString. For example, pserver with user "bob", server
   * "host" and repository "/cvs" gives "CvsRoot=:pserver:bob@host:/cvs". In local mode the server
   * and user text is passed but left out of the result, giving "CvsRoot=:local:/cvs". Returns an
   * empty string when the enterprise check fails.
   */
  private String buildRootString() {
    if (!JBuilderInfo.isEntEnabled()) {
      return "";
    }

    // Only ext passes the remote shell text, but CVSRoot's root string never includes it, so the
    // preview reads the same either way.
    if (accessMethod.equals("ext")) {
      return new CVSRoot(accessMethod, serverField.getText(), userField.getText(), repositoryField.getText(), remoteShellField.getText()).toString();
    }
    else {
      return new CVSRoot(accessMethod, serverField.getText(), userField.getText(), repositoryField.getText()).toString();
    }
  }

  public HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_DCVS_RepositorySettings;
  }

  JPanel mainPanel = new JPanel();
  JButton browseButton;
  JLabel rootLabel;

  ButtonGroup accessGroup;
  GridBagLayout serverPanelLayout;
  GridBagLayout accessPanelLayout;
  GridBagLayout modulePanelLayout;
  JCheckBox autosaveCheck;
  JTextField moduleField;
  JLabel moduleLabel;
  JTextField repositoryField;
  JLabel repositoryLabel;
  JTextField serverField;
  JLabel serverLabel;
  GridBagLayout pageLayout;
  private JBProject project;
  JTextField remoteShellField;
  JLabel remoteShellLabel;
  JLabel userLabel;
  JTextField userField;
  JRadioButton extRadio;
  JRadioButton pserverRadio;
  JRadioButton spareRadio;
  GridBagLayout mainPanelLayout;
  JRadioButton localRadio;
  JPanel serverPanel;
  JPanel accessPanel;
  JPanel modulePanel;

  /**
   * Mode handlers for the three access radios; each acts only when its own radio is now selected,
   * then applies that mode.
   */
  void onExtSelected(ActionEvent e) {
    if (extRadio.isSelected()) {
      applyExtMode();
    }
  }

  void onPserverSelected(ActionEvent e) {
    if (pserverRadio.isSelected()) {
      applyPserverMode();
    }
  }

  void onLocalSelected(ActionEvent e) {
    if (localRadio.isSelected()) {
      applyLocalMode();
    }
  }

  /**
   * ext uses server, user and remote shell, so all of them are enabled; the browse button is
   * enabled only in local mode.
   */
  private void applyExtMode() {
    if (!JBuilderInfo.isEntEnabled()) {
      return;
    }
    serverField.setEnabled(true);
    serverLabel.setEnabled(true);
    userLabel.setEnabled(true);
    userField.setEnabled(true);
    remoteShellLabel.setEnabled(true);
    remoteShellField.setEnabled(true);
    // Must be assigned before buildRootString below, which reads it to pick the root format.
    accessMethod = "ext";
    browseButton.setEnabled(false);
    rootLabel.setText(buildRootString());
  }

  private void applyPserverMode() {
    if (!JBuilderInfo.isEntEnabled()) {
      return;
    }
    serverField.setEnabled(true);
    serverLabel.setEnabled(true);
    userLabel.setEnabled(true);
    userField.setEnabled(true);
    // pserver needs server and user but no remote shell, so only the shell label and field are
    // disabled.
    remoteShellLabel.setEnabled(false);
    remoteShellField.setEnabled(false);
    accessMethod = "pserver";
    browseButton.setEnabled(false);
    rootLabel.setText(buildRootString());
  }

  private void applyLocalMode() {
    if (!JBuilderInfo.isEntEnabled()) {
      return;
    }
    // A local repository needs no server, user or shell, so those widgets are greyed out and the
    // directory browse button is enabled instead.
    serverField.setEnabled(false);
    serverLabel.setEnabled(false);
    userLabel.setEnabled(false);
    userField.setEnabled(false);
    remoteShellLabel.setEnabled(false);
    remoteShellField.setEnabled(false);
    accessMethod = "local";
    browseButton.setEnabled(true);
    rootLabel.setText(buildRootString());
  }

  /**
   * Labels, groups, wires and lays out the widgets the constructor created; it must run after they
   * exist, since every field here is dereferenced.
   */
  private void buildUi() {

    browseButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);
    accessPanel.setLayout(accessPanelLayout);
    serverPanel.setLayout(serverPanelLayout);
    consoleCheck.setText(MessageCatalog.getMessage(164));
    // Each mnemonic is the first character of its own catalogue message.
    consoleCheck.setMnemonic(MessageCatalog.getMessage(190).charAt(0));
    autosaveCheck.setText(MessageCatalog.getMessage(7));
    autosaveCheck.setMnemonic(MessageCatalog.getMessage(8).charAt(0));
    // Putting the three radios in one ButtonGroup makes them mutually exclusive. pserver and
    // autosave are the starting defaults, and applyPserverMode sets the widget states to match
    // them.
    accessGroup.add(pserverRadio);
    accessGroup.add(localRadio);
    accessGroup.add(extRadio);
    pserverRadio.setSelected(true);
    autosaveCheck.setSelected(true);
    applyPserverMode();
    // Pre-fills the user field with the JVM user's login name; readProperties later overwrites it
    // when a stored or default value exists.
    String curUserName = System.getProperty("user.name");
    if (curUserName != null) {
      userField.setText(curUserName);
    }
    this.setLayout(pageLayout);
    accessPanel.setBorder(BorderFactory.createTitledBorder(MessageCatalog.getMessage(78)));
    serverPanel.setBorder(BorderFactory.createTitledBorder(MessageCatalog.getMessage(124)));
    mainPanel.setLayout(mainPanelLayout);
    modulePanel.setBorder(BorderFactory.createTitledBorder(MessageCatalog.getMessage(131)));
    modulePanel.setLayout(modulePanelLayout);
    localRadio.setToolTipText(MessageCatalog.getMessage(0));

    localRadio.setMnemonic(MessageCatalog.getMessage(122).charAt(0));
    localRadio.setText(MessageCatalog.getMessage(121));
    pserverRadio.setToolTipText(MessageCatalog.getMessage(1));
    pserverRadio.setMnemonic(MessageCatalog.getMessage(144).charAt(0));

    pserverRadio.setText(MessageCatalog.getMessage(143));
    extRadio.setText(MessageCatalog.getMessage(109));
    extRadio.setMnemonic(MessageCatalog.getMessage(110).charAt(0));
    extRadio.setToolTipText(MessageCatalog.getMessage(2));

    userLabel.setLabelFor(userField);
    userLabel.setText(MessageCatalog.getMessage(183));
    userLabel.setDisplayedMnemonic(MessageCatalog.getMessage(184).charAt(0));
    serverLabel.setDisplayedMnemonic('S');
    serverLabel.setLabelFor(serverField);
    serverLabel.setText(MessageCatalog.getMessage(163));
    serverField.setColumns(8);
    userField.setColumns(8);
    remoteShellLabel.setText(MessageCatalog.getMessage(151));
    remoteShellLabel.setDisplayedMnemonic(MessageCatalog.getMessage(152).charAt(0));
    remoteShellLabel.setLabelFor(remoteShellField);
    repositoryLabel.setDisplayedMnemonic(MessageCatalog.getMessage(157).charAt(0));
    repositoryLabel.setLabelFor(repositoryField);
    repositoryLabel.setText(MessageCatalog.getMessage(156));
    repositoryField.setColumns(8);
    moduleLabel.setDisplayedMnemonic(MessageCatalog.getMessage(130).charAt(0));
    moduleLabel.setLabelFor(moduleField);
    moduleLabel.setText(MessageCatalog.getMessage(129));
    moduleField.setColumns(8);
    rootLabel.setOpaque(true);
    // Shades the root preview 7 units darker per RGB channel than the label's default background,
    // so 238,238,238 becomes 231,231,231. The setOpaque call above is what makes this background
    // paint.
    rootLabel.setBackground(new Color(rootLabel.getBackground().getRed()-7, rootLabel.getBackground().getGreen()-7, rootLabel.getBackground().getBlue()-7));

    // Each listener is handed this page so it can call back into it.
    localRadio.addActionListener(new LocalRadioListener(this));
    pserverRadio.addActionListener(new PserverRadioListener(this));
    extRadio.addActionListener(new ExtRadioListener(this));
    browseButton.addActionListener(new DirectoryBrowseListener(this));
    repositoryField.addKeyListener(new TagKeyListener(this));
    userField.addKeyListener(new BranchKeyListener(this));
    serverField.addKeyListener(new ModuleKeyListener(this));
    remoteShellField.addKeyListener(new CvsRootKeyListener(this));
   // Page grid: row 0 holds mainPanel with the access and server panels side by side, row 1 the
   // module panel, rows 2 and 3 the checkboxes, row 4 an empty filler and row 5 the root preview.
   this.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.1
           ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
   accessPanel.add(localRadio, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
    accessPanel.add(pserverRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
    accessPanel.add(extRadio, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    serverPanel.add(serverLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 0, 0));
    serverPanel.add(serverField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 4), 0, 0));
    serverPanel.add(userLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 0, 0));
    serverPanel.add(userField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 4), 0, 0));
    serverPanel.add(remoteShellLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 0, 0));
    serverPanel.add(remoteShellField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 4), 0, 0));
   // The ipadx of 105 widens the access panel beyond its preferred width.
   mainPanel.add(accessPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.1
           ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 105, 0));
    mainPanel.add(serverPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.1
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
   this.add(modulePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
           ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 4, 8), 0, 0));
    modulePanel.add(repositoryLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
    modulePanel.add(repositoryField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));
    modulePanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));
    modulePanel.add(moduleLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
    modulePanel.add(moduleField, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));
    this.add(autosaveCheck, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
    this.add(consoleCheck, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
    // With both weights at 1.0, the empty panel takes all spare space and pushes the root preview
    // to the bottom edge.
    this.add(new JPanel(), new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
    		,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(rootLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
    		,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    // Needed because applyPserverMode ran before userField received the login name, so its preview
    // lacked the user.
    rootLabel.setText(buildRootString());
  }

  /**
   * Creates every widget and sets accessMethod before buildUi, because buildUi and the apply*Mode
   * method it calls use all of them. The project is only read and written later, by readProperties
   * and writeProperties.
   */
  public CVSPropertyPage(JBProject project) {
    modulePanel = new JPanel();
    accessPanel = new JPanel();
    serverPanel = new JPanel();
    localRadio = new JRadioButton();
    mainPanelLayout = new GridBagLayout();
    spareRadio = new JRadioButton();
    pserverRadio = new JRadioButton();
    extRadio = new JRadioButton();
    userField = new JTextField();
    userLabel = new JLabel();
    remoteShellLabel = new JLabel();
    remoteShellField = new JTextField();
    pageLayout = new GridBagLayout();
    serverLabel = new JLabel();
    serverField = new JTextField();
    repositoryLabel = new JLabel();
    repositoryField = new JTextField();
    moduleLabel = new JLabel();
    moduleField = new JTextField();
    autosaveCheck = new JCheckBox();
    modulePanelLayout = new GridBagLayout();
    accessPanelLayout = new GridBagLayout();
    serverPanelLayout = new GridBagLayout();
    accessGroup = new ButtonGroup();
    rootLabel = new JLabel("");
    browseButton = new JButton(BrowserIcons.ICON_DOTDOTDOT);
    accessMethod = "pserver";
    consoleCheck = new JCheckBox();
    this.project = project;
    buildUi();
  }
}
