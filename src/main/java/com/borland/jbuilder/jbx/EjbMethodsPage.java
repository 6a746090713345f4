package com.borland.jbuilder.jbx;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The methods page of an enterprise bean: the business methods of the bean class beside the
 * methods its remote interface declares. A bean method is added to the remote interface by a
 * double click or, all at once, by the synchronize action; interface methods can be removed, and
 * any method opened in the editor.
 */
class EjbMethodsPage extends JPanel implements TreeSelectionListener {

  /**
   * A node of the methods tree: a class (with its file) or one of its methods.
   */
  static class OptionTreeNode extends DefaultMutableTreeNode {
    private MethodComment methodComment;
    private JavaFileNode fileNode;
    private boolean removable;

    /**
     * A class node: it has no method comment, so getParentOption returns the node itself.
     */
    OptionTreeNode(String label, JavaFileNode fileNode) {
      super(label);
      this.fileNode = fileNode;
    }

    /**
     * A method node: its file comes from its parent class node. rebuild makes only remote
     * interface methods removable.
     */
    OptionTreeNode(MethodComment methodComment, boolean removable) {
      super(methodComment);
      this.methodComment = methodComment;
      this.removable = removable;
    }

    public MethodComment getMethodComment() {
      return methodComment;
    }

    /**
     * The class node a method node belongs to; a class node is its own option.
     */
    public OptionTreeNode getParentOption() {
      return methodComment == null ? this : (OptionTreeNode)getParent();
    }

    public JavaFileNode getFileNode() {
      // Method nodes hold no file, so the parent's file is used.
      return getParentOption().fileNode;
    }

    public boolean isRemovable() {
      return removable;
    }
  }

  private JTree methodTree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
  private HeaderTextArea header = new HeaderTextArea(this);
  private OptionTreeNode rootNode;
  private OptionTreeNode currentNode;
  private OptionTreeNode targetNode;
  private EjbGeneratorContext bean;
  private BrowserAction[] actions;

  static OptionTreeNode getSelectedNode(EjbMethodsPage page) {
    TreePath path = page.methodTree.getSelectionPath();
    // Null when nothing is selected.
    return path == null ? null : (OptionTreeNode)path.getLastPathComponent();
  }

  static OptionTreeNode getCurrentNode(EjbMethodsPage page) {
    return page.currentNode;
  }

  static OptionTreeNode getTargetNode(EjbMethodsPage page) {
    return page.targetNode;
  }

  static JTree getMethodTree(EjbMethodsPage page) {
    return page.methodTree;
  }

