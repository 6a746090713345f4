package com.borland.primetime.vfs.ui;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

/**
 * Provides a file chooser dialog.
 *
 */
public class UrlChooser extends com.borland.primetime.ui.DefaultDialog implements UrlChooserHost {

  /**
   * List of registered UrlChooserPageFactories.
   */
  private static java.util.ArrayList registeredFactories;

  /**
   * The initial url for this invocation, or null.
   */
  private Url initialDir;
  /**
   * The most recently used "home" folder.
   */
  private static Url lastDir;
  /**
   * List of all URL filters passed to our chooser.
   */
  private java.util.ArrayList urlFilters = new java.util.ArrayList();

  /**
   * Records the user's selections.
   */
  private Url[] selectedUrls;

  /**
   * The first of the user's selections. Use getUrls() and getUrl()
   * rather than fetching this directly.
   */
  private Url selectedUrl;

  /**
   * The chooser mode passed to the page factories.
   */
  private int mode = 0;

  /**
   * Whether multiple selections are allowed.
   */
  private boolean multiSelection;

  /**
   * JButtons
   */
  private JButton okButton = new JButton(VfsUiResources.getString(30));
  private JButton cancelButton = new JButton(VfsUiResources.getString(1));
  private JButton helpButton = new JButton(VfsUiResources.getString(22));

  /**
   * Holds one tab per page factory when there is more than one page.
   */
  private JTabbedPane tabbedPane = new JTabbedPane();

  /**
   * The current visible and active child panel added to our frame.
   */
  private UrlChooserPage currentPage;

  /**
   * All the child panels.
   */
  private UrlChooserPage[] pages;
  /**
   * This array is parallel to pages: pages[i] comes from pageFactories[i]. Both arrays are sized
   * once in the constructor.
   */
  private UrlChooserPageFactory[] pageFactories;

  /**
   * The bounds are restored and saved on every show, so the size and position carry over between
   * chooser instances.
   */
  public static final GlobalProperty DIALOG_SIZE = new GlobalProperty("urlchooser", "bounds");

  /**
   * Creates all the tabs and corresponding pages.
   */
  private void createTabs() {
    for (int i = 0; i < pages.length; i++) {
      // Tabs start as empty placeholder panels, one per factory.
      tabbedPane.add(pageFactories[i].getName(), new javax.swing.JPanel());
    }
    Container contentPane = getContentPane();
    contentPane.add(tabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0), 0);

