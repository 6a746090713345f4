/*
 * Edits one PathSet, library or JDK: its name, its JDK home and the class, source, doc and
 * required-library lists shown on four tabs. readPathSet copies a set into four ArrayLists, which
 * listsByTab maps to tab indexes. A single list panel is moved by synchronizeList onto whichever
 * tab is selected and edits that tab's list. getCurrentPathSet and writePathSet copy the lists
 * back into a PathSet. Registered ChangeListeners are told when a JDK home is loaded or the set is
 * renamed. validateDialog blocks closing while a visible home field has no JDK home.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.DialogValidator;
import com.borland.primetime.ui.ListPanel;
import com.borland.primetime.ui.NarrowTextField;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

public class LibPathSetPanel
    extends JPanel implements DialogValidator {
  private JDKPathSet jdkSet;
  /**
   * Set only when loadPathSet succeeds or when readPathSet reads a JDK set.
   */
  private Url jdkHome;
  /**
   * Index 0 is class, 1 source, 2 doc and 3 required; this must match the order in which buildUi
   * adds the tabs.
   */
  private ArrayList listsByTab[];
  private ArrayList requiredList, docList, classList, sourceList;
  /**
   * Becomes true once a JDK set has been read and stays true, which keeps the home row visible for
   * library sets read afterwards.
   */
  private boolean jdkLoaded = false;
  private PathSet currentSet;
  /**
   * Supplies the collections that getLibrary searches to resolve required library names.
   */
  PathSetCollectionProvider collectionProvider;
  private Vector changeListeners = new Vector();
  /**
   * Only builds the widgets; readPathSet has to run before getCurrentPathSet or writePathSet,
   * because they read the lists it creates.
   */
  public LibPathSetPanel(PathSetCollectionProvider provider) {
    collectionProvider = provider;
    try {
      buildUi();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // Access points for the package-level listener classes.
  static Vector getChangeListeners(LibPathSetPanel panel) {
    return panel.changeListeners;
  }

  static ArrayList getRequiredList(LibPathSetPanel panel) {
    return panel.requiredList;
  }

  static void showRenameDialog(LibPathSetPanel panel) {
    panel.promptRename();
  }

  /**
   * The home field becomes visible only after a JDK set has been read, so editing only libraries
   * never fails this check.
   */
  public boolean validateDialog() {

    if (homeField.isVisible() && jdkHome == null) {
      JOptionPane.showMessageDialog(this, Messages.get(41),
                                    Messages.get(42),
                                    JOptionPane.ERROR_MESSAGE);
       return false;
    }
    return true;
  }

  JTabbedPane tabs = new JTabbedPane();

  private void buildUi() throws Exception {
    homeField.setEditable(false);
    homeLabel.setText(Messages.get(46));
    jdkBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    jdkBrowseButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);
    jdkBrowseButton.addActionListener(new JdkHomeBrowseListener(this));
    nameField.setEditable(false);
    nameLabel.setText(Messages.get(53));
    renameButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    renameButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);
    renameButton.addActionListener(new RenameListener(this));
    setLayout(layout);
    add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0
                                          , GridBagConstraints.EAST, GridBagConstraints.NONE,
                                          new Insets(8, 8, 0, 8), 0, 0));
    add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0
                                          , GridBagConstraints.CENTER,
                                          GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));
    add(renameButton, new GridBagConstraints(2, 0, 1, 1, 0, 0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 0, 0));
    add(homeLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0
                                          , GridBagConstraints.EAST, GridBagConstraints.NONE,
                                          new Insets(8, 8, 0, 8), 0, 0));
    add(homeField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0
                                          , GridBagConstraints.CENTER,
                                          GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));
    add(this.jdkBrowseButton, new GridBagConstraints(2, 1, 1, 1, 0, 0
                                          , GridBagConstraints.CENTER,
                                          GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));
    add(tabs, new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0
                                          , GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0));

    // The four lists are still null here, so synchronizeList skips setList until readPathSet
    // builds a new listsByTab.
    listsByTab = new ArrayList[4];
    listsByTab[0] = classList;
    listsByTab[1] = sourceList;
    listsByTab[2] = docList;
    listsByTab[3] = requiredList;

    // Every tab gets an empty label; only the tab that currently holds listPanel shows real
    // content.
    tabs.addTab(Messages.get(6), new JLabel());
    tabs.addTab(Messages.get(91), new JLabel());
    tabs.addTab(Messages.get(27), new JLabel());
    tabs.addTab(Messages.get(54), new JLabel());

    tabs.setComponentAt(0, listPanel);

    tabs.addChangeListener(new TabChangeListener3(this));

  }

  /**
   * Builds a JDKPathSet from the chosen home directory but keeps the current set's Url. The class,
   * doc and source lists are cleared and refilled in place, so listsByTab still points at them. An
   * InvalidUrlException shows an error and returns false.
   */
  private boolean loadPathSet(Url url) {
    try {
      PathSet set = new JDKPathSet(url);
      set.setUrl(currentSet.getUrl());
      classList.clear();
      classList.addAll(Arrays.asList(set.getClassPath()));
      docList.clear();
      docList.addAll(Arrays.asList(set.getDocPath()));
      sourceList.clear();
      sourceList.addAll(Arrays.asList(set.getSourcePath()));
      // Refreshes the visible tab's list before the name is updated and listeners are notified.
      synchronizeList();
      nameField.setText(set.getName());
      homeLabel.setEnabled(true);
      homeField.setEnabled(true);
      jdkBrowseButton.setEnabled(true);
      currentSet = set;
      for (int i = 0; i < changeListeners.size(); i++) {
        ChangeListener lis = (ChangeListener)changeListeners.elementAt(i);
          lis.stateChanged(new ChangeEvent(this));
      }
      return true;
    }
    catch (InvalidUrlException ex) {
      JOptionPane.showMessageDialog(this, Messages.get(36),
                                    Messages.get(37),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  public void addChangeListener(ChangeListener listener) {
    changeListeners.addElement(listener);
  }

  NarrowTextField homeField = new NarrowTextField();

  ListPanel listPanel = new PathListPanel2(this);

  GridBagLayout layout = new GridBagLayout();
  JLabel homeLabel = new JLabel();
  JButton jdkBrowseButton = new JButton();
  JLabel nameLabel = new JLabel();
  NarrowTextField nameField = new NarrowTextField();
  JButton renameButton = new JButton();

  /**
   * Shows a modal prompt filled with the current name; on OK it renames the current set, gives it
   * a new Url in the same parent folder ending in ".library", then updates the field and notifies
   * listeners.
   */
  private void promptRename() {

    JPanel p = new JPanel();

    JLabel lbl = new JLabel(Messages.get(33));
    JTextComponent txt = new JTextField(20);

    p.setLayout(new GridBagLayout());

    p.add(lbl, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    p.add(txt, new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

    txt.setText(nameField.getText());

    if (DefaultDialog.showModalDialog(this, Messages.get(85), p, null)) {
      currentSet.setName(txt.getText());
      Url url = currentSet.getUrl();
      Url parentUrl = url.getParent();
      Url relUrl = parentUrl.getRelativeUrl(nameField.getText() + ".library");
      currentSet.setUrl(relUrl);

      nameField.setText(txt.getText());
      for (int i = 0; i < changeListeners.size(); i++) {
        ChangeListener lis = (ChangeListener)changeListeners.elementAt(i);
        lis.stateChanged(new ChangeEvent(this));
      }
    }

  }

  /**
   * A null Url, such as a cancelled chooser, changes nothing; jdkHome and the field change only
   * after loadPathSet succeeds.
   */
  public void setJDKHome(Url url) {
    if (url != null) {
      if (!loadPathSet(url)) {
        return;
      }
      jdkHome = url;
      homeField.setText(jdkHome.getFile());
    }
  }

  public void setJDKHome() {
    setJDKHome(UrlChooser.promptForDir(this, jdkHome));
  }

  /**
   * Moves the single listPanel onto the selected tab, puts an empty label on the tab that held it
   * before, then binds it to that tab's list. Tab 3, the required libraries, gets editing
   * disabled.
   */
  public void synchronizeList() {

    int n = tabs.getSelectedIndex();

    // An index of -1 means no tab is selected.
    if (n < 0) {
      return;
    }

    if (n == 3) {
      listPanel.setEditableEnabled(false);
    }
    else {
      listPanel.setEditableEnabled(true);
    }

    int i = tabs.indexOfComponent(listPanel);

    if (i >= 0) {
      tabs.setComponentAt(i, new JLabel());
    }
    tabs.setComponentAt(n, listPanel);

    // setList is skipped when the list array is missing or the tab's list is null.
    if (listsByTab == null || (listsByTab.length < n)) {

    }
    else if (listsByTab[n] == null) {

    }
    else {
      listPanel.setList(listsByTab[n]);
    }
  }

  public void setEnabled(boolean enabled) {
     nameField.setEnabled(enabled);
     renameButton.setEnabled(enabled);
     nameLabel.setEnabled(enabled);
     homeField.setEnabled(enabled);
     jdkBrowseButton.setEnabled(enabled);
     tabs.setEnabled(enabled);
     listPanel.setEnabled(enabled);
  }

  /**
   * Writes the edited lists, the required names and the name into the current set itself, not a
   * copy, then recomputes its Url as the name plus ".library" in the same folder. Required
   * libraries are stored by name only.
   */
  public PathSet getCurrentPathSet() {
    PathSet result = currentSet;
    result.setSourcePath((Url[])sourceList.toArray(new Url[sourceList.size()]));
    result.setClassPath((Url[])classList.toArray(new Url[classList.size()]));
    result.setDocPath((Url[])docList.toArray(new Url[docList.size()]));
    String[] names = new String[requiredList.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = ( (PathSet) requiredList.get(i)).getName();
    }
    result.setRequired(names);
    result.setName(nameField.getText());

    if(result.getName().equals("")) {
      result.setUrl( new Url(new File("c:\\temp")));
    }

    Url url = result.getUrl();

    if (url != null) {
      Url parentUrl = url.getParent();
      Url relUrl = parentUrl.getRelativeUrl(nameField.getText() + ".library");
      result.setUrl(relUrl);
    }
    else {
      System.out.println(result.getName() + " == null");
    }

    if (result instanceof JDKPathSet) {
      ((JDKPathSet)result).setHomePath(jdkHome);
    }

    return result;
  }

  /**
   * Copies the lists and required names like getCurrentPathSet, but into the given set and without
   * changing its name or Url.
   */
  public void writePathSet(PathSet pathSet) {
    PathSet result = pathSet;
    result.setSourcePath((Url[])sourceList.toArray(new Url[sourceList.size()]));
    result.setClassPath((Url[])classList.toArray(new Url[classList.size()]));
    result.setDocPath((Url[])docList.toArray(new Url[docList.size()]));
    String[] names = new String[requiredList.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = ( (PathSet) requiredList.get(i)).getName();
    }

    result.setRequired(names);


    if (result instanceof JDKPathSet) {
      ((JDKPathSet)result).setHomePath(jdkHome);
    }
  }

  /**
   * Replaces the four lists with new copies, so edits do not reach the set until it is written
   * back; required names are resolved to PathSets through getLibrary.
   */
  public void readPathSet(PathSet set) {
    currentSet = set;
    sourceList = new ArrayList(Arrays.asList(set.getSourcePath()));
    classList = new ArrayList(Arrays.asList(set.getClassPath()));
    docList = new ArrayList(Arrays.asList(set.getDocPath()));
    String[] requiredNames = set.getRequiredNames();
    requiredList = new ArrayList();
    for (int i = 0; i < requiredNames.length; i++) {
      PathSet pset = getLibrary(requiredNames[i]);
      requiredList.add(pset);
    }
    listsByTab = new ArrayList[4];
    listsByTab[0] = classList;
    listsByTab[1] = sourceList;
    listsByTab[2] = docList;
    listsByTab[3] = requiredList;

    nameField.setText(set.getName());

    synchronizeList();

    // JDK sets drop the required tab and show the home row; library sets bring that tab back and
    // disable the home row, hiding it only if no JDK set has ever been read.
    if (set instanceof JDKPathSet) {
      if (tabs.indexOfTab(Messages.get(54)) != -1) {
        // Removing by index 3 works because the required tab is always the last one added.
        tabs.remove(3);
      }
      homeLabel.setText(Messages.get(45));
      jdkHome = ((JDKPathSet)set).getHomePath();
      if(jdkHome != null) {
        homeField.setText(jdkHome.getFile());
      }
      jdkLoaded = true;
      homeLabel.setEnabled(true);
      homeField.setEnabled(true);
      jdkBrowseButton.setEnabled(true);
      homeLabel.setVisible(true);
      homeField.setVisible(true);
      jdkBrowseButton.setVisible(true);

    }
    else {

      if (tabs.indexOfTab(Messages.get(54)) == -1) {
        tabs.addTab(Messages.get(54), new JLabel());
      }
      homeLabel.setEnabled(false);
      homeField.setEnabled(false);
      jdkBrowseButton.setEnabled(false);
      homeField.setText("");

      if (!jdkLoaded) {
        homeLabel.setVisible(false);
        homeField.setVisible(false);
        jdkBrowseButton.setVisible(false);
      }

    }
  }


  /**
   * Searches the collections in order and returns the first match; an unknown name gives a new
   * PathSet with that name, so requiredList never holds null.
   */
  public PathSet getLibrary(String name) {
    PathSetCollection[] coll = collectionProvider.getPathSetCollections();
    PathSet result = null;
    int i = 0;
    while (i < coll.length && result == null) {
      result = coll[i].getLibrary(name);
      i++;
    }
    if (result == null) {
      result = new PathSet(name);
    }
    return result;
  }


}
