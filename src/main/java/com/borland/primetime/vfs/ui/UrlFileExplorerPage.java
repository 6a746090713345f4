/*
 * File chooser page that pairs the inherited directory tree with a flat list of the selected
 * directory's entries, plus a file-name field and a filter combo box. dirSelectionChanged runs on
 * filter changes and mode switches and is the documented directory-selection hook; it lists the
 * directory's children through setNodes. Selecting list entries copies a file name into the field,
 * and typing in the field clears the list selection. okPressed takes the list selection, or the
 * field text resolved against the current directory. It then enters a single directory or closes
 * the chooser with the non-directory URLs.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.ui.Splitter;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class UrlFileExplorerPage extends UrlExplorerPage {
  /**
   * List of the current directory's entries, shown as a tree whose hidden root is rootNode.
   */
  private UrlTree fileTree;
  private JScrollPane fileScrollPane;

  /**
   * When not null then this is the most recently selected, but non-existent
   * node.
   */
  private UrlTreeNode lastMissingNode;

  // file-chooser mode components
  private LazyTreeNode rootNode;
  /**
   * Model of fileTree; after rootNode's children are replaced it must be told through
   * nodeStructureChanged, or the tree keeps showing the old rows.
   */
  private DefaultTreeModel treeModel;
  /**
   * Holds the directory pane and the list side by side, and sits in the panel only in dir mode.
   */
  private Splitter splitter;
  private JTextField fileField;
  private JComboBox filterCombo;
  /**
   * Replaced wholesale by setUrlFilters.
   */
  private DefaultComboBoxModel filterModel;

  private DocumentListener fileTextListener;

  /**
   * True shows the split layout and hides directories from the list; the constructor starts in dir
   * mode.
   */
  private boolean dirMode;

  // accessors for the helper classes of this page
  static boolean isDirMode(UrlFileExplorerPage page) {
    return page.dirMode;
  }

  /**
   * Lets DirModeAction run the private setDirMode from outside the class.
   */
  static void changeDirMode(UrlFileExplorerPage page, boolean dirMode) {
    page.setDirMode(dirMode);
  }

  /**
   * Lets PageSelectionListener reach the private updateFileField.
   */
  static void fileSelectionChanged(UrlFileExplorerPage page) {
    page.updateFileField();
  }

  private void addActions() {
    // The mode toggle is inserted at the front of mainGroup, ahead of any inherited actions; the
    // delete action is appended at the end.
    mainGroup.add(0,
                  new DirModeAction(this,
                                    VfsUiResources.getString(38),
                                    VfsUiResources.getString(40).charAt(0),
                                    VfsUiResources.getString(39),
                                    UrlExplorerIcons.ICON_TREE));
    mainGroup.add(new FileDeleteAction(this,
                                       VfsUiResources.getString(2),
                                       'd',
                                       VfsUiResources.getString(10),
                                       UrlExplorerIcons.ICON_DELETE));
  }

  private void initFilterCombo() {
    // The combo box uses a heavyweight popup.
    filterCombo.setLightWeightPopupEnabled(false);
    filterCombo.setRenderer(new FilterCellRenderer());
    // Picking another filter re-runs dirSelectionChanged, so the list is filtered again.
    filterCombo.addActionListener(new DirSelectionListener(this));
  }

  private void setDirMode(boolean dirMode) {
    this.dirMode = dirMode;

    // Both layouts use the same cell: row 1, columns 1 to 4, taking all spare space.
    GridBagConstraints constraints = new GridBagConstraints(
        1, 1, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(0, 0, 8, 8), 0, 0);

    // ensure that no components have this parent
    remove(dirScrollPane);
    remove(fileScrollPane);
    remove(splitter);

    if (dirMode) {
      // Each slot is emptied before being refilled, so both panes are attached again. File mode
      // adds fileScrollPane straight to this panel, which moves it out of its earlier parent.
      splitter.setFirstComponent(null);
      splitter.setFirstComponent(dirScrollPane);
      splitter.setSecondComponent(null);
      splitter.setSecondComponent(fileScrollPane);
      add(splitter, constraints);
    }
    else {
      add(fileScrollPane, constraints);
    }

    // the selection changes
    dirSelectionChanged();

    // update the display
    revalidate();
    // dirSelectionChanged above rebuilt the list because the mode decides whether directories
    // appear. revalidate and repaint then lay out the swapped components.
    repaint();
  }

  private void setNodes(UrlTreeNode[] nodes) {
    // Sorts the caller's array in place by UrlTreeNode's natural order.
    Arrays.sort(nodes);

    // store the selections if at all possible, but first sort the nodes
    ArrayList selectedNodeURLs = fileTree.getSelectionState();
    // Selection is saved before the children change and handed back after the model is notified,
    // so setSelectionState can reselect from it.
    rootNode.setNodes(nodes);
    treeModel.nodeStructureChanged(rootNode);
    // restore the selection state
    fileTree.setSelectionState(selectedNodeURLs);
  }

  // UrlChooserPage implementation
  // ----------------------------------------------------------------------------

  public HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_DSelectFile;
  }

    public void okPressed(boolean enterDir) {
        // Example: nothing selected in the list, current directory /home/u, field text "sub\a.txt"
        // on Windows. The backslash becomes '/' and getRelativeUrl resolves "sub/a.txt" against
        // /home/u.
        Url[] selectedUrls = getSelectedUrls();
        if (selectedUrls == null || selectedUrls.length == 0) {
            // nothing is selected in the file tree, use the file-field

            Url selectedDir = dirTree.getSelectedUrl();
            String filename = fileField.getText();
            // No current directory or an empty field leaves the chooser open.
            if ((selectedDir == null) || (filename.length() == 0)) {
                return;
            }

            // canonicalize the file text
            filename = filename.replace(File.separatorChar, '/');

            // try to resolve the file, relative to the current dir
            selectedUrls = new Url[] {selectedDir.getRelativeUrl(filename)};
        }

        // A single directory, from the list or the field, is entered rather than returned, and the
        // chooser stays open.
        if ((selectedUrls.length == 1) && VFS.isDirectory(selectedUrls[0])) {
            setDir(selectedUrls[0]);
            return;
        }

        // filter out all url's that are directories
        ArrayList answers = new ArrayList();
        // With several entries, directories are dropped: [dirA, b.txt] closes with [b.txt], and a
        // selection of only directories closes nothing.
        for (int i = 0; i < selectedUrls.length; i++) {
            Url url = selectedUrls[i];
            if (!VFS.isDirectory(url)) {
                answers.add(url);
            }
        }

        if (answers.size() > 0) {
            closeChooser( (Url[])answers.toArray(new Url[answers.size()]));
        }
    }

  // inherit doc
  public void okPressed() {
      // Plain OK takes the same path with enterDir false.
      okPressed(false);
  }

  // inherit doc
  public void setMultiSelectionEnabled(boolean multiSelectionEnabled) {
    // Only the list gets this mode; dirTree stays single-selection as the constructor set it.
    fileTree.getSelectionModel().setSelectionMode(
        multiSelectionEnabled
        ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
        : TreeSelectionModel.SINGLE_TREE_SELECTION);
  }

  // UrlFileExplorerPage implementation
  // ----------------------------------------------------------------------------

  /** Called to delete the selected files and folders. */
  public void deleteSelection() {
    Url[] selectedUrls = getSelectedUrls();

    // In dir mode an empty list selection falls back to the current directory, matching
    // FileDeleteAction's enabled rule. In file mode it deletes nothing.
    if ( (selectedUrls == null || selectedUrls.length == 0) &&
        dirMode) {
      // when in dir-mode, this element represents the tree's current dir.
      Url dir = getDir();
      if (dir != null) {
        selectedUrls = new Url[] {dir};
      }
    }
    if (selectedUrls == null || selectedUrls.length == 0) {
      return;
    }

    // One item's message names its file, several share a generic text. Only OK deletes.
    if (JOptionPane.showConfirmDialog(this,
                                      selectedUrls.length == 1
                                      ? Strings.format(VfsUiResources.getString(8),
                                          selectedUrls[0].getFile())
                                      : VfsUiResources.getString(7),
                                      VfsUiResources.getString(9),
                                      JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
      // delete the selected files
      for (int i = 0; i < selectedUrls.length; i++) {
        // Failures are reported per file and the loop moves on to the next URL. refresh runs
        // afterwards regardless.
        try {
          VFS.delete(selectedUrls[i]);
        }
        catch (IOException ioe) {
          // inform user
          JOptionPane.showMessageDialog(this,
                                        Strings.format(VfsUiResources.getString(34),
              selectedUrls[i].getFile()), VfsUiResources.getString(4),
                                        JOptionPane.ERROR_MESSAGE);
        }
      }

      // reload the tree
      refresh();
    }
  }

  /** Called whenever the dir-tree selection changes. */
  public void dirSelectionChanged() {
    // Exactly one selected directory is needed to list contents. None or several clear the list,
    // though the combo box still receives the selection.
    UrlTreeNode[] selectedNodes = dirTree.getSelectedNodes();

    dirComboBox.setValue(selectedNodes);

    if ( (selectedNodes == null) || (selectedNodes.length != 1)) {
      setNodes(EMPTY_URL_NODES);
      return;
    }

    UrlTreeNode[] nodes = EMPTY_URL_NODES;
    // When the same missing directory is selected again, the existence check is skipped and the
    // list stays empty. A different node is checked with VFS.exists, and an existing one clears
    // the marker.
    if (selectedNodes[0] != lastMissingNode) {
      if (VFS.exists(selectedNodes[0].getUrl())) {
        nodes = selectedNodes[0].getAllChildren();
        lastMissingNode = null;
      }
      else {
        lastMissingNode = selectedNodes[0];
      }
    }
    ArrayList nodeList = new ArrayList();

    // The filter applies only to files: directories are always dropped in dir mode and always kept
    // otherwise. With no filter every file passes. Example: in dir mode, children [src, a.java,
    // b.txt] with a filter accepting only a.java give [a.java].
    UrlFilter currentFilter = (UrlFilter)filterCombo.getSelectedItem();
    for (int i = 0; i < nodes.length; i++) {
      UrlTreeNode node = nodes[i];

      if (node.isDirectory()) {
        if (dirMode) {
          continue;
        }
      }
      else {
        // filter the node on the selected filter, if present
        Url url = node.getUrl();
        if ( (currentFilter != null) &&
            !currentFilter.accept(url)
            ) {
          continue;
        }
      }

      nodeList.add(node);
    }

    setNodes( (UrlTreeNode[])nodeList.toArray(new UrlTreeNode[nodeList.size()]));
  }

  /** Copies the name of the selected file into the file field. */
  private void updateFileField() {
    // An empty selection leaves the field untouched, several entries clear it, and one file puts
    // its name there. One directory leaves the text as it was.
    Url[] selectedUrls = getSelectedUrls();
    if ( (selectedUrls == null) || (selectedUrls.length == 0)) {
      return;
    }
    if (selectedUrls.length > 1) {
      fileField.setText("");
    } else if (!VFS.isDirectory(selectedUrls[0])) {
      fileField.setText(selectedUrls[0].getName());
    }
  }

  /** Clears the file tree selection when the user edits the file field. */
  public void fileTextEdited() {
    // Only edits made while the field has focus clear the list selection. Text set by
    // updateFileField or setUrl while focus is elsewhere therefore keeps the selection.
    if (fileField.hasFocus()) {
      fileTree.setSelectionPath(null);
    }
  }

  public UrlFileExplorerPage() {
    // All components are created first, because addActions, initFilterCombo and the layout below
    // use them.
    fileTree = new UrlTree(true);
    fileScrollPane = new ShortScrollPane(fileTree);

    rootNode = new LazyTreeNode();
    treeModel = new DefaultTreeModel(rootNode);

    splitter = new Splitter(false, 3);
    // create the file-text and filter combo boxes
    fileField = new JTextField();
    filterCombo = new JComboBox();
    filterModel = new DefaultComboBoxModel();
    fileTextListener = new FileTextListener(this);

    addActions();
    initFilterCombo();

    favoritesToolBar.setBorder(UIManager.getBorder("TextField.border"));
    // Toolbar in column 0 over rows 1 to 3. Row 1 later holds the splitter or the list, row 2 the
    // file field and row 3 the filter.
    add(favoritesToolBar, new GridBagConstraints(0, 1, 1, 3, 0.0, 1.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.VERTICAL,
                                                 new Insets(0, 8, 8, 8), 0, 0));

    // add the extra row elements
    JLabel fileLabel = new JLabel(VfsUiResources.getString(16));
    fileLabel.setDisplayedMnemonic(VfsUiResources.getString(17).charAt(0));
    fileLabel.setLabelFor(fileField);
    add(fileLabel,
        new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                               GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
    add(fileField,
        new GridBagConstraints(2, 2, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 8), 0, 0), 0);

    JLabel filterLabel = new JLabel(VfsUiResources.getString(18));
    filterLabel.setDisplayedMnemonic(VfsUiResources.getString(19).charAt(0));
    filterLabel.setLabelFor(filterCombo);
    add(filterLabel,
        new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                               GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
    add(filterCombo,
        new GridBagConstraints(2, 3, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 8), 0, 0));

    // initialize the dirTree and fileTree
    dirTree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);

    // dirTree was made single-selection above because dirSelectionChanged lists contents only for
    // exactly one node.
    fileTree.setModel(treeModel);
    // Hiding the root makes rootNode's children appear as a flat list.
    fileTree.setRootVisible(false);

    // update the file field on selection change
    fileTree.addTreeSelectionListener(new PageSelectionListener(this));

    // setup the splitter
    splitter.setProportion(0.6f);

    // Order matters: refresh reloads dirTree, setDirMode(true) installs the splitter and fills the
    // list, then setDir selects the canonical working directory. If canonicalizing fails, no
    // directory is selected.
    refresh();
    setDirMode(true);
    try {
      setDir(new Url(new File(".").getCanonicalFile()));
    }
    catch (IOException ioe) {
      // do nothing on error
    }

    // register the fileText change listener
    fileField.getDocument().addDocumentListener(fileTextListener);

    fileTree.addKeyListener(navigateListener);
    fileTree.addMouseListener(navigateListener);
  }

  public Url getSelectedUrl() {
    // Uses only the first selected path; the cast assumes list rows are UrlTreeNodes.
    TreePath selectionPath = fileTree.getSelectionPath();
    if (selectionPath == null) {
      return null;
    }
    UrlTreeNode selectedNode = (UrlTreeNode) selectionPath.
        getLastPathComponent();
    if (selectedNode == null) {
      return null;
    }
    return selectedNode.getUrl();
  }

  public Url[] getSelectedUrls() {
    // JTree returns null when nothing is selected, but an empty array can come back when no
    // selected row is a UrlTreeNode, so callers test both.
    TreePath[] selectionPaths = fileTree.getSelectionPaths();
    if (selectionPaths == null) {
      return null;
    }
    ArrayList urlList = new ArrayList();
    for (int i = 0; i < selectionPaths.length; i++) {
      Object path = selectionPaths[i].getLastPathComponent();
      if (path instanceof UrlTreeNode) {
        urlList.add( ( (UrlTreeNode) path).getUrl());
      }
    }
    return (Url[])urlList.toArray(new Url[urlList.size()]);
  }

  /**
   * Current dir.
   */
  public Url getDir() {
    // The current directory exists only as dirTree's selection.
    return dirTree.getSelectedUrl();
  }

  /**
   * Refreshes the directory tree.
   */
  public void refresh() {
    dirTree.refresh();
  }

  /**
   * Sets the current dir.
   */
  public void setDir(Url dirUrl) {
    TreePath selectedPath = dirTree.getPath(dirUrl);
    if (selectedPath != null) {
        // makeVisible expands only the ancestors, leaving the directory's own node collapsed.
        dirTree.makeVisible(selectedPath);
    }
    dirTree.setSelectionPath(selectedPath);
    dirTree.scrollSelectionToVisible();

    // An unknown URL clears the tree selection, yet the combo box still shows a node built from
    // it.
    if ( (selectedPath == null) && (dirUrl != null)) {
      dirComboBox.setValue(new UrlTreeNode(this, dirUrl));
    }
  }

  /**
   * Selects the given directory, or the given file and its parent directory.
   */
  public void setUrl(Url fileUrl) {
    // A null URL clears only the field; the current directory stays.
    if (fileUrl == null) {
      fileField.setText("");
      return;
    }
    if (VFS.isDirectory(fileUrl)) {
      setDir(fileUrl);
    }
    else {
      // For a file, the parent becomes the current directory if there is one, and the name goes
      // into the field. An OK with nothing selected in the list can then resolve that name against
      // the directory.
      Url parentUrl = fileUrl.getParent();
      if (parentUrl != null) {
        setDir(parentUrl);
      }
      fileField.setText(fileUrl.getName());
    }
  }

  /**
   * filters must be non-null. The first element added becomes the new model's selection; an empty
   * array leaves no filter, so every file is listed.
   */
  public void setUrlFilters(UrlFilter[] filters) {
    // replace the existing filter model
    filterModel = new DefaultComboBoxModel();
    for (int i = 0; i < filters.length; i++) {
      filterModel.addElement(filters[i]);
    }
    filterCombo.setModel(filterModel);
  }

  /**
   * Registers the factory for this page with the Url chooser.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // register this UrlFileExplorerPage with the Url chooser
    UrlChooser.registerUrlChooserPageFactory(new FileExplorerPageFactory(
        VfsUiResources.getString(15)));
  }
}