    // Update the chooser when tabs are switched.
    ChangeListener tabListener = new UrlChooserTabListener(this);
    tabbedPane.addChangeListener(tabListener);
    // The listener is added after the tabs exist, so it never saw the initial selection. It is
    // called once by hand to set that up.
    tabListener.stateChanged(null);
  }

  /**
   * Creates a single page for this chooser. Used when only one page
   * factory is available, so no tabs are shown.
   */
  private void createSinglePage() {
    // currentPage must be set before refreshPage, which does nothing while it is null.
    pages[0] = pageFactories[0].createUrlChooserPage(mode);
    pages[0].setHost(this);
    if (initialDir != null) {
      pages[0].setUrl(initialDir);
    }
    currentPage = pages[0];
    currentPage.setUrlFilters((UrlFilter[]) urlFilters.toArray(new UrlFilter[urlFilters.size()]));

    refreshPage();

    Container contentPane = getContentPane();
    contentPane.add(currentPage, new GridBagConstraints(
      0, 0, 1, 1,
      1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(0, 0, 0, 0),
      0, 0
    ), 0);
  }

  /**
   * Refresh the help button and the current page, if any.
   */
  private void refreshPage() {
    // Help is enabled only when a page exists and has a help topic.
    helpButton.setEnabled((currentPage != null && currentPage.getHelpTopic() != null));

    if (currentPage == null) return;
    currentPage.setMultiSelectionEnabled(multiSelection);
    currentPage.refresh();
  }

  /**
   * Builds the pages, restores the dialog bounds and shows the dialog.
   */
  public void show() {
    // A chooser with no filters gets an accept-all filter, so pages never receive an empty filter
    // list.
    if (urlFilters.size() == 0) {
      addUrlFilter(new AcceptAllFilter());
    }
    // Zero factories also takes the tab path and shows a pane with no tabs.
    if (pages.length == 1) {
      createSinglePage();
    } else {
      createTabs();
    }

    // refresh on activation
    addWindowListener(new ChooserActivationListener(this));

    // Retrieve dialog bounds from properties.
    setBoundsAsString(DIALOG_SIZE.getValue());
    // The prompt methods read the selection as soon as setVisible returns, so show must not return
    // before the dialog is closed. The bounds saved afterwards are the ones the user left.
    super.show();

    // Save dialog bounds to properties.
    DIALOG_SIZE.setValue(getBoundsAsString());
  }

  /**
   * Creates a chooser with the given mode and initial url.
   */
  public UrlChooser(Component parent, int urlExplorerMode, Url initialUrl) {
    // Pages are not built here but in show, so initialDir, filters and multi-selection can still
    // change until then.
    super(parent, "", true);
    mode = urlExplorerMode;
    this.initialDir = initialUrl;
    // Layout components.
    Container contentPane = getContentPane();
    contentPane.setLayout(new GridBagLayout());

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 0));
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    buttonPanel.add(helpButton);

    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
    okButton.addActionListener(new OkActionListener(this));
    cancelButton.addActionListener(new CloseActionListener(this));
    helpButton.addActionListener(new HelpActionListener(this));

    contentPane.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));

    // The factories are fixed here, so ones registered later never appear in this chooser.
    pageFactories = UrlChooser.getUrlChooserPageFactories(mode);
    pages = new UrlChooserPage[pageFactories.length];
  }

  public UrlChooser(Component parent, int urlExplorerMode) {
    // The chooser starts in the directory last recorded by any chooser, or with null if none was
    // recorded.
    this(parent, urlExplorerMode, lastDir);
  }

  public UrlChooser(Component parent, Url url) {
    this(parent, 0, url);
  }

  public UrlChooser(Component parent) {
    this(parent, 0);
  }

  /**
   * Returns the registered <code>UrlChooserPageFactory</code> instances that
   * support the given mode, in the order they were registered. The first call
   * initializes the 'UrlChooser' OpenTools category.
   *
   * @return the <code>UrlChooserPageFactory</code> instances
   */
  public synchronized static UrlChooserPageFactory[] getUrlChooserPageFactories(int mode) {
    UrlChooserPageFactory chooserFactory;

    // The list is created before the category is initialized, so registrations made during that
    // initialization are accepted.
    if (registeredFactories == null) {
      // initially create an empty list for the first registration
      registeredFactories = new java.util.ArrayList();

      // registers the factories of the 'UrlChooser' OpenTools category
      PrimeTime.initializeOpenTools("UrlChooser");
    }

    java.util.ArrayList returnList = new java.util.ArrayList();

    for (int i = 0; i < registeredFactories.size(); i++) {
      chooserFactory = (UrlChooserPageFactory) registeredFactories.get(i);
      if (chooserFactory.supportsMode(mode)) returnList.add(chooserFactory);
    }

    return (UrlChooserPageFactory[]) returnList.toArray(new UrlChooserPageFactory[returnList.size()]);
  }

  /**
   * <p>Registers a <code>UrlChooserPageFactory</code> instance.</p>
   *
   * <p>Can only be registered in the 'UrlChooser' openTools category.</p>
   *
   * @param providerToRegister the provider to register
   */
  public synchronized static void registerUrlChooserPageFactory(UrlChooserPageFactory providerToRegister) {
    // A null list means the category was never initialized; registering at any other point is
    // rejected.
    if (registeredFactories == null) {
      throw new com.borland.primetime.util.AssertionException("UrlChooserPageFactories must be registered in the 'UrlChooser' OpenTools category");
    }

    registeredFactories.add(providerToRegister);
  }

  /**
   * Convenient method to allow any component to set the last used dir
   */
  public static void setLastDir(Url[] lastDirs) {
    // A directory is recorded only when every selection resolves to the same one, with files
    // counting as their parent. /a/x and /a/y set /a. /a/x and /b/y, a null parent, or a null or
    // empty array leave lastDir unchanged.
    Url urlToTest = null;
    for (int i = 0; lastDirs != null && i < lastDirs.length; i++) {
      Url url = lastDirs[i];
      if (!VFS.isDirectory(url)) url = url.getParent();
      if (url != null && (urlToTest == null || urlToTest.equals(url))) {
        urlToTest = url;
      } else {
        return;
      }
    }
    if (urlToTest != null) {
      lastDir = urlToTest;
    }
  }

  /**
   * Convenient method to allow any component to set the last used dir
   */
  public static void setLastDir(Url lastDir) {
    UrlChooser.lastDir = lastDir;
  }

  public static Url getLastDir() {
    return lastDir;
  }

  /**
   * Prompts for files from the filesystem
   *
   * @param parent the Component over which to position the dialog
   * @param initialDir the Url the chooser should initially display or null for default
   */
  public static Url[] promptForUrls(Component parent, Url initialDir) {
    UrlChooser chooser = new UrlChooser(parent, 0);
    chooser.setMultiSelectionEnabled(true);
    // Assigning before setVisible takes effect because the pages are built in show. A null
    // argument keeps lastDir.
    if (initialDir != null) chooser.initialDir = initialDir;
    chooser.setVisible(true);
    // This is null unless a page called closeChooser.
    return chooser.selectedUrls;
  }

  /**
   * Prompts for a file from the filesystem
   *
   * @param parent the Component over which to position the dialog
   * @param initialDir the Url the chooser should initially display or null for default
   */
  public static Url promptForUrl(Component parent, Url initialDir) {
    UrlChooser chooser = new UrlChooser(parent, 0);
    chooser.setMultiSelectionEnabled(false);
    if (initialDir != null) chooser.initialDir = initialDir;
    chooser.setVisible(true);
    return chooser.selectedUrl;
  }

  /**
   * Prompts for 1 or more directories from the filesystem
   *
   * @param parent the Component over which to position the dialog
   * @param initialDir the Url the chooser should initially display or null for default
   * @param title the dialog title if any
   */
  public static Url[] promptForDirs(Component parent, Url initialDir, String title) {
    UrlChooser chooser = new UrlChooser(parent, 1);
    chooser.setTitle(title);
    chooser.setMultiSelectionEnabled(true);
    if (initialDir != null) chooser.initialDir = initialDir;
    chooser.setVisible(true);
    return chooser.getUrls();
  }

  /**
   * Prompts for 1 or more directories from the filesystem
   *
   * @param parent the Component over which to position the dialog
   * @param initialDir the Url the chooser should initially display or null for default
   *                   with the title "Select One or More Directories"
   */
  public static Url[] promptForDirs(Component parent, Url initialDir) {
    return promptForDirs(parent, initialDir, VfsUiResources.getString(32));
  }

  /**
   * Prompts for a single directory from the filesystem
   *
   * @param parent the Component over which to position the dialog
   * @param initialDir the Url the chooser should initially display or null for default
   * @param title the dialog title if any
   */
  public static Url promptForDir(Component parent, Url initialDir, String title) {
    UrlChooser chooser = new UrlChooser(parent, 1);
    chooser.setTitle(title);
    chooser.setMultiSelectionEnabled(false);
    if (initialDir != null) chooser.initialDir = initialDir;
    chooser.setVisible(true);
    return chooser.getUrl();
  }

  /**
   * Prompts for a single directory from the filesystem
   *
   * @param parent the Component over which to position the dialog
   * @param initialDir the Url the chooser should initially display or null for default
   *                   with the title "Select Directory"
   */
  public static Url promptForDir(Component parent, Url initialDir) {
    return promptForDir(parent, initialDir, VfsUiResources.getString(33));
  }

  // accessors for the helper classes of the chooser
  static UrlChooserPage getCurrentPage(UrlChooser chooser) {
    return chooser.currentPage;
  }

  static void setCurrentPage(UrlChooser chooser, UrlChooserPage page) {
    chooser.currentPage = page;
  }

  static JTabbedPane getTabs(UrlChooser chooser) {
    return chooser.tabbedPane;
  }

  static UrlChooserPage[] getPages(UrlChooser chooser) {
    return chooser.pages;
  }

  static UrlChooserPageFactory[] getFactories(UrlChooser chooser) {
    return chooser.pageFactories;
  }

  static int getMode(UrlChooser chooser) {
    return chooser.mode;
  }

  static java.util.ArrayList getFilters(UrlChooser chooser) {
    return chooser.urlFilters;
  }

  static Url getInitialUrl(UrlChooser chooser) {
    return chooser.initialDir;
  }

  static void selectedPageChanged(UrlChooser chooser) {
    chooser.refreshPage();
  }

  /**
   * Obtains all the urls for the user's selection.
   */
  public Url[] getUrls() {
    return selectedUrls;
  }

  /**
   * Obtains the first of the user's selection.
   */
  public Url getUrl() {
    return selectedUrl;
  }

  /**
   * Convenient way for chooser pages to exit
   */
  public void closeChooser(Url[] urls) {
    // The last directory is recorded before dispose, so the next chooser opens there.
    setLastDir(urls);
    // A null or empty selection gives a null first url. selectedUrls keeps the array exactly as it
    // was passed.
    selectedUrl = (urls == null || urls.length == 0) ? null : urls[0];
    selectedUrls = urls;
    dispose();
  }

  /**
   * Sets whether multiple selections are allowed.
   */
  public void setMultiSelectionEnabled(boolean multiSelection) {
    this.multiSelection = multiSelection;
    // The setting is applied at once if a page exists; otherwise it is stored and applied when
    // show builds the page.
    refreshPage();
  }

  /**
   * Returns whether multiple selections are allowed.
   */
  public boolean isMultiSelectionEnabled() {
    return multiSelection;
  }

  /**
   * Convenient way to prevent the chooser from entering unwanted directories.
   * May only be called before the chooser is displayed.
   */
  public void addUrlFilter(UrlFilter filter) {
    // The single-page path copies this list during show, so filters added later do not reach that
    // page.
    urlFilters.add(filter);
  }

  public void update(Graphics g) {
    // The default background clear is skipped, and the dialog is painted directly.
    paint(g);
  }
}
