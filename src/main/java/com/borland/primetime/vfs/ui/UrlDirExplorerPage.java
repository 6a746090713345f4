/*
 * Directory chooser page: inherited favorites toolbar beside the inherited directory tree, with
 * the combo box mirroring the tree's selection. The current directory is only the tree's
 * selection, so getDir, okPressed and deleteSelection all read dirTree. Plain OK closes the
 * chooser with every selected directory, while okPressed(true) on exactly one directory navigates
 * into it instead. Deletion asks first, reports each failing URL on its own and reloads the tree.
 */
package com.borland.primetime.vfs.ui;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class UrlDirExplorerPage extends UrlExplorerPage {

  public UrlDirExplorerPage() {
    // class to perform delete operation
    mainGroup.add(new DeleteSelectionAction(this,
                                            VfsUiResources.getString(2),
                                      VfsUiResources.getString(5).charAt(0),
                                            VfsUiResources.getString(3),
                                            UrlExplorerIcons.ICON_DELETE));

    // setup the scrollpane with favorites bar
    favoritesToolBar.setBorder(UIManager.getBorder("TextField.border"));
    // The toolbar fills column 0 across rows 1 to 3 and stretches only vertically.
    add(favoritesToolBar, new GridBagConstraints(0, 1, 1, 3, 0.0, 1.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.VERTICAL,
                                                 new Insets(0, 8, 8, 8), 0, 0));

    // The tree pane spans columns 1 to 4 and takes all spare width and height; index 0 puts it
    // first in the component list.
    add(dirScrollPane, new GridBagConstraints(1, 1, 4, 1, 1.0, 1.0,
                                              GridBagConstraints.CENTER,
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 0, 8, 8), 0, 0)
        , 0);
    // The tree is reloaded before setDir looks the start directory up in it.
    refresh();

    // Starts at the process working directory, given as the relative path "." without
    // canonicalizing it.
    setDir(new Url(new File(".")));
    // The inherited navigateListener receives both key and mouse events from the tree.
    dirTree.addKeyListener(navigateListener);
    dirTree.addMouseListener(navigateListener);
  }

  // ----------------------------------------------------------------------------
  // UrlExplorerPage implementation
  // ----------------------------------------------------------------------------

  public HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_DSelectDir;
  }

  // inherit doc
  public void setUrlFilters(UrlFilter[] filters) {
  }

  // inherit doc
  public void okPressed() {
      // With enterDir false, OK never navigates and always closes with a non-empty selection.
      okPressed(false);
  }

  // inherit doc
  public void setMultiSelectionEnabled(boolean multiSelectionEnabled) {
    // Multi-selection allows any set of rows; otherwise at most one row can be selected.
    dirTree.getSelectionModel().setSelectionMode(
        multiSelectionEnabled
        ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
        : TreeSelectionModel.SINGLE_TREE_SELECTION);
  }

  // ----------------------------------------------------------------------------
  // UrlDirExplorerPage implementation
  // ----------------------------------------------------------------------------

    public void okPressed(boolean enterDir) {
        // Example: with one directory selected, okPressed(true) moves into it and keeps the
        // chooser open. With two selected, or with enterDir false, the chooser closes with all of
        // them. No selection returns without closing.
        Url[] selectedUrls = dirTree.getSelectedUrls();

        if (selectedUrls == null) {
            return;
        }

        if (selectedUrls != null && selectedUrls.length == 1) {
            // enter a single selected directory when asked to
            if (VFS.isDirectory(selectedUrls[0]) && enterDir) {
                setDir(selectedUrls[0]);
                return;
            }
        }

        // Only a non-empty selection closes the chooser.
        if (selectedUrls.length > 0) {
            // otherwise, return directory
            closeChooser(selectedUrls);
        }
    }

  /** Called to delete the selected files and folders. */
  public void deleteSelection() {
    Url[] selectedUrls = dirTree.getSelectedUrls();
    if (selectedUrls == null || selectedUrls.length == 0) {
      return;
    }

    // One item gets a message formatted with its file, several get a generic text. Cancel or
    // closing the dialog deletes nothing.
    if (JOptionPane.showConfirmDialog(this,
                                      selectedUrls.length == 1
                                      ? Strings.format(VfsUiResources.getString(8),
                                          selectedUrls[0].getFile())
                                      : VfsUiResources.getString(6),
                                      VfsUiResources.getString(9),
                                      JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
      // delete the selected files
      for (int i = 0; i < selectedUrls.length; i++) {
        // Each URL is deleted on its own, so an IOException shows an error naming that file and
        // the loop continues. The tree is reloaded afterwards either way.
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
    // The combo box receives the whole selected-node array, which may be null or hold several
    // nodes.
    dirComboBox.setValue(dirTree.getSelectedNodes());
  }

  /**
   * Current dir.
   */
  public Url getDir() {
    // Null when nothing is selected in the tree.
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
    // getPath yields null for a URL with no node in the tree; setSelectionPath(null) then clears
    // the selection.
    TreePath selectedPath = dirTree.getPath(dirUrl);
    if (selectedPath != null) {
        // expandPath opens the directory itself so its children show, not just its ancestors.
        dirTree.expandPath(selectedPath);
    }
    dirTree.setSelectionPath(selectedPath);
    dirTree.scrollSelectionToVisible();

    // For an unknown but non-null URL, the combo box still shows a node built from it.
    if ((selectedPath == null) && (dirUrl != null)) {
      dirComboBox.setValue(new UrlTreeNode(UrlDirExplorerPage.this, dirUrl));
    }
  }

  public void setUrl(Url url) {
    // Any URL, file or directory, goes straight to setDir.
    setDir(url);
  }

  /**
   * Registers the factory for this page with the Url chooser.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // register this UrlDirExplorerPage with the Url chooser
    UrlChooser.registerUrlChooserPageFactory(new DirPageFactory(VfsUiResources.getString(15)));
  }
}
