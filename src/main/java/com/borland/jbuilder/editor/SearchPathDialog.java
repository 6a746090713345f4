/*
 * A modal dialog that collects a search string, file-name filters, case, subdirectory and
 * regular-expression flags, and a search scope, then passes them to SearchManager.searchPaths. The
 * scope is an entered directory, the folder of the active node, the project source path or the
 * full source path. The constructor creates the widgets and takes a starting search string from
 * the active text editor's selection, then calls jbInit to lay them out, load the histories and
 * restore the saved choices. Pressing OK runs validateOptions, then searchPath, which builds and
 * saves options through setOptions, then closeDialog, which detaches listeners and stores the
 * chosen scope in SEARCH_PATH.
 */
package com.borland.jbuilder.editor;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.PackageNode;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.editor.SearchManager;
import com.borland.primetime.editor.SearchOptions;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SearchPathDialog extends DefaultDialog
  implements ItemListener, ActionListener {

  /**
   * Persisted scope choice: 0 is the typed path, 1 the active node's folder, 2 the project source
   * path and 3 the full source path; jbInit maps any value other than 1 to 3 to the typed path
   * radio.
   */
  public static final GlobalIntegerProperty
    SEARCH_PATH = new GlobalIntegerProperty("editor.search", "search_path",
                                            0);

  protected JButton browsePathButton;

  protected JRadioButton fullRadio;
  protected JRadioButton projectRadio;
  protected JRadioButton curPathRadio;
  protected JRadioButton pathRadio;
  protected ButtonGroup pathGroup;

  protected JCheckBox regExpCheck;
  protected JCheckBox subdirectoriesCheck;
  protected JCheckBox caseSensitiveCheck;
  protected JComboBox pathCombo;
  protected JComboBox fileFilterCombo;
  protected JLabel fileFilterLabel;
  protected JComboBox searchCombo;
  protected JLabel searchLabel;
  protected JButton helpButton;
  protected JButton cancelButton;
  protected JButton okButton;
  protected ButtonStrip buttons = new ButtonStrip(FlowLayout.RIGHT, 0);

  /**
   * First line of the active editor's selection at construction time, or null when there is no
   * text viewer or no selection.
   */
  protected String initialText;

  protected Browser browser;

  /**
   * Reads every component, browser and initialText, so the constructor must create and set all of
   * them before calling it; it also wires listeners, loads history models and restores saved
   * options.
   */
  protected void jbInit() throws Exception {
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(searchLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 2), 0, 0));
    getContentPane().add(searchCombo, new GridBagConstraints(1, 0, 4, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 2, 4, 8), 0, 0));
    getContentPane().add(caseSensitiveCheck, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
    getContentPane().add(subdirectoriesCheck, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
    getContentPane().add(regExpCheck, new GridBagConstraints(3, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 8), 0, 0));
    getContentPane().add(fileFilterLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 4, 2), 0, 0));
    getContentPane().add(fileFilterCombo, new GridBagConstraints(1, 2, 4, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 2, 4, 8), 0, 0));
    JPanel rbPanel = new JPanel();
    rbPanel.setLayout(new GridBagLayout());
    rbPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(66)));
    rbPanel.add(pathRadio, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
    rbPanel.add(pathCombo, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
    rbPanel.add(browsePathButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0, 0));
    rbPanel.add(curPathRadio, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
    rbPanel.add(projectRadio, new GridBagConstraints(0, 2, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
    rbPanel.add(fullRadio, new GridBagConstraints(0, 3, 3, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));

    getContentPane().add(rbPanel, new GridBagConstraints(0, 3, 4, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 8, 4, 8), 0, 0));
    getContentPane().add(buttons, new GridBagConstraints(0, 4, 4, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
    buttons.add(okButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);
    browsePathButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    browsePathButton.addActionListener(new BrowseDirectoryListener(this, rbPanel));

    searchCombo.setModel(SearchManager.getSearchHistory());
    searchCombo.setEditable(true);
    searchCombo.getEditor().getEditorComponent().addKeyListener(new SearchComboKeyListener(this));
    searchCombo.getEditor().getEditorComponent().addFocusListener(new SearchPathFocusListener(this));
    // A non-empty selection wins over history: deselecting first keeps the typed text from being
    // bound to a history entry, otherwise the first history entry is shown.
    if((this.initialText != null) && (this.initialText.length() > 0)) {
      searchCombo.setSelectedIndex(-1);
      searchCombo.getEditor().setItem(this.initialText);
    }
    else if(searchCombo.getItemCount() > 0) {
      searchCombo.setSelectedIndex(0);
    }
    fileFilterCombo.setModel(SearchManager.getFileFilterHistory());
    fileFilterCombo.setEditable(true);
    fileFilterCombo.getEditor().getEditorComponent().addKeyListener(new SearchPathDialogKeyListener(this));
    // With an empty filter history the editor starts with "*.java" so the dialog is usable on
    // first run.
    if(fileFilterCombo.getModel().getSize() == 0) {
      fileFilterCombo.setSelectedIndex(-1);
      fileFilterCombo.getEditor().setItem("*.java");
    }
    else if(fileFilterCombo.getItemCount() > 0) {
      fileFilterCombo.setSelectedIndex(0);
    }
    fileFilterCombo.getEditor().getEditorComponent().addFocusListener(new FileFilterFocusListener(this));

    pathCombo.setModel(SearchManager.getPathHistory());
    pathCombo.setEditable(true);
    pathCombo.getEditor().getEditorComponent().addKeyListener(new PathComboKeyListener(this));
    pathCombo.setMaximumRowCount(6);

    // The active user project is cast to JBProject; its source path supplies the default directory
    // only when the path history is empty, and if both are empty the path editor is left
    // untouched.
    Url[] sp = ((JBProject) browser.getProjectView().getActiveUserProject()).getPaths().getSourcePath();

    if((pathCombo.getItemCount() > 0)) {
      pathCombo.setSelectedIndex(0);
    } else if(sp.length > 0) {
      pathCombo.setSelectedIndex(-1);
      pathCombo.getEditor().setItem(sp[0].getFile());
    }

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);

    // Listeners are attached before the saved radio is selected, so that selection fires
    // itemStateChanged and sets the path combo's enabled state to match.
    pathRadio.addItemListener(this);
    curPathRadio.addItemListener(this);
    projectRadio.addItemListener(this);
    fullRadio.addItemListener(this);

    pathGroup.add(pathRadio);
    pathGroup.add(curPathRadio);
    pathGroup.add(projectRadio);
    pathGroup.add(fullRadio);

    switch (SEARCH_PATH.getInteger()) {
      case 1:
        curPathRadio.setSelected(true);
        break;
      case 2:
        projectRadio.setSelected(true);
        break;
      case 3:
        fullRadio.setSelected(true);
        break;
      default:
        pathRadio.setSelected(true);
        break;
    }
    SearchOptions searchOptions = SearchManager.getSavedOptions();
    // With no active node there is no folder for the current-path scope, so that radio is hidden
    // and a saved choice of 1 falls back to the typed path.
    if((Browser.getActiveBrowser().getActiveNode() == null)) {
      if(curPathRadio.isSelected())
        pathRadio.setSelected(true);
      curPathRadio.disable();
      curPathRadio.setVisible(false);
    }

    // Checkbox states come from the options saved by the last setOptions call.
    caseSensitiveCheck.setSelected(searchOptions.isCaseSensitive());
    subdirectoriesCheck.setSelected(searchOptions.isRecurseDirectories());
    regExpCheck.setSelected(searchOptions.isRegExp());

    // Each mnemonic is the first character of its resource string.
    caseSensitiveCheck.setMnemonic(ResourceStrings.getString(9).charAt(0));
    subdirectoriesCheck.setMnemonic(ResourceStrings.getString(50).charAt(0));
    regExpCheck.setMnemonic(ResourceStrings.getString(52).charAt(0));
    pathRadio.setMnemonic(ResourceStrings.getString(45).charAt(0));
    curPathRadio.setMnemonic(ResourceStrings.getString(15).charAt(0));
    projectRadio.setMnemonic(ResourceStrings.getString(48).charAt(0));
    fullRadio.setMnemonic(ResourceStrings.getString(21).charAt(0));
    searchLabel.setDisplayedMnemonic(ResourceStrings.getString(60).charAt(0));
    searchLabel.setLabelFor(searchCombo.getEditor().getEditorComponent());
    fileFilterLabel.setDisplayedMnemonic(ResourceStrings.getString(18).charAt(0));
    fileFilterLabel.setLabelFor(fileFilterCombo.getEditor().getEditorComponent());

  }

  /**
   * Width is fixed at 420 while the height still comes from the layout.
   */
  public Dimension getPreferredSize() {
    Dimension pref = super.getPreferredSize();
    pref.width = 420;
    return pref;
  }

  /**
   * Focus is requested only after addNotify has made the dialog displayable, so the search field
   * gets it when the dialog opens.
   */
  public void addNotify() {
    super.addNotify();
    searchCombo.requestFocus();
  }

  public SearchPathDialog(Browser father) {
    this(father, ResourceStrings.getString(64));
  }

  /**
   * Overrides whatever jbInit chose for the path with the package's folder under the first source
   * root, e.g. root /src and package com.foo give /src/com/foo; with no source roots the jbInit
   * default stays.
   */
  public SearchPathDialog(Browser father, PackageNode pn) {
    this(father);
    Url[] sp = ((JBProject) father.getProjectView().getActiveUserProject()).getPaths().getSourcePath();
    if (sp.length > 0) {
      pathCombo.setSelectedIndex(-1);
      String path = sp[0].getFile() + '/' +
        pn.getName().replace('.', '/');
      pathCombo.getEditor().setItem(path);
    }
  }

  /**
   * All components are created before jbInit because it lays them out; any exception from jbInit
   * or pack is printed and the constructor still returns normally.
   */
  public SearchPathDialog(Browser father, String title) {
    super(father, title, true);
    okButton = new JButton(ResourceStrings.getString(42));
    cancelButton = new JButton(ResourceStrings.getString(7));
    helpButton = new JButton(ResourceStrings.getString(25));
    searchLabel = new JLabel(ResourceStrings.getString(72));
    searchCombo = new SearchPathPathCombo(this);
    fileFilterLabel = new JLabel(ResourceStrings.getString(17));
    fileFilterCombo = new SearchPathSearchCombo(this);
    pathCombo = new SearchPathFilterCombo(this);
    caseSensitiveCheck = new JCheckBox(ResourceStrings.getString(8));
    subdirectoriesCheck = new JCheckBox(ResourceStrings.getString(49));
    regExpCheck = new JCheckBox(ResourceStrings.getString(51));
    pathGroup = new ButtonGroup();
    pathRadio = new JRadioButton(ResourceStrings.getString(44));
    curPathRadio = new JRadioButton(ResourceStrings.getString(46));
    projectRadio = new JRadioButton(ResourceStrings.getString(47));
    fullRadio = new JRadioButton(ResourceStrings.getString(20));
    browsePathButton = new JButton();
    try {
      this.browser = father;
      // retrieve currently selected search text
      Node activeNode = father.getActiveNode();
      // Only text viewers supply a selection; a multi-line selection is cut at the first newline,
      // so "foo\nbar" becomes "foo".
      if(activeNode != null) {
        NodeViewer nv = father.getActiveViewer(activeNode);
        if(nv instanceof AbstractTextNodeViewer) {
          this.initialText = ((AbstractTextNodeViewer) nv).getEditor().getSelectedText();
          if(this.initialText != null) {
            int i = this.initialText.indexOf('\n');
            if(i != -1) {
              this.initialText = this.initialText.substring(0, i);
            }
          }
        }
      }
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Called for every radio change, so the path combo is editable only while the typed path scope
   * is selected.
   */
  public void itemStateChanged(ItemEvent e) {
    pathCombo.setEnabled(pathRadio.isSelected());
  }

  /**
   * After validation passes the dialog closes whether or not searchPath started a search; Cancel
   * closes without searching but still saves the scope.
   */
  public void actionPerformed(ActionEvent ae) {
    Object src = ae.getSource();
    if(src == okButton) {
      if(validateOptions() == true) {
        searchPath();
        closeDialog();
      }
    }
    else if(src == cancelButton) {
      closeDialog();
    }
    else if(src == helpButton) {
      showHelp();
    }
  }
  protected void showHelp() {
    PrimetimeHelp.TOPIC_DSrchPath.show(this);
  }
  /**
   * The scope index is written to SEARCH_PATH on every close, so the next dialog reopens on the
   * same radio.
   */
  protected void closeDialog() {
    okButton.removeActionListener(this);
    cancelButton.removeActionListener(this);
    helpButton.removeActionListener(this);
    pathRadio.removeItemListener(this);
    curPathRadio.removeItemListener(this);
    projectRadio.removeItemListener(this);
    fullRadio.removeItemListener(this);
    if(fullRadio.isSelected())
      SEARCH_PATH.setInteger(3);
    else if(projectRadio.isSelected())
      SEARCH_PATH.setInteger(2);
    else if(curPathRadio.isSelected())
      SEARCH_PATH.setInteger(1);
    else
      SEARCH_PATH.setInteger(0);

    setVisible(false);
    dispose();
  }

  /**
   * Obtains options from the search dialog and searches the selected path.
   * @return Returns true if search started and false if not.  Returns true even
   * if no matches were found.
   */
  protected boolean searchPath() {
    // setOptions records the search text and filter in the histories and saves the options before
    // any scope is checked, so those are kept even if this method returns false.
    SearchOptions options = setOptions();
    // Filters come from the options built by setOptions, which replaces the saved filters only
    // when at least one token was parsed; an empty array stops here without searching.
    RegularExpression[] ff = options.getFilenameFilters();
    if (ff.length == 0)
      return false;

    JBProject p = (JBProject) browser.getProjectView().getActiveUserProject();
    Url[] pathUrls = null;
    // Typed path: the editor text becomes a File and then a Url; if that conversion throws, the
    // trace is printed and no search runs, and the path enters the history only on success.
    if (pathRadio.isSelected()) {
      String path = pathCombo.getEditor().getItem().toString();
      File f = new File(path);
      try {
        Url u = new Url(f);
        pathUrls = new Url[]{u};
        SearchManager.addPathText(path);
      }
      catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }
    else if (curPathRadio.isSelected()) {
      // Current path: the active node is cast to UrlNode and its parent folder is searched; jbInit
      // hides this radio when there is no active node.
      UrlNode n = (UrlNode) browser.getActiveNode();
      Url u = n.getUrl();
      pathUrls = new Url[]{u.getParent()};
      SearchManager.addPathText(pathUrls[0].getFileObject().toString());
    }
    else {
      // Project scope uses only the source path, full scope the full source path; if neither radio
      // is selected pathUrls stays null when passed on.
      PathSet paths = p.getPaths();
      if (projectRadio.isSelected()) {
        pathUrls = paths.getSourcePath();
      }
      else if (fullRadio.isSelected()) {
        pathUrls = paths.getFullSourcePath();
      }
    }
    SearchManager.searchPaths(browser, p, pathUrls, options);
    return true;
  }

  protected boolean validateOptions() {
    // Text after the first newline is dropped the same way as in setOptions, so the checked string
    // matches the one searched.
    String search = searchCombo.getEditor().getItem().toString();
    int i = search.indexOf('\n');
    if(i != -1)
      search = search.substring(0, i);

    // Each failed check shows an error, moves focus to the offending field and returns false, so
    // the dialog stays open.
    if (search.length() == 0) {
      JOptionPane.showMessageDialog(this, ResourceStrings.getString(5), ResourceStrings.getString(59), JOptionPane.ERROR_MESSAGE);
      searchCombo.requestFocus();
      return false;
    }

    String fileFilters = fileFilterCombo.getEditor().getItem().toString();
    if (fileFilters.length() == 0) {
      JOptionPane.showMessageDialog(this, ResourceStrings.getString(39), ResourceStrings.getString(59), JOptionPane.ERROR_MESSAGE);
      fileFilterCombo.requestFocus();
      return false;
    }

    // The typed directory is checked for existence only when its scope is selected; other scopes
    // skip this.
    if (pathRadio.isSelected()) {
      String path = pathCombo.getEditor().getItem().toString();
      File f = new File(path);
      if (!f.exists()) {
        JOptionPane.showMessageDialog(this, Strings.format(ResourceStrings.getString(43), path), ResourceStrings.getString(59), JOptionPane.ERROR_MESSAGE);
        pathCombo.requestFocus();
        return false;
      }
    }
    // Rejects search text made only of wildcards, e.g. "*?*" fails while "a*" passes at its first
    // character; i is reused as the loop index.
    char[] schars = search.toCharArray();
    for (i = 0; i < schars.length; ++i) {
      if (schars[i] != '*' && schars[i] != '?') {
        return true;
      }
    }
    JOptionPane.showMessageDialog(this, ResourceStrings.getString(73), ResourceStrings.getString(59), JOptionPane.ERROR_MESSAGE);
    searchCombo.requestFocus();
    return false;
  }

  /**
   * JAVA_FILES is the fallback filter when building the filter list throws.
   */
  protected static RegularExpression JAVA_FILES = new RegularExpression("*.java");
  protected static RegularExpression ALL_FILES = new RegularExpression("*.*");

  protected SearchOptions setOptions() {
    // Starts from the saved options and overwrites the fields this dialog controls.
    SearchOptions options = new SearchOptions(SearchManager.getSavedOptions());
    String search = searchCombo.getEditor().getItem().toString();
    int i = search.indexOf('\n');
    if(i != -1)
      search = search.substring(0, i);
    options.setSearchText(search);
    SearchManager.addSearchText(search);
    options.setCaseSensitive(caseSensitiveCheck.isSelected());
    options.setRecurseDirectories(subdirectoriesCheck.isSelected());
    options.setRegExp(regExpCheck.isSelected());
    String fileFilters = fileFilterCombo.getEditor().getItem().toString();
    try {
      // Filters split on semicolons, commas or spaces, e.g. "*.java; *.jsp" yields two filters
      // because runs of delimiters give no empty tokens; the raw text, not the tokens, goes into
      // the history.
      StringTokenizer st = new StringTokenizer(fileFilters, ";, ");
      RegularExpression[] ff = new RegularExpression[st.countTokens()];
      int tc = 0;
      while (st.hasMoreElements()) {
        ff[tc++] = new RegularExpression(st.nextToken());
      }
      if (ff.length > 0) {
        options.setFilenameFilters(ff);
        SearchManager.addFileFilterText(fileFilters);
      }
    }
    catch (Exception e) {
      options.setFilenameFilters(new RegularExpression[]{JAVA_FILES});
    }
    // The saved options become the defaults that jbInit reads for the checkboxes next time.
    SearchManager.setSavedOptions(options);
    return options;
  }

  public static BrowserAction
      ACTION_SearchPackage = new SearchPackageAction(ResourceStrings.getString(61),
          ResourceStrings.getString(63).charAt(0),
          ResourceStrings.getString(62),
          BrowserIcons.ICON_FIND);

  /**
   * The version arguments are ignored; registering the provider with ProjectView is the only step.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    ProjectView.
        registerContextActionProvider(new PackageContextActionProvider());
  }
}