  public EjbMethodsPage() {
    // Layout errors are printed, not thrown, so construction itself never fails.
    try {
      buildLayout();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public String getPageName() {
    return MessageBundle.getString(100);
  }

  public void initialize(EjbGeneratorContext bean) {
    this.bean = bean;
    // Otherwise the tree is not rebuilt and the previous model stays.
    if (bean.isEnterpriseBean() && bean.getEjbRemoteNode() != null) {
      rebuild();
    }
  }

  /**
   * Called when the page is shown: reads the bean class and the remote interface again.
   */
  public void notifyActivated(EjbGeneratorContext bean) {
    initialize(bean);
  }

  private JavaFileNode beanClassNode() {
    JavaFileNode node = bean.getEjbBeanNode();
    // Falls back to the bean's own node when there is no separate bean class node.
    return node != null ? node : bean.getNode();
  }

  private static boolean isBusinessMethod(JotMethod method) {
    String name = method.getName();
    int mod = method.getModifiers();
    // Keeps public, non-static methods, skipping ejb... names and set/unset...Context. For
    // example, ejbCreate and setSessionContext are skipped; getName is kept.
    return Modifier.isPublic(mod) && !Modifier.isStatic(mod) && !name.startsWith("ejb") &&
        !(name.endsWith("Context") && (name.startsWith("set") || name.startsWith("unset")));
  }

  /**
   * The declared methods of the public class of the node's file; the file is released at once.
   */
  private JotMethod[] readMethods(JavaFileNode node) {
    JotPackages pm = bean.getPackageManager();
    JotSourceFile file = pm.getSourceFile(node.getUrl());
    if (file == null) {
      // An unreadable file gives an empty array, never null.
      return new JotMethod[0];
    }
    try {
      JotClassSource cls = SourceClassUtil.getPublicClass(file);
      return cls == null ? new JotMethod[0] : cls.getDeclaredMethods();
    } finally {
      pm.release(file);
    }
  }

  private static int indexOf(JotMethod method, JotMethod[] methods) {
    // Methods match by signature as MethodComment forms it; the first match wins, and -1 means no
    // match.
    String signature = MethodComment.signature(method);
    for (int i = 0; i < methods.length; i++) {
      if (MethodComment.signature(methods[i]).equals(signature)) {
        return i;
      }
    }
    return -1;
  }

  private void rebuild() {
    JavaFileNode beanNode = beanClassNode();
    JavaFileNode remoteNode = bean.getEjbRemoteNode();
    // The root is hidden; its two children are the bean class and the remote interface.
    rootNode = new OptionTreeNode("", null);
    currentNode = new OptionTreeNode(beanNode.getDisplayName(), beanNode);
    targetNode = new OptionTreeNode(remoteNode.getDisplayName(), remoteNode);
    rootNode.add(currentNode);
    rootNode.add(targetNode);

    JotMethod[] remoteMethods = readMethods(remoteNode);
    JotMethod[] beanMethods = readMethods(beanNode);
    for (int i = 0; i < beanMethods.length; i++) {
      if (isBusinessMethod(beanMethods[i])) {
        // Bean methods the interface already declares get a note.
        String comment = indexOf(beanMethods[i], remoteMethods) != -1 ? MessageBundle.getString(101) : "";
        currentNode.add(new OptionTreeNode(new MethodComment(beanMethods[i], comment), false));
      }
    }
    for (int i = 0; i < remoteMethods.length; i++) {
      // Only interface methods are removable.
      targetNode.add(new OptionTreeNode(new MethodComment(remoteMethods[i], ""), true));
    }
    // A new model replaces the old one, so any selection is cleared; the actions are refreshed
    // after it.
    methodTree.setModel(new DefaultTreeModel(rootNode));
    methodTree.expandPath(new TreePath(currentNode.getPath()));
    methodTree.expandPath(new TreePath(targetNode.getPath()));
    updateActions();
  }

  /**
   * The bean methods at or under node that the remote interface does not declare.
   */
  private ArrayList missingMethods(OptionTreeNode node, boolean deep) {
    ArrayList list = new ArrayList();
    // Empty until rebuild has run, or when no node is given.
    if (targetNode == null || node == null) {
      return list;
    }
    ArrayList nodes = new ArrayList();
    collect(node, deep, nodes);
    // Interface methods are taken from the tree, not the file, so they reflect the last rebuild.
    JotMethod[] remoteMethods = new JotMethod[targetNode.getChildCount()];
    for (int i = 0; i < remoteMethods.length; i++) {
      remoteMethods[i] = ((OptionTreeNode)targetNode.getChildAt(i)).getMethodComment().getMethod();
    }
    for (int i = 0; i < nodes.size(); i++) {
      OptionTreeNode n = (OptionTreeNode)nodes.get(i);
      // Only bean class methods count; interface nodes are skipped.
      if (n.getParentOption() == currentNode &&
          indexOf(n.getMethodComment().getMethod(), remoteMethods) == -1) {
        list.add(n.getMethodComment().getMethod());
      }
    }
    return list;
  }

  /**
   * A method node collects itself. A class node always collects its method children, and with deep
   * every descendant is walked; the hidden root without deep collects nothing.
   */
  private static void collect(OptionTreeNode node, boolean deep, ArrayList nodes) {
    if (node.getMethodComment() != null) {
      nodes.add(node);
    }
    if (deep || node.getMethodComment() == null) {
      for (int i = 0; i < node.getChildCount(); i++) {
        OptionTreeNode child = (OptionTreeNode)node.getChildAt(i);
        if (deep || child.getMethodComment() != null) {
          collect(child, deep, nodes);
        }
      }
    }
  }

  static boolean canApplyToNode(EjbMethodsPage page, OptionTreeNode node, boolean deep) {
    // Requires a bean, isProEnabled, and at least one missing method.
    return page.bean != null && JBuilderInfo.isProEnabled() && page.missingMethods(node, deep).size() > 0;
  }

  /**
   * Declares in the remote interface each bean method at or under node (with deep, the whole
   * subtree) that it lacks, throwing RemoteException besides what the bean method throws.
   */
  static void applyToNode(EjbMethodsPage page, OptionTreeNode node, boolean deep) {
    ArrayList missing = page.missingMethods(node, deep);
    // With nothing to add, the file is left untouched.
    if (missing.size() == 0) {
      return;
    }
    JotPackages pm = page.bean.getPackageManager();
    JotSourceFile file = pm.getSourceFile(page.targetNode.getFileNode().getUrl());
    JotClassSource cls = SourceClassUtil.getPublicClass(file);
    for (int i = 0; i < missing.size(); i++) {
      JotMethod method = (JotMethod)missing.get(i);
      // Re-read on each pass so each declaration goes after the one before, keeping the bean's
      // order.
      JotMethod[] methods = cls.getDeclaredMethods();
      JotMarker last = (methods.length > 0) ? (JotMarker) methods[methods.length-1] : null;
      // A body-less declaration, as an interface needs.
      JotMethodSource decl = cls.addMethodDeclaration(last, false, method.getReturnType().getName(),
                                                      method.getName());
      decl.setParameterText(MethodComment.parameterText(method));
      decl.setModifiers(Modifier.PUBLIC);
      JotType[] throwsTypes = method.getThrowSpecifiers();
      for (int k = 0; k < throwsTypes.length; k++) {
        decl.addThrowSpecifier(null, false, throwsTypes[k].getName());
      }
      // Always added last, even if the bean method already throws it.
      decl.addThrowSpecifier(null, false, "java.rmi.RemoteException");
    }
    // Commit before release, then rebuild so the tree shows the new declarations and notes.
    pm.commit(file);
    pm.release(file);
    page.rebuild();
  }

  /**
   * Removes the methods of the nodes from the class of parentOption.
   */
  static void removeNodes(EjbMethodsPage page, OptionTreeNode parentOption, OptionTreeNode[] nodes) {
    JotPackages pm = page.bean.getPackageManager();
    JotSourceFile file = pm.getSourceFile(parentOption.getFileNode().getUrl());
    JotClassSource cls = SourceClassUtil.getPublicClass(file);
    JotMethod[] methods = cls.getDeclaredMethods();
    for (int i = 0; i < nodes.length; i++) {
      // Matched by signature against the file as it is now, so a node whose method has gone is
      // skipped.
      int idx = indexOf(nodes[i].getMethodComment().getMethod(), methods);
      if (idx != -1) {
        cls.removeMethod(methods[idx]);
      }
    }
    pm.commit(file);
    pm.release(file);
    page.rebuild();
  }

  /**
   * Opens the node's file in the browser and moves the editor to the method.
   */
  void editNode(OptionTreeNode node) {
    Browser browser = Browser.getActiveBrowser();
    // Needs a method node and an active browser.
    if (node == null || node.getMethodComment() == null || browser == null) {
      return;
    }
    NodeViewer viewer;
    try {
      browser.setActiveNode(node.getFileNode(), true);
      viewer = browser.getViewerOfType(node.getFileNode(), TextNodeViewer.class);
      browser.setActiveViewer(node.getFileNode(), viewer, true);
    } catch (Exception e) {
      return;
    }
    // Moving to the method is deferred until events already queued by the viewer switch are
    // processed.
    SwingUtilities.invokeLater(new OpenViewerTask(viewer, node.getMethodComment()));
  }

  public void valueChanged(TreeSelectionEvent e) {
    updateActions();
  }

  private void updateActions() {
    Browser browser = Browser.getActiveBrowser();
    for (int i = 0; i < actions.length; i++) {
      // With no tree built, every action is disabled.
      if (currentNode == null) {
        actions[i].setEnabled(false);
      } else {
        actions[i].update(browser);
      }
    }
  }

  private void buildLayout() throws Exception {
    header.setText(MessageBundle.getString(102));
    actions = new BrowserAction[] {
      new SyncSelectionAction(this, MessageBundle.getString(103), 'a', MessageBundle.getString(104), null),
      new EditAction(this, MessageBundle.getString(105), 'e', MessageBundle.getString(106), null),
      new RemoveAction(this, MessageBundle.getString(147), 'r', MessageBundle.getString(110), null),
    };
    ButtonStrip bs = new ButtonStrip(FlowLayout.LEFT);
    for (int i = 0; i < actions.length; i++) {
      JButton button = new JButton(actions[i]);
      // Not default-capable, so Enter never triggers these buttons.
      button.setDefaultCapable(false);
      bs.add(button);
    }
    methodTree.setRootVisible(false);
    methodTree.setShowsRootHandles(true);
    // One selection only, since getSelectedNode reads a single path.
    methodTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    methodTree.addTreeSelectionListener(this);
    methodTree.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        OptionTreeNode node = getSelectedNode(EjbMethodsPage.this);
        if (e.getClickCount() == 2 && node != null && node.getMethodComment() != null) {
          // Double-clicking a bean method the interface lacks adds it; any other method opens in
          // the editor.
          if (node.getParentOption() == currentNode && canApplyToNode(EjbMethodsPage.this, node, false)) {
            applyToNode(EjbMethodsPage.this, node, false);
          } else {
            editNode(node);
          }
        }
      }
    });

    setLayout(new GridBagLayout());
    add(header, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 8), 0, 0));
    add(bs,     new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 4, 8), 0, 0));
    add(new JScrollPane(methodTree), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 8, 8, 8), 0, 0));
  }
}
