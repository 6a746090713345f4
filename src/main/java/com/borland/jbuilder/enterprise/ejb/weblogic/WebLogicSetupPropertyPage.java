/*
 * Setup page for choosing the WebLogic install directory and applying it. readProperties loads the
 * stored path into a read-only field and remembers it; the browse button is the only way to change
 * the field. isPageValid checks that the directory contains classes/weblogic/Server.class. Only
 * when the path changed does writeProperties store it, rebuild the named class path set and point
 * the registered WebLogic server at the new home. The static validate and save methods serve both
 * this page and WebLogicSetup.
 */
package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.ide.SetupPropertyPage;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class WebLogicSetupPropertyPage extends SetupPropertyPage
{
  private JLabel installPathLabel = new JLabel();
  private JTextField installPathField = new JTextField(30);
  private JButton browseButton = new JButton();

  private String appServerName;  // Set from the constructor
  private String savedPath;  // Set from readProperties()

  static JTextField getInstallPathField(WebLogicSetupPropertyPage owner)
  {
    return owner.installPathField;
  }

  /**
   * For installDir /opt/wl the entries are /opt/wl/classes, /opt/wl/classes/boot, then the two lib
   * jars as zip URLs; the result is saved in the path set named appServerName.
   */
  private static void updateClassPath(String installDir, String appServerName)
  {
    Url[] classPath = new Url[4];

    // The class path is the classes and classes/boot subdirectories
    // plus the two WebLogic JAR files in subdirectory lib
    String classesdir = installDir + "/classes";
    classPath[0] = new Url(new File(classesdir));
    String binbootdir = installDir + "/classes/boot";
    classPath[1] = new Url(new File(binbootdir));

    Url auxjar = new Url(new File(
            installDir + "/lib/weblogicaux.jar"));
    // Archives go in as zip URLs whose path is the jar's file path wrapped in square brackets.
    classPath[2] = new Url("zip", "[" + auxjar.getFile() + ']');

    Url rdbms = new Url(new File(
            installDir + "/lib/persistence/WebLogic_RDBMS.jar"));
    classPath[3] = new Url("zip", "[" + rdbms.getFile() + ']');

    PathSet pathSet = new PathSet(appServerName);
    pathSet.setClassPath(classPath);
    pathSet.save();
  }

  /**
   * Returns null when the directory holds classes/weblogic/Server.class, otherwise a formatted
   * message naming the missing file; callers treat any non-null result as invalid.
   */
  public static String validateInstallDirectory(String installDir)
  {
    String message = null;
    File dir = new File(installDir + "/classes/weblogic/Server.class");
    if (!dir.exists()) {
      String fmt = WebLogicResources.getString(39)
           + WebLogicResources.getString(40);
      message = Strings.format(fmt, dir.getPath());
    }
    return message;
  }

  public static void saveSettings(String installDir, String appServerName)
  {
    WebLogicPropertyGroup.INSTALL_PATH.setValue(installDir);
    updateClassPath(installDir, appServerName);
  }

  /**
   * Looks up the server registered under the default WebLogic name and version; it does nothing
   * when none is registered or the field is empty, and otherwise updates that server's class path
   * and home directory and saves the server list.
   */
  private void updateAppServer()
  {
    String homeDir = installPathField.getText();
    AppServer appServer = AppServerManager.getAppServer(
            AppServer.makeFullName(
                    WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_NAME,
                    WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_VERSION));

    if (appServer != null && !homeDir.equals("")) {
      appServer.updateClassPathWithNewHomeDirectory(homeDir);
      appServer.setHomeDirectory(new Url("file", homeDir));
      AppServerManager.save();
    }
  }

  private void onDispose()
  {
  }

  private void addBrowseListener()
  {
    browseButton.addActionListener(new BrowseInstallDirListener(this));
  }

  /**
   * savedPath is null until readProperties runs, so before that any text, even empty, counts as
   * modified.
   */
  public boolean isModified()
  {
    return !installPathField.getText().equals(savedPath);
  }

  private void snapshotSavedPath()
  {
    savedPath = installPathField.getText();
  }

  /**
   * Returns false only when the page is on screen and the directory is empty; a hidden page
   * accepts an empty path.
   */
  private boolean isEmptyAllowed(String installDir)
  {
    boolean empty = true;
    if (isShowing() && installDir.equals("")) {
      empty = false;
    }
    return empty;
  }

  public HelpTopic getHelpTopic()
  {
    return JBuilderHelp.TOPIC_DAppServerSetup;
  }

  /**
   * Skips all saving when the field still matches the snapshot, so an unchanged path never
   * rewrites the class path or touches the server.
   */
  public void writeProperties()
  {
    if (!isModified())
      return;

    saveSettings(installPathField.getText(), appServerName);
    updateAppServer();
  }

  public void readProperties()
  {
    String installDir = WebLogicPropertyGroup.INSTALL_PATH.getValue();
    installPathField.setText(installDir == null ? "" : installDir);
    snapshotSavedPath();
  }

  public boolean isPageValid()
  {
    String installDir = installPathField.getText();
    // Example: a path left empty and unchanged passes while the page is hidden, but once the page
    // is showing, the empty-path error is reported at the browse button.
    if (!isModified() && isEmptyAllowed(installDir)) {
      return true;
    }
    String message;
    boolean valid = true;
    if (installDir.equals("")) {
      message = WebLogicResources.getString(35);
      reportValidationError(browseButton, message);
      valid = false;
    }
    if (valid) {
      message = validateInstallDirectory(installDir);
      if (message != null) {
        reportValidationError(browseButton, message);
        valid = false;
      }
    }
    return valid;
  }

  public JPanel createSetupPanel()
  {
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new GridBagLayout());

    // Read-only, so the path can change only through the browse button and its chooser.
    installPathField.setEditable(false);

    installPathLabel.setText(WebLogicResources.getString(34));
    installPathLabel.setDisplayedMnemonic(WebLogicResources.getString(43).charAt(0));
    installPathLabel.setLabelFor(installPathField);
    mainPanel.add(installPathLabel, new GridBagConstraints(0, 0, 1, 1,
                    0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(0, 0, 1, 8), 0, 0));

    // The install directory field and browse button are in a sub-panel
    // that expands horizontally. Add that panel to the overall panel.

    JPanel installPathPanel = new JPanel( new GridBagLayout() ) ;

    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);

    // The textfield and button are spread out horizontally

    installPathPanel.add(installPathField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 0, 8, 4), 0, 0));

    installPathPanel.add(browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 8, 0), 0, 0));

    // The sub-panel spans both columns of row 1, and its weighty of 3.0 claims the extra height
    // while NORTH keeps its content at the top.
    mainPanel.add( installPathPanel, new GridBagConstraints( 0, 1, 2, 1, 1.0, 3.0,
                                   GridBagConstraints.NORTH,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets( 0, 0, 0, 0 ), 0, 0 ) ) ;

    addBrowseListener();
    return mainPanel;
  }

  public String getDescription()
  {
    return WebLogicResources.getString(37)
        + WebLogicResources.getString(38);
  }

  public WebLogicSetupPropertyPage(Browser browser, String appServerName)
  {
    super(browser);
    this.appServerName = appServerName;
  }
}
