package com.borland.primetime.vfs.ui;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBar;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ZipFilesystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Base of the chooser pages that browse the VFS: a directory combo and tool bar on top, a
 * favorites bar and a directory tree below them. Zip and jar archives show as folders in the
 * tree, so their entries can be chosen like files. Customizers (registerUrlExplorerCustomizer)
 * add the roots and favorites of every new page.
 */
public abstract class UrlExplorerPage extends UrlChooserPage {
  protected static final UrlTreeNode[] EMPTY_URL_NODES = new UrlTreeNode[0];

  private static final ArrayList customizers = new ArrayList();

  /** The actions of the tool bar beside the directory combo. */
  protected ActionGroup mainGroup = new ActionGroup();
  /** The favorite folders (FavoriteUrlActions). */
  protected ActionGroup favoritesGroup = new ActionGroup();
  protected ActionToolBar mainToolBar;
  protected ActionToolBar favoritesToolBar;
  protected UrlDirTree dirTree;
  protected JScrollPane dirScrollPane;
  protected UrlComboBox dirComboBox;
  /** Double click or Enter in a tree: enter the directory or archive, or choose the file. */
  protected NavigateListener navigateListener;

  private DirSelectionScheduler scheduler = new DirSelectionScheduler(this, null);
  private ArrayList rootUrls = new ArrayList();
  private ArrayList rootIcons = new ArrayList();

  static DirSelectionScheduler getScheduler(UrlExplorerPage page) {
    return page.scheduler;
  }

  /**
   * Goes into the directory selected in the directory tree.
   */
  static void openSelectedDir(UrlExplorerPage page) {
    UrlTreeNode[] nodes = page.dirTree.getSelectedNodes();
    if (nodes != null && nodes.length == 1 && nodes[0].hasChildren())
      page.setDir(nodes[0].getDirUrl());
  }

  public static synchronized void registerUrlExplorerCustomizer(UrlExplorerCustomizer customizer) {
    customizers.add(customizer);
  }

  private static synchronized UrlExplorerCustomizer[] getCustomizers() {
    return (UrlExplorerCustomizer[]) customizers.toArray(new UrlExplorerCustomizer[customizers.size()]);
  }

