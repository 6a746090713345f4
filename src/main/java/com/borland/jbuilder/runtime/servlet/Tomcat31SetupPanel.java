/*
 * Swing panel for the Tomcat 3.1 setup dialog, with one tab per logger (Tomcat, servlet, Jasper)
 * and a path tab pane for class, source, doc and required lists. The path tabs share one
 * ListPanel: on each tab change it moves to the selected tab, a blank JLabel takes its old place,
 * and it shows the list for that tab. readPathSet copies the PathSet arrays into editable
 * ArrayLists. validateDialog writes them back to the same PathSet only after all three logger
 * checks pass.
 */
package com.borland.jbuilder.runtime.servlet;

import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.ui.DialogValidator;
import com.borland.primetime.ui.ListPanel;
import com.borland.primetime.vfs.Url;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

public class Tomcat31SetupPanel extends JPanel implements DialogValidator {
  /**
   * Ordered class, source, doc, required, the same order as the tabs added in readPathSet, so a
   * tab index picks its list.
   */
  private ArrayList[] tabLists;
  private ArrayList requiredNames, docPaths, classPaths, sourcePaths;

  private PathSet pathSet;
  private JPanel filler;
  private JPanel loggerTabsHolder;
  private ListPanel listPanel;
  private JTabbedPane pathTabs, loggerTabs;
  TomcatLoggerSetupPanel jasperLoggerPanel, servletLoggerPanel, tomcatLoggerPanel;

  private GridBagLayout holderLayout = new GridBagLayout(),
      mainLayout = new GridBagLayout();
  /**
   * Returns the live list, not a copy, so changes made through it reach writePathSet.
   */
  static ArrayList getRequiredList(Tomcat31SetupPanel setup) {
    return setup.requiredNames;
  }

  // Fix path list model after tab change.
  public void synchronizeList() {
    // The index is -1 when no tabs exist, for example before readPathSet has run.
    int index = pathTabs.getSelectedIndex();
    if (index < 0) {
      return;
    }
    int listIndex = pathTabs.indexOfComponent(listPanel);
    if (listIndex >= 0) {
      pathTabs.setComponentAt(listIndex, new JLabel());
    }
    pathTabs.setComponentAt(index, listPanel);
    // The lists are the ones readPathSet created, so edits in listPanel change what writePathSet
    // saves.
    if (tabLists != null && tabLists.length >= index) {
      listPanel.setList(tabLists[index]);
    }
  }

  public void writePathSet(PathSet set) {
    set.setSourcePath( (Url[]) sourcePaths.toArray(new Url[sourcePaths.size()]));
    set.setClassPath( (Url[]) classPaths.toArray(new Url[classPaths.size()]));
    set.setDocPath( (Url[]) docPaths.toArray(new Url[docPaths.size()]));
    // Required entries are PathSet objects, as returned by getRequired.
    set.setRequired( (PathSet[]) requiredNames.toArray(new PathSet[requiredNames.size()]));
  }

  public void readPathSet(PathSet pathSet) {
    sourcePaths = new ArrayList(Arrays.asList(pathSet.getSourcePath()));
    classPaths = new ArrayList(Arrays.asList(pathSet.getClassPath()));
    docPaths = new ArrayList(Arrays.asList(pathSet.getDocPath()));

    requiredNames = new ArrayList(Arrays.asList(pathSet.getRequired()));

    // removeAll also takes listPanel out; each new tab gets a blank JLabel until synchronizeList
    // places the list.
    pathTabs.removeAll();
    tabLists = new ArrayList[] {classPaths, sourcePaths, docPaths, requiredNames};
    pathTabs.addTab(ServletResources.getResourceString(4), new JLabel());
    pathTabs.addTab(ServletResources.getResourceString(29), new JLabel());
    pathTabs.addTab(ServletResources.getResourceString(5), new JLabel());
    pathTabs.addTab(ServletResources.getResourceString(14), new JLabel());
  }

  /**
   * Fails when file logging is selected and the file name holds only whitespace. It then shows
   * that logger's tab and focuses the file name before reporting the error.
   */
  private boolean validateLoggerPanel(TomcatLoggerSetupPanel panel) {
    if (panel.fileRadio.isSelected() && panel.fileField.getText().trim().length() == 0) {
      loggerTabs.setSelectedComponent(panel);
      panel.fileField.requestFocus();
      JOptionPane.showMessageDialog(this, ServletResources.getResourceString(9),
                                    ServletResources.getResourceString(8),
                                    JOptionPane.ERROR_MESSAGE, null);
      return false;
    }
    return true;
  }

  /**
   * The loggers are checked in tab order and the check stops at the first failure, so only one
   * error is shown.
   */
  public boolean validateDialog() {
    if (validateLoggerPanel(tomcatLoggerPanel) &&
        validateLoggerPanel(servletLoggerPanel) &&
        validateLoggerPanel(jasperLoggerPanel)) {
      writePathSet(pathSet);
      return true;
    } else {
      return false;
    }
  }

  /**
   * The filler in row 2 has the only vertical weight, so it takes the extra height and the logger
   * and path areas keep their preferred heights.
   */
  void buildUi() throws Exception {
    this.setLayout(mainLayout);
    loggerTabsHolder.setLayout(holderLayout);
    loggerTabsHolder.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
        ServletResources.getResourceString(16)));
    loggerTabs.addTab(ServletResources.getResourceString(30), tomcatLoggerPanel);
    loggerTabs.addTab(ServletResources.getResourceString(28), servletLoggerPanel);
    loggerTabs.addTab(ServletResources.getResourceString(13), jasperLoggerPanel);
    loggerTabsHolder.add(loggerTabs, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                         GridBagConstraints.CENTER,
                                                         GridBagConstraints.BOTH,
                                                         new Insets(4, 8, 8, 8), 0, 0));
    this.add(loggerTabsHolder, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(8, 8, 8, 8), 0, 0));
    this.add(pathTabs, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.CENTER,
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 8, 8, 8), 0, 0));
    this.add(filler, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(0, 0, 0, 0), 0, 0));
    // Registered last, so the tabs added during construction don't trigger the listener early.
    pathTabs.addChangeListener(new SetupPanelChangeListener(this));
  }

  void refreshFromPathSet() {
    readPathSet(pathSet);
    synchronizeList();
  }
  public Tomcat31SetupPanel() {
    tomcatLoggerPanel = new TomcatLoggerSetupPanel();
    servletLoggerPanel = new TomcatLoggerSetupPanel();
    jasperLoggerPanel = new TomcatLoggerSetupPanel();
    loggerTabs = new JTabbedPane();
    pathTabs = new JTabbedPane();
    listPanel = new PathListPanel(this);
    loggerTabsHolder = new JPanel();
    filler = new JPanel();
    // Exceptions from buildUi are printed, not thrown, so a panel is created even if layout fails.
    try {
      buildUi();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public Tomcat31SetupPanel(PathSet pathSet) {
    this();
    // Must be set before refreshFromPathSet, which reads this field.
    this.pathSet = pathSet;
    refreshFromPathSet();
  }
}
