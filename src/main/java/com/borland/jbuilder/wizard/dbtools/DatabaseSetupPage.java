/*
 * Setup page that lists the driver configuration files (*.config) in the lib/ext directory under
 * the install root, and lets the user add entries built from chosen libraries or remove selected
 * ones. Add and remove change only the list model and queue listener objects in pendingActions.
 * Files on disk change only when writeProperties runs that queue in order, clears it and sets the
 * restart warning. readProperties rebuilds the list from disk, and isModified reports whether
 * anything is queued. The static do* methods let outside callers, such as the page's listener
 * classes, reach these private operations.
 */
package com.borland.jbuilder.wizard.dbtools;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.ide.SetupManager;
import com.borland.jbuilder.ide.SetupPropertyPage;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetListPanel;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Database Tools setup page.
 * Used for managing driver configuration files.
 */
public class DatabaseSetupPage extends SetupPropertyPage {
  /**
   * Directory whose *.config files are listed, and under which new configuration files are named.
   */
  private Url configDirUrl;

  // Entry points for the page's listeners
  static void doAddLibraries(DatabaseSetupPage page) {
    page.addLibraries();
  }

  static void doRemoveSelectedDrivers(DatabaseSetupPage page) {
    page.removeSelectedDrivers();
  }

  static void doUpdateRemoveButton(DatabaseSetupPage page) {
    page.updateRemoveButton();
  }

  public boolean isModified() {
    // True once any add or remove has been queued but not yet written; writeProperties returns
    // early when this is false.
    return pendingActions.size() > 0;
  }

  private void updateRemoveButton() {
    // getSelectedIndex returns -1 when nothing is selected, so Remove is enabled only while at
    // least one entry is selected.
    removeButton.setEnabled(driverList.getSelectedIndex() != -1);
  }

  private void removeSelectedDrivers() {
    int[] indices = driverList.getSelectedIndices();
    // Walks the selection from the highest index down so that each removal cannot shift an index
    // still to be handled; for a selection of {1, 3}, entry 3 goes first and 1 stays valid. Each
    // removed file gets a queued delete action.
    for (int i = indices.length - 1; i >= 0; i--) {
      ConfigFile file = (ConfigFile) driverListModel.get(indices[i]);
      driverListModel.remove(indices[i]);
      pendingActions.add(new DeleteFileListener(file));
    }
  }

  private void addPathSetEntry(PathSet pathSet, Url fileName) {
    // One "addpath" line per full class path entry of the library, with the absolute path's
    // separators turned into forward slashes.
    ArrayList lines = new ArrayList();
    Url[] classPaths = pathSet.getFullClassPath();
    for (int i = 0; i < classPaths.length; i++) {
      lines.add("addpath " + classPaths[i].getFileObject().getAbsolutePath().replace(File.separatorChar, '/'));
    }

    // see if a filename/pathList already exist
    ConfigFile file = null;
    // If a listed file already has this URL, its content is replaced in place instead of a second
    // entry being added.
    for (int i = 0; i < driverListModel.size(); i++) {
      ConfigFile configFile = (ConfigFile) driverListModel.get(i);
      if (fileName.equals(configFile.getUrl())) {
        file = configFile;
        file.setContent((String[]) lines.toArray(new String[lines.size()]));
        break;
      }
    }

    // file not found, add a new one
    if (file == null) {
      file = new ConfigFile(fileName);
      file.setContent((String[]) lines.toArray(new String[lines.size()]));
      driverListModel.addElement(file);
    }

    // The file is saved only when writeProperties runs the queue; adding the same library twice
    // queues two saves of the same file.
    pendingActions.add(new SaveFileListener(file));
  }

  private void addLibraries() {
    PathSet[] pathSets = PathSetListPanel.promptForLibrary(this);
    // A null result from the library prompt ends the method without queuing anything.
    if (pathSets == null) {
      return;
    }

    for (int setNum = 0; setNum < pathSets.length; setNum++) {
      PathSet pathSet = pathSets[setNum];
      StringBuffer name = new StringBuffer(pathSet.getName());
      // Deletes every character not allowed in a Java identifier, testing the first character
      // against the stricter start rule. It scans backward so deleteCharAt does not shift
      // characters not yet visited; for example, "My Lib-2" becomes "MyLib2".
      for (int i = name.length() - 1; i >= 0; i--) {
        char ch = name.charAt(i);
        boolean remove = i == 0 ? !Character.isJavaIdentifierStart(ch) : !Character.isJavaIdentifierPart(ch);
        if (remove) {
          name.deleteCharAt(i);
        }
      }
      // The cleaned name plus ".config" becomes the file name inside the configuration directory.
      addPathSetEntry(pathSet, configDirUrl.getRelativeUrl(name + ".config"));
    }
  }

  // User interface

  private JList driverList;
  private DefaultListModel driverListModel;
  private JButton addButton = new JButton(DbToolsResources.getString(0));
  private JButton removeButton;

  public void readProperties() {
    // Emptied first so that repeated reads don't duplicate entries; the queued actions are left
    // untouched.
    driverListModel.clear();
    Url[] files = VFS.getChildren(configDirUrl, new RegularExpression("*.config"), 2);
    for (int i = 0; i < files.length; i++) {
      ConfigFile file = new ConfigFile(files[i]);
      file.read();
      // Hidden files are still read but are not shown, so they can't be selected or removed here.
      if (!file.isHidden()) {
        driverListModel.addElement(file);
      }
    }
  }

  public void writeProperties() {
    if (!isModified()) {
      return;
    }

    // Runs the queued actions in the order they were queued, each with a null event, so a delete
    // queued after a save of the same file runs after that save.
    for (int i = 0; i < pendingActions.size(); i++) {
      ((ActionListener) pendingActions.get(i)).actionPerformed(null);
    }
    pendingActions.clear();

    // Sets the IDE's restart warning flag, only when something was actually written.
    SetupManager.setShowRestartWarning(true);
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DDatabaseDriversSetup;
  }

  public boolean isPageValid() {
    return true;
  }

  public String getDescription() {
    // The description is the three instruction strings joined with no separator; their own
    // trailing spaces separate the sentences.
    return new StringBuffer(DbToolsResources.getString(9)).append(DbToolsResources.getString(10)).append(DbToolsResources.getString(11)).toString();
  }

  public JPanel createSetupPanel() {
    panel.setLayout(new GridBagLayout());
    // The list spans both rows on the left and takes all extra space, while the two buttons stack
    // in the right column.
    panel.add(new JScrollPane(driverList), new GridBagConstraints(0, 0, 1, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    panel.add(addButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 0), 0, 0));
    panel.add(removeButton, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
    addButton.addActionListener(new PageRefreshListener(DatabaseSetupPage.this));
    removeButton.addActionListener(new PageActionListener(DatabaseSetupPage.this));
    // Selection
    driverList.addListSelectionListener(new PageSelectionListener(DatabaseSetupPage.this));
    // Sets the button's starting state, since no selection event fires until the user selects
    // something.
    updateRemoveButton();
    return panel;
  }

  private JPanel panel;
  private ArrayList pendingActions;

  public DatabaseSetupPage(Browser browser) {
    super(browser);
    removeButton = new JButton(DbToolsResources.getString(23));
    panel = new JPanel();
    driverListModel = new DefaultListModel();
    driverList = new JList(driverListModel);
    pendingActions = new ArrayList();
    // New configuration files are named relative to this lib/ext URL under the install root.
    configDirUrl = PropertyManager.getInstallRootUrl().getRelativeUrl("lib/ext");
  }
}