  protected UrlExplorerPage() {
    setLayout(new GridBagLayout());
    dirTree = new UrlDirTree(this);
    dirTree.addTreeSelectionListener(new DirTreeSelectionListener(this));
    dirScrollPane = new ShortScrollPane(dirTree);
    dirComboBox = new UrlComboBox(this);
    navigateListener = new NavigateListener(this);

    mainGroup.add(new ParentDirAction(this, VfsUiResources.getString(35),
                                      VfsUiResources.getString(37).charAt(0),
                                      VfsUiResources.getString(36),
                                      UrlExplorerIcons.ICON_UP_FOLDER));
    mainToolBar = new ActionToolBar(this, mainGroup);
    favoritesToolBar = new ActionToolBar(this, favoritesGroup, FavoriteUrlAction.getFavoriteIconSize(), true, false);

    JLabel dirLabel = new JLabel(VfsUiResources.getString(11));
    dirLabel.setDisplayedMnemonic(VfsUiResources.getString(12).charAt(0));
    dirLabel.setLabelFor(dirComboBox);
    add(dirLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                         GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
    add(dirComboBox, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 8), 0, 0));
    add(mainToolBar, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(8, 0, 8, 8), 0, 0));

    UrlExplorerCustomizer[] c = getCustomizers();
    for (int i = 0; i < c.length; i++)
      c[i].customizeUrlExplorer(this);
    // without customizers the file system roots are the roots
    if (rootUrls.isEmpty()) {
      File[] roots = File.listRoots();
      for (int i = 0; roots != null && i < roots.length; i++)
        addRootUrl(new Url(roots[i]), UrlExplorerIcons.ICON_DRIVE);
    }
  }

  /**
   * Adds a top level folder of the directory tree.
   */
  public void addRootUrl(Url url, Icon icon) {
    rootUrls.add(url);
    rootIcons.add(icon);
    dirTree.rootsChanged();
  }

  /**
   * Adds a button of the favorites bar.
   */
  public void addFavorite(FavoriteUrlAction favorite) {
    favoritesGroup.add(favorite);
  }

  /**
   * The top level nodes of the directory tree.
   */
  TreeNode[] getRootNodes() {
    UrlTreeNode[] nodes = new UrlTreeNode[rootUrls.size()];
    for (int i = 0; i < nodes.length; i++)
      nodes[i] = new UrlTreeNode(this, (Url) rootUrls.get(i), false, (Icon) rootIcons.get(i));
    return nodes;
  }

  Url[] getRootUrls() {
    return (Url[]) rootUrls.toArray(new Url[rootUrls.size()]);
  }

  /**
   * The directory shown.
   */
  public abstract Url getDir();

  /**
   * Shows a directory.
   */
  public abstract void setDir(Url url);

  /**
   * The selection of the directory tree changed (called on the event thread, after a burst of
   * changes only once).
   */
  public abstract void dirSelectionChanged();

  /**
   * OK, or a double click: with enterDir a selected directory is entered instead of chosen.
   */
  public abstract void okPressed(boolean enterDir);

  /**
   * The folder that holds url as the trees show it: an archive's root sits in the archive file.
   */
  static Url getTreeParent(Url url) {
    if (isArchiveRoot(url)) {
      String file = url.getFile();
      return new Url(new File(file.substring(1, file.length() - 1)));
    }
    return url.getParent();
  }

  /**
   * Whether url is the root of an archive, which the trees show as the archive file itself.
   */
  static boolean isArchiveRoot(Url url) {
    String file = url.getFile();
    return url.getProtocol() == ZipFilesystem.PROTOCOL && file.startsWith("[") && file.endsWith("]");
  }

  /**
   * Whether url is a zip or jar file that the trees open like a folder.
   */
  static boolean isArchive(Url url) {
    if (url.getProtocol() != "file")
      return false;
    String extension = url.getFileExtension();
    if (extension == null)
      return false;
    extension = extension.toLowerCase();
    return (extension.equals("jar") || extension.equals("zip")) && VFS.exists(url) && !VFS.isDirectory(url);
  }

  /**
   * A node of the explorer trees, for one url. Directories and archives have children, made when
   * first needed; an archive is still a file (isDirectory is false), so it can be chosen as one.
   * Nodes sort folders first, then by name.
   */
  public static class UrlTreeNode extends LazyTreeNode implements Comparable {
    private final UrlExplorerPage page;
    private final Url url;
    private final boolean showFiles;
    private Icon icon;
    private Boolean directory;
    private Boolean archive;

    /**
     * A node whose children (if any) are only folders.
     */
    public UrlTreeNode(UrlExplorerPage page, Url url) {
      this(page, url, false, null);
    }

    /**
     * A node whose children are folders and, with showFiles, files as well.
     */
    public UrlTreeNode(UrlExplorerPage page, Url url, boolean showFiles) {
      this(page, url, showFiles, null);
    }

    UrlTreeNode(UrlExplorerPage page, Url url, boolean showFiles, Icon icon) {
      this.page = page;
      this.url = url;
      this.showFiles = showFiles;
      this.icon = icon;
    }

    public Url getUrl() {
      return url;
    }

    /**
     * The url whose children this node shows: the root of an archive, else the url itself.
     */
    public Url getDirUrl() {
      if (isArchive())
        return new Url(ZipFilesystem.FILESYSTEM, null, '[' + url.getFile() + ']', null);
      return url;
    }

    public String getName() {
      String name = url.getName();
      // a file system root has no name of its own
      if (name.length() == 0 || name.equals("/"))
        return url.getFile();
      return name;
    }

    public String toString() {
      return getName();
    }

    public boolean isArchive() {
      if (archive == null)
        archive = UrlExplorerPage.isArchive(url) ? Boolean.TRUE : Boolean.FALSE;
      return archive.booleanValue();
    }

    public boolean isDirectory() {
      if (directory == null)
        directory = VFS.isDirectory(url) ? Boolean.TRUE : Boolean.FALSE;
      return directory.booleanValue();
    }

    /**
     * Folders and archives have children.
     */
    public boolean hasChildren() {
      return isDirectory() || isArchive();
    }

    public Icon getIcon() {
      if (icon == null) {
        if (isArchive())
          icon = UrlExplorerIcons.ICON_ZIP_FOLDER;
        else if (isDirectory())
          icon = UrlExplorerIcons.ICON_FOLDER;
        else
          icon = UrlExplorerIcons.ICON_FILE;
      }
      return icon;
    }

    public boolean getAllowsChildren() {
      return hasChildren();
    }

    public boolean isLeaf() {
      return !hasChildren() || super.isLeaf();
    }

    public TreeNode[] createNodes() {
      if (!hasChildren())
        return EMPTY_URL_NODES;
      UrlTreeNode[] all = children(showFiles);
      if (showFiles)
        return all;
      ArrayList dirs = new ArrayList();
      for (int i = 0; i < all.length; i++) {
        if (all[i].hasChildren())
          dirs.add(all[i]);
      }
      return (UrlTreeNode[]) dirs.toArray(new UrlTreeNode[dirs.size()]);
    }

    /**
     * All the folders and files in this directory, sorted.
     */
    public UrlTreeNode[] getAllChildren() {
      if (!hasChildren())
        return EMPTY_URL_NODES;
      return children(true);
    }

    private UrlTreeNode[] children(boolean childrenShowFiles) {
      Url[] urls = VFS.getChildren(getDirUrl(), VFS.FILTER_ALL);
      UrlTreeNode[] nodes = new UrlTreeNode[urls.length];
      for (int i = 0; i < urls.length; i++)
        nodes[i] = new UrlTreeNode(page, urls[i], childrenShowFiles);
      Arrays.sort(nodes);
      return nodes;
    }

    public int compareTo(Object o) {
      UrlTreeNode node = (UrlTreeNode) o;
      boolean dir1 = isDirectory();
      boolean dir2 = node.isDirectory();
      if (dir1 != dir2)
        return dir1 ? -1 : 1;
      int c = getName().compareToIgnoreCase(node.getName());
      return c != 0 ? c : getName().compareTo(node.getName());
    }

    /**
     * Whether this node stands for url, as the url itself or as the archive root it opens.
     */
    boolean isNodeFor(Url url) {
      return this.url.equals(url) || (isArchive() && getDirUrl().equals(url));
    }

    /**
     * Forgets what is known of the url, so the node is read again.
     */
    public void reset() {
      super.reset();
      directory = null;
      archive = null;
    }
  }

  /**
   * A tree of UrlTreeNodes.
   */
  public static class UrlTree extends JTree {
    public UrlTree() {
      this(false);
    }

    /**
     * @param list true for a flat listing (no root handles)
     */
    public UrlTree(boolean list) {
      super(new DefaultTreeModel(new LazyTreeNode()));
      setRootVisible(false);
      setShowsRootHandles(!list);
      // a double click in a listing chooses, it does not open folders in place
      if (list)
        setToggleClickCount(0);
      setCellRenderer(new NodeCellRenderer());
    }

    public UrlTreeNode getSelectedNode() {
      TreePath path = getSelectionPath();
      if (path == null || !(path.getLastPathComponent() instanceof UrlTreeNode))
        return null;
      return (UrlTreeNode) path.getLastPathComponent();
    }

    /**
     * The selected nodes, null when nothing is selected.
     */
    public UrlTreeNode[] getSelectedNodes() {
      TreePath[] paths = getSelectionPaths();
      if (paths == null)
        return null;
      ArrayList nodes = new ArrayList();
      for (int i = 0; i < paths.length; i++) {
        if (paths[i].getLastPathComponent() instanceof UrlTreeNode)
          nodes.add(paths[i].getLastPathComponent());
      }
      return (UrlTreeNode[]) nodes.toArray(new UrlTreeNode[nodes.size()]);
    }

    /**
     * The directory url of the selected node (an archive's root for an archive), or null.
     */
    public Url getSelectedUrl() {
      UrlTreeNode node = getSelectedNode();
      return node == null ? null : node.getDirUrl();
    }

    /**
     * The directory urls of the selected nodes, null when nothing is selected.
     */
    public Url[] getSelectedUrls() {
      UrlTreeNode[] nodes = getSelectedNodes();
      if (nodes == null)
        return null;
      Url[] urls = new Url[nodes.length];
      for (int i = 0; i < nodes.length; i++)
        urls[i] = nodes[i].getDirUrl();
      return urls;
    }

    /**
     * The urls of the selected nodes, for setSelectionState.
     */
    public ArrayList getSelectionState() {
      ArrayList urls = new ArrayList();
      UrlTreeNode[] nodes = getSelectedNodes();
      for (int i = 0; nodes != null && i < nodes.length; i++)
        urls.add(nodes[i].getUrl());
      return urls;
    }

    /**
     * Selects the nodes under the root whose urls are in urls.
     */
    public void setSelectionState(ArrayList urls) {
      TreeModel model = getModel();
      Object root = model.getRoot();
      ArrayList paths = new ArrayList();
      for (int i = 0, n = model.getChildCount(root); i < n && !urls.isEmpty(); i++) {
        Object child = model.getChild(root, i);
        if (child instanceof UrlTreeNode && urls.contains(((UrlTreeNode) child).getUrl()))
          paths.add(new TreePath(new Object[] {root, child}));
      }
      setSelectionPaths((TreePath[]) paths.toArray(new TreePath[paths.size()]));
    }

    /**
     * Scrolls the (first) selected row into view.
     */
    public void scrollSelectionToVisible() {
      TreePath path = getSelectionPath();
      if (path != null)
        scrollPathToVisible(path);
    }
  }

  /**
   * The directory tree of a page: its top level nodes are the page's roots, and it shows folders
   * and archives.
   */
  public static class UrlDirTree extends UrlTree {
    private final UrlExplorerPage page;
    private final UrlDirRootNode rootNode;

    static UrlExplorerPage getRootSource(UrlDirTree tree) {
      return tree.page;
    }

    public UrlDirTree(UrlExplorerPage page) {
      this.page = page;
      rootNode = new UrlDirRootNode(this, null);
      setModel(new DefaultTreeModel(rootNode));
      getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**
     * The page's roots changed.
     */
    void rootsChanged() {
      rootNode.setNodes(page.getRootNodes());
      ((DefaultTreeModel) getModel()).nodeStructureChanged(rootNode);
    }

    /**
     * Reads the folders again, keeping the selection where possible.
     */
    public void refresh() {
      TreePath[] selected = getSelectionPaths();
      rootNode.reset();
      ((DefaultTreeModel) getModel()).nodeStructureChanged(rootNode);
      if (selected != null) {
        ArrayList paths = new ArrayList();
        for (int i = 0; i < selected.length; i++) {
          Object last = selected[i].getLastPathComponent();
          if (last instanceof UrlTreeNode) {
            TreePath path = getPath(((UrlTreeNode) last).getUrl());
            if (path != null)
              paths.add(path);
          }
        }
        setSelectionPaths((TreePath[]) paths.toArray(new TreePath[paths.size()]));
      }
    }

    /**
     * The path to the node of url (a folder, an archive or an archive's folder), or null if the
     * tree does not hold it. Nodes along the way are made as needed.
     */
    public TreePath getPath(Url url) {
      if (url == null)
        return null;
      TreeNode[] roots = rootNode.getNodes();
      for (int i = 0; i < roots.length; i++) {
        if (((UrlTreeNode) roots[i]).isNodeFor(url))
          return new TreePath(new Object[] {rootNode, roots[i]});
      }
      Url parent = getTreeParent(url);
      if (parent == null || parent.equals(url))
        return null;
      TreePath parentPath = getPath(parent);
      if (parentPath == null)
        return null;
      TreeNode parentNode = (TreeNode) parentPath.getLastPathComponent();
      // an archive's root is the archive's own node
      if (parentNode instanceof UrlTreeNode && ((UrlTreeNode) parentNode).isNodeFor(url))
        return parentPath;
      for (int i = 0, n = parentNode.getChildCount(); i < n; i++) {
        TreeNode child = parentNode.getChildAt(i);
        if (child instanceof UrlTreeNode && ((UrlTreeNode) child).isNodeFor(url))
          return parentPath.pathByAddingChild(child);
      }
      return null;
    }
  }

  /**
   * The directory combo: shows the selected directory with the folders above it, indented under
   * the roots, and goes to the folder chosen from its list. Its items are UrlTreeNode arrays.
   */
  public static class UrlComboBox extends JComboBox {
    private static final int INDENT = 12;
    private final UrlExplorerPage page;
    private int[] indents = new int[0];
    private boolean updating;

    static int[] getIndents(UrlComboBox combo) {
      return combo.indents;
    }

    static UrlExplorerPage getPage(UrlComboBox combo) {
      return combo.page;
    }

    public UrlComboBox(UrlExplorerPage page) {
      this.page = page;
      setRenderer(new UrlComboRenderer(this));
      addActionListener(new UrlComboSelectionListener(this));
    }

    /**
     * The icon moved right by indent pixels.
     */
    public Icon getInsetIcon(Icon icon, int indent) {
      if (icon == null || indent == 0)
        return icon;
      return new IndentedIcon(icon, indent);
    }

    public void setValue(UrlTreeNode node) {
      setValue(node == null ? null : new UrlTreeNode[] {node});
    }

    /**
     * Shows the selection: one node is listed with its folders under its root; none or several
     * are shown as they are.
     */
    public void setValue(UrlTreeNode[] nodes) {
      ArrayList items = new ArrayList();
      ArrayList levels = new ArrayList();
      Object selected = nodes == null ? EMPTY_URL_NODES : nodes;
      ArrayList chain = new ArrayList();
      if (nodes != null && nodes.length == 1) {
        for (Url url = nodes[0].getUrl(); url != null; url = getTreeParent(url)) {
          // an archive's root is listed as the archive
          if (!isArchiveRoot(url) || chain.isEmpty())
            chain.add(0, url);
          if (chain.size() > 64)
            break;
        }
      }
      Url[] roots = page.getRootUrls();
      boolean placed = false;
      for (int i = 0; i < roots.length; i++) {
        items.add(new UrlTreeNode[] {new UrlTreeNode(page, roots[i], false, (Icon) page.rootIcons.get(i))});
        levels.add(new Integer(0));
        int start = chain.indexOf(roots[i]);
        if (!placed && start != -1) {
          placed = true;
          for (int j = start + 1; j < chain.size(); j++) {
            UrlTreeNode[] item = j == chain.size() - 1 ? nodes : new UrlTreeNode[] {new UrlTreeNode(page, (Url) chain.get(j))};
            items.add(item);
            levels.add(new Integer(j - start));
          }
          if (start == chain.size() - 1)
            items.set(items.size() - 1, nodes);
        }
      }
      if (!placed) {
        items.add(selected);
        levels.add(new Integer(0));
      }
      indents = new int[items.size()];
      for (int i = 0; i < indents.length; i++)
        indents[i] = ((Integer) levels.get(i)).intValue() * INDENT;
      updating = true;
      try {
        removeAllItems();
        for (int i = 0; i < items.size(); i++)
          addItem(items.get(i));
        setSelectedItem(selected);
      }
      finally {
        updating = false;
      }
    }

    /**
     * Changes made by setValue do not navigate.
     */
    protected void fireActionEvent() {
      if (!updating)
        super.fireActionEvent();
    }
  }

  /**
   * A scroll pane that asks for little room, so the rows around it keep theirs.
   */
  public static class ShortScrollPane extends JScrollPane {
    public ShortScrollPane(Component view) {
      super(view);
    }

    public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      return new Dimension(Math.min(size.width, 300), Math.min(size.height, 150));
    }
  }

  /**
   * Double click or Enter in a tree: an archive is entered, anything else is handled as OK with
   * directories entered.
   */
  protected static class NavigateListener implements KeyListener, MouseListener {
    private final UrlExplorerPage page;

    NavigateListener(UrlExplorerPage page) {
      this.page = page;
    }

    private void navigate(Object source) {
      if (source instanceof UrlTree && !(source instanceof UrlDirTree)) {
        UrlTreeNode node = ((UrlTree) source).getSelectedNode();
        if (node != null && node.isArchive() && ((UrlTree) source).getSelectionCount() == 1) {
          page.setDir(node.getDirUrl());
          return;
        }
      }
      page.okPressed(true);
    }

    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getModifiers() == 0) {
        e.consume();
        navigate(e.getSource());
      }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() == 2 && !e.isPopupTrigger()) {
        Object source = e.getSource();
        if (source instanceof JTree && ((JTree) source).getPathForLocation(e.getX(), e.getY()) == null)
          return;
        // a double click on a folder of the directory tree only opens or closes it
        if (source instanceof UrlDirTree)
          return;
        navigate(source);
      }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
  }
}
