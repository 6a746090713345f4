/*
 * Dialog that searches the active project's source paths for text in files matching *.java. The
 * constructor creates the widgets, and jbInit fills the path combo from the project's PathSet in
 * this order: the project source path joined with semicolons, then the full source path, then each
 * full-path root on its own when there is more than one. OK hides the dialog, builds and saves
 * options in setOptions, and maps the combo index back to Url roots in searchPath for
 * SearchManager. It then disposes the dialog, while Cancel or Escape in the search field close it
 * without searching.
 */
package com.borland.jbuilder.editor;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.editor.SearchManager;
import com.borland.primetime.editor.SearchOptions;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SearchSourcePathDialog extends DefaultDialog implements ActionListener {
  protected JCheckBox subdirectoriesCheck;
  protected JCheckBox caseSensitiveCheck;
  protected JComboBox pathCombo;
  protected JLabel pathLabel;
  protected JComboBox searchCombo;
  protected JLabel searchLabel;
  protected BorderLayout borderLayout1;
  protected JButton helpButton;
  protected JButton cancelButton;
  protected JButton okButton;
  /**
   * Strip holding OK, Cancel and Help, placed along the bottom edge by jbInit.
   */
  protected ButtonStrip buttons = new ButtonStrip();
  /**
   * Supplies the active project both when jbInit builds the path list and when searchPath runs, so
   * both must see the same project for the combo indices to line up.
   */
  protected Browser browser;
  /**
   * Shared by all dialogs; limits every search to files matching *.java.
   */
  private static RegularExpression javaFilePattern = new RegularExpression("*.java");

  /**
   * OK hides the dialog, runs the search, then disposes it. Help leaves the dialog open.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == okButton) {
      setVisible(false);
      searchPath();
      closeDialog();
    }
    else if (source == cancelButton) {
      closeDialog();
    }
    else if (source == helpButton) {
      showHelp();
    }
  }

  /**
   * Fixes the width at 420 whatever the content asks for, and keeps the height from the layout.
   */
  public Dimension getPreferredSize() {
    Dimension dim = super.getPreferredSize();
    dim.width = 420;
    return dim;
  }

  protected void showHelp() {
    PrimetimeHelp.TOPIC_DSrchPath.show(this);
  }

  protected void closeDialog() {
    setVisible(false);
    dispose();
  }

  /**
   * Builds the options, stops on empty search text, and turns the selected combo index into the
   * Url roots to search.
   */
  protected void searchPath() {
    SearchOptions options = setOptions();
    // Empty text returns silently, even though setOptions has already added it to the history and
    // saved the options.
    if (options.getSearchText().length() == 0) {
      return;
    }
    JBProject project = (JBProject) browser.getProjectView().getActiveUserProject();
    PathSet paths = project.getPaths();

    Url searchPaths[] = null;

    int index = pathCombo.getSelectedIndex();
    // An empty project source path is not listed, so the items start at the full source path.
    if (paths.getSourcePath().length == 0) {
      // Example: with no project source path and full roots a, b and c, the items are full, a, b,
      // c. Picking b gives index 2, shifted to 3, which selects all[1] = b.
      index++;
    }
    if (index == 0) {   // the project source path
      searchPaths = paths.getSourcePath();
    }
    else if (index == 1) {  // the full source path
      searchPaths = paths.getFullSourcePath();
    }
    else {  // specific source roots
      // Example: with a project path and full roots a and b, the items are project, full, a, b, so
      // index 3 selects all[1] = b. Per-root items exist only when there are two or more roots.
      Url[] all = paths.getFullSourcePath();
      searchPaths = new Url[] {all[index - 2]};
    }
    SearchManager.searchPaths(browser, project, searchPaths, options);
  }

  /**
   * Copies the saved options and overrides the text, case, recursion and filename filter from the
   * controls. It records the text in the search history and saves the result as the new defaults
   * before returning it.
   */
  protected SearchOptions setOptions() {
    SearchOptions options = new SearchOptions(SearchManager.getSavedOptions());
    // set user options
    String searchText = searchCombo.getEditor().getItem().toString();
    options.setSearchText(searchText);
    SearchManager.addSearchText(searchText);
    options.setCaseSensitive(caseSensitiveCheck.isSelected());
    options.setRecurseDirectories(subdirectoriesCheck.isSelected());
    // Replaces any saved filename filters with the single *.java pattern.
    options.setFilenameFilters(new RegularExpression[] {javaFilePattern});
    // put them into the options for the next time
    SearchManager.setSavedOptions(options);
    return options;
  }

  /**
   * Needs the widgets and the browser field already set by the constructor. It lays out the grid,
   * wires the listeners, and fills the path combo from the active project.
   */
  protected void jbInit() throws Exception {

    JPanel contentPanel = new JPanel(new GridBagLayout());
    // Grid rows: 0 holds the search label and a search combo spanning three columns, 1 holds the
    // two check boxes, and 2 holds the path label and path combo.
    contentPanel.add(searchLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 2), 0, 0));

    contentPanel.add(searchCombo, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 2, 4, 4), 0, 0));

    contentPanel.add(caseSensitiveCheck, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

    contentPanel.add(subdirectoriesCheck, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

    contentPanel.add(pathLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 2), 0, 0));

    contentPanel.add(pathCombo, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 2, 4, 4), 0, 0));

    buttons.add(okButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);

    // Shares the search manager's history model, so past search texts appear in the drop-down.
    searchCombo.setModel(SearchManager.getSearchHistory());
    searchCombo.setEditable(true);
    // The listener goes on the editor component because the editable combo's text field, not the
    // combo itself, receives key presses.
    searchCombo.getEditor().getEditorComponent().addKeyListener(new SearchSourcePathKeyListener(this));

    PathSet paths = ((JBProject) browser.getProjectView().getActiveUserProject()).getPaths();

    Url[] rawList = paths.getSourcePath();
    // Joins the project source roots with semicolons, so roots a and b give "a;b". An empty source
    // path adds no item, which searchPath makes up for by shifting the index.
    String firstSourcePathLabel = "";
    for (int i = 0; i < rawList.length; i++) {
      firstSourcePathLabel += rawList[i].getFile();
      if (i < rawList.length - 1) {
        firstSourcePathLabel += ";";
      }
    }
    if (firstSourcePathLabel.length() > 0) {
      pathCombo.addItem(firstSourcePathLabel);
    }

    pathCombo.setLightWeightPopupEnabled(false);

    rawList = paths.getFullSourcePath();
    String fullSourcePathLabel = "";
    for (int i = 0; i < rawList.length; i++) {
      fullSourcePathLabel += rawList[i].getFile();
      if (i < rawList.length - 1) {
        fullSourcePathLabel += ";";
      }
    }
    if (fullSourcePathLabel.length() > 0) {
      pathCombo.addItem(fullSourcePathLabel);
    }

    // Single roots are added only when there are at least two, since with one root the full-path
    // item already names it.
    if (rawList.length > 1) {
      for (int i = 0; i < rawList.length; i++) {
        pathCombo.addItem(rawList[i].getFile());
      }
    }

    // there are no source paths available
    if (pathCombo.getModel().getSize() == 0) {
      // With no items at all, a placeholder is shown and OK is disabled, so searchPath is never
      // reached without a real path.
      String noSourcePath = ResourceStrings.getString(40);
      pathCombo.addItem(noSourcePath);
      okButton.setEnabled(false);
    }
    // Selects the first item: the project source path if it exists, otherwise the full source path
    // or the placeholder.
    pathCombo.setSelectedIndex(0);

    getContentPane().setLayout(borderLayout1);
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);

    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);

    // The check boxes start from the last saved options, which setOptions overwrites on each
    // search.
    SearchOptions options = SearchManager.getSavedOptions();
    caseSensitiveCheck.setSelected(options.isCaseSensitive());
    subdirectoriesCheck.setSelected(options.isRecurseDirectories());

    caseSensitiveCheck.setMnemonic('C');
    subdirectoriesCheck.setMnemonic('R');
    helpButton.setMnemonic('H');
}

  /**
   * Once the dialog is displayable, selects the search text and focuses the search combo so typing
   * replaces the last search.
   */
  public void addNotify() {
    super.addNotify();
    searchCombo.getEditor().selectAll();
    searchCombo.requestFocus();
  }

  public SearchSourcePathDialog(Browser browser) {
    this(browser, "Find in Source Path");
  }

  /**
   * Creates every widget before jbInit uses them. Any exception during layout or the project
   * lookup is printed, and the constructor still returns.
   */
  public SearchSourcePathDialog(Browser browser, String title) {
    super(browser, title, true);
    okButton = new JButton(ResourceStrings.getString(42));
    cancelButton = new JButton(ResourceStrings.getString(7));
    helpButton = new JButton(ResourceStrings.getString(74));
    borderLayout1 = new BorderLayout();
    searchLabel = new JLabel(ResourceStrings.getString(72));
    searchCombo = new JComboBox();
    pathLabel = new JLabel(ResourceStrings.getString(65));
    pathCombo = new JComboBox();
    caseSensitiveCheck = new JCheckBox(ResourceStrings.getString(8));
    subdirectoriesCheck = new JCheckBox(ResourceStrings.getString(49));
     try {
        this.browser = browser;
        jbInit();
        pack();
     }
     catch(Exception ex) {
        ex.printStackTrace();
     }
  }
}
