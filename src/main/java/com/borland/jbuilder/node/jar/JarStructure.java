/*
 * Shows the entries of an archive FileNode as a single-selection URL tree and keeps the active
 * browser's JarNodeViewer on the selected entry. setNode builds the tree and registers a
 * SelectionListener. Each selection change goes through the RefreshScheduler, which later calls
 * dirSelectionChanged on the event thread. That method pushes the selected Url to the viewer,
 * while setDir and findPath map a zip Url back to a tree path by resolving its parent folders
 * first.
 */
package com.borland.jbuilder.node.jar;

import com.borland.jbuilder.viewer.JarNodeViewer;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ZipFilesystem;
import com.borland.primetime.vfs.ui.UrlExplorerPage;
import com.borland.primetime.vfs.ui.UrlFilter;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JarStructure extends UrlExplorerPage {
  /**
   * Batches selection events into one deferred dirSelectionChanged call; the null token is ignored
   * by its constructor.
   */
  private RefreshScheduler scheduler = new RefreshScheduler(this, null);
  protected UrlTree urlTree = new UrlTree();
  protected JScrollPane urlScrollPane = new ShortScrollPane(this.urlTree);
  private FileNode jarNode;
  // cached class used for the viewer lookup
  static Class viewerClass;
  
  static RefreshScheduler getScheduler(JarStructure obj) {
    return obj.scheduler;
  }
  
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public HelpTopic getHelpTopic() {
    return null;
  }
  
  public void okPressed() {
  }
  
  public void okPressed(boolean closing) {
  }
  
  public Url getDir() {
    return this.getSelectedUrl();
  }
  
  /**
   * A null path from findPath is still passed on, so the selection is cleared rather than left on
   * a stale entry.
   */
  public void setDir(Url url) {
    TreePath path = this.findPath(url);
    if(path != null) {
      this.urlTree.expandPath(path);
    }
    this.urlTree.setSelectionPath(path);
  }
  
  public void setUrl(Url url) {
    this.setDir(url);
  }
  
  /**
   * Runs from RefreshScheduler.run. It does nothing until setNode has set jarNode, a browser is
   * active and an entry is selected, and viewer lookup failures are only printed.
   */
  public void dirSelectionChanged() {
    Url url = this.getSelectedUrl();
    Browser browser = Browser.getActiveBrowser();
    if(url != null && browser != null && this.jarNode != null) {
      this.setUrl(url);
      try {
        JarNodeViewer node = (JarNodeViewer)browser.getViewerOfType(this.jarNode, viewerClass == null?(viewerClass = loadClass("com.borland.jbuilder.viewer.JarNodeViewer")):viewerClass);
        if(node != null) {
          node.setUrl(url);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    
  }
  private boolean isNodeFor(Object node, Url url) {
    if(!(node instanceof UrlTreeNode)) {
      return false;
    } else {
      UrlTreeNode urlNode = (UrlTreeNode)node;
      return url.equals(urlNode.getUrl());
    }
  }
  /**
   * Resolves the parent directory Url recursively, then searches that path's children for a
   * UrlTreeNode equal to the Url. For example, [a.jar]com/x/Y first needs [a.jar]com/x, which
   * needs [a.jar]com, which is looked up under the root.
   */
  TreePath findPath(Url url) {
    TreeModel model = this.urlTree.getModel();
    Url parent = null;
    String filename = url.getFile();
    int idx;
    // Only the text after the last ']' is split. The parent Url is rebuilt from jarNode's own
    // archive path, so setNode must have run first.
    if((idx = filename.lastIndexOf("]")) > 0) {
      filename = filename.substring(idx + 1);
      if ((idx = filename.lastIndexOf("/")) > 0) {
        filename = filename.substring(0, idx);
        parent = new Url(ZipFilesystem.FILESYSTEM, url.getHost(), new String("[" + this.jarNode.getUrl().getFile() + "]" + filename), null);
      }
    }
    TreePath parentPath;
    if(parent == null) {
      parentPath = new TreePath(model.getRoot());
    }
    else {
      parentPath = this.findPath(parent);
    }
    if(parentPath != null) {
      Object parentNode = parentPath.getLastPathComponent();
      int children = model.getChildCount(parentNode);
      for(int i = 0; i < children; ++i) {
        Object child = model.getChild(parentNode, i);
        if(this.isNodeFor(child, url))
          return parentPath.pathByAddingChild(child);
      }
      if(parent == null)
        return new TreePath(model.getRoot());
    }
    // When no child matches, the nearest resolved ancestor path is returned, but null is returned
    // instead of a bare root path.
    return (parentPath != null && parentPath.getPathCount() == 1)?null:parentPath;
  }
  
  /**
   * The cast requires every selected node to be a UrlTreeNode, as the model built in setNode
   * provides.
   */
  Url getSelectedUrl() {
    TreePath selectedPath = this.urlTree.getSelectionPath();
    if(selectedPath == null) {
      return null;
    }
    UrlTreeNode selectedNode = (UrlTreeNode)selectedPath.getLastPathComponent();
    return selectedNode == null?null:selectedNode.getUrl();
  }
  
  public void setUrlFilters(UrlFilter[] filters) {
  }
  
  public void setMultiSelectionEnabled(boolean enabled) {
    // Single selection, whatever value is passed in.
    this.urlTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
  }
  
  /**
   * The listener is added after the initial setUrl, so that first selection schedules no viewer
   * update.
   */
  public void setNode(FileNode node) {
    this.jarNode = node;
    UrlTreeNode rootNode = new UrlTreeNode(this, this.jarNode.getUrl(), true);
    this.urlTree.setModel(new DefaultTreeModel(rootNode));
    this.setUrl(this.jarNode.getUrl());
    this.urlTree.addTreeSelectionListener(new SelectionListener(this));
  }
  
  /**
   * Removes any components the superclass added, so the scroll pane fills the page alone.
   */
  public JarStructure() {
    this.removeAll();
    this.setLayout(new BorderLayout());
    this.add(this.urlScrollPane, "Center");
  }
}
