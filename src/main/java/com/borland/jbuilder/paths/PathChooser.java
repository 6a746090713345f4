/*
 * Shows a modal dialog with a tree of paths and returns the selected nodes as Url values. Each
 * public prompt goes through chooseUrls, which opens the tree at a starting directory (the
 * browser's last directory when none is given) and can limit selection to one path. After
 * confirmation it converts UrlTreeNode and FileTreeNode selections into Urls. The file of the last
 * selected item, when it has one, becomes the browser's remembered directory for the next prompt.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.SearchTree;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class PathChooser {

  /**
   * Bit flag tested in the options argument of chooseUrls.
   */
  private final static int SINGLE_SELECTION = 0x01;

  static boolean isArchive(File file) {
    return isZipOrJar(file);
  }
  /**
   * Case-insensitive suffix test that also requires a non-directory: a file "Lib.JAR" gives true,
   * a folder named "x.jar" gives false.
   */
  private static boolean isZipOrJar(File file) {
    String name = file.getName().toLowerCase();
    if (name.endsWith(".zip") ||
        name.endsWith(".jar"))
      return !file.isDirectory();
    return false;
  }
  private static Url[] chooseUrls(Component component, File defaultFile, int options) {
    if (defaultFile == null)
      defaultFile = Browser.getLastDirectory();
    JTree jt = new SearchTree();
    PathChooserPanel all = new PathChooserPanel(new BorderLayout());
    JScrollPane sp = new JScrollPane(jt);
    sp.setPreferredSize(new Dimension(300, 400));
    all.add(sp,BorderLayout.CENTER);
    PathTreeNode pathRoot = new PathTreeRootNode();
    DefaultTreeModel model = new DefaultTreeModel(pathRoot);
    jt.setRootVisible(false);
    jt.setShowsRootHandles(true);
    jt.setCellRenderer(new PathTreeCellRenderer());

    jt.setModel(model);
    if ((options & SINGLE_SELECTION) != 0)
      jt.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // Separators are turned into '/' so the lookup string has the same form on every platform;
    // when no matching node is found, the tree opens with nothing selected.
    TreePath tp = pathRoot.findPath(new TreePath(pathRoot), defaultFile.getAbsolutePath().replace(File.separatorChar, '/'));
    if (tp != null) {
      jt.expandPath(tp);
      jt.setSelectionPath(tp);
      jt.scrollPathToVisible(tp);
    }
    // Returns null on cancel, on an empty selection, or when no selected node is a UrlTreeNode or
    // FileTreeNode; nodes of any other type are skipped.
    if (DefaultDialog.showModalDialog(component, Messages.getString(90), all, JBuilderHelp.TOPIC_DSelectPath)) {
      TreePath[] paths = jt.getSelectionPaths();
      if (paths == null) return null;
      ArrayList files = new ArrayList();
      for (int i=0; i<paths.length; i++) {
        Object oo = paths[i].getLastPathComponent();
        if (oo instanceof UrlTreeNode)
          files.add(((UrlTreeNode)oo).getUrl());
        if (oo instanceof FileTreeNode)
          files.add(new Url(((FileTreeNode)oo).getFile()));
      }
      if (files.size() == 0) return null;
      Url selected[] = (Url[])files.toArray(new Url[files.size()]);
      // The last Url in selection order decides the remembered directory.
      File file = selected[selected.length-1].getFileObject();
      if (file!=null) Browser.setLastDirectory(file);
      return selected;
    }
    return null;
  }

  public static Url[] promptForPaths(Component component, File defaultFile) {
    return chooseUrls(component, defaultFile, 0);
  }

  public static Url[] promptForPaths(Component component) {
    return chooseUrls(component, null, 0);
  }

  public static Url promptForPath(Component component, File defaultFile) {
    Url[] results = chooseUrls(component, defaultFile, SINGLE_SELECTION);
    // With single selection at most one path can be chosen, so the first result is the only one.
    return results==null ? null : results[0];
  }

  public static Url promptForPath(Component component) {
    return promptForPath(component, null);
  }
}
