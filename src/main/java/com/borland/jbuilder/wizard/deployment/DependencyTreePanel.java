package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The archive contents: a node per package or directory holding the collected classes and
 * resource files, plus the extra files, each with a check box; and buttons to add a class or a
 * file.
 */
class DependencyTreePanel extends JPanel {
  /**
   * The tree is handed this panel as it is built, before the constructor body runs.
   */
  private DependencyTree tree = new DependencyTree(this);
  private CheckableTreeNode root = new CheckableTreeNode(ResourceStrings.getString(3));
  private JButton addClassButton = new JButton(ResourceStrings.getString(0));
  private JButton addFileButton = new JButton(ResourceStrings.getString(1));
  private DeploymentBuilder builder;

  DependencyTreePanel() {
    super(new GridBagLayout());
    // The root has no check box; only its directories and files can be unchecked.
    root.setCheckable(false);
    tree.setModel(new DefaultTreeModel(root));
    add(new JLabel(ResourceStrings.getString(3)), new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // The tree spans rows 1 to 3 and takes all spare width and height; the right inset of 4 keeps
    // it apart from the buttons.
    add(new JScrollPane(tree), new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 4), 0, 0));
    add(addClassButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
    // This row takes the spare height, and the NORTH anchor then keeps both buttons together at
    // the top.
    add(addFileButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
    addClassButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addClass();
      }
    });
    addFileButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addFile();
      }
    });
  }

  /**
   * Must be called before either button is pressed, since addClass and addFile use builder without
   * a null check.
   */
  void setSelection(DeploymentBuilder builder) {
    this.builder = builder;
  }

  void stopEditing() {
    tree.stopEditing();
  }

  private void addClass() {
    String className = PackageBrowserTree.browseClass(builder.getProject(), this,
                                                      ResourceStrings.getString(54), null);
    // Null means the user cancelled the browse, and nothing changes.
    if (className != null) {
      builder.addClass(className, true);
      builder.finishCollection();
    }
  }

  private void addFile() {
    Url[] urls = UrlChooser.promptForUrls(this, builder.getProject().getProjectPath());
    // urls is null when the chooser is cancelled, and then the loop does not run.
    for (int i = 0; urls != null && i < urls.length; i++) {
      File f = urls[i].getFileObject();
      // Extra files go straight under the root, not into a directory node, and only when the
      // builder accepts them.
      if (f != null && builder.addExtraFile(f.getPath()))
        root.add(new FileTreeNode(f.getName(), urls[i]));
    }
    ((DefaultTreeModel) tree.getModel()).reload();
  }

  /** The directory node of name, made when missing. */
  private CheckableTreeNode directory(String name) {
    // A class in the default package has the directory "" and shows as "/".
    String label = name.length() == 0 ? "/" : name;
    for (int i = 0; i < root.getChildCount(); i++) {
      Object child = root.getChildAt(i);
      // Class and file nodes sitting under the root are skipped, so an extra file whose name
      // equals a directory label is not taken for that directory.
      if (!(child instanceof ClassTreeNode) && !(child instanceof FileTreeNode) &&
          label.equals(((DefaultMutableTreeNode) child).getUserObject()))
        return (CheckableTreeNode) child;
    }
    CheckableTreeNode dir = new CheckableTreeNode(label);
    root.add(dir);
    return dir;
  }

  private boolean hasClass(String className) {
    // Searches the whole tree, so a class already shown in any directory is not added twice.
    for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements(); ) {
      Object n = e.nextElement();
      if (n instanceof ClassTreeNode && ((ClassTreeNode) n).className.equals(className))
        return true;
    }
    return false;
  }

  private void addClassNodes(ArrayList classes, ArrayList excludedClasses, ArrayList excludedDirs) {
    for (int i = 0; i < classes.size(); i++) {
      String className = (String) classes.get(i);
      if (hasClass(className))
        continue;
      int dot = className.lastIndexOf('.');
      // "com.acme.Foo" gives "com/acme", and "Foo" gives "".
      String dirName = dot < 0 ? "" : className.substring(0, dot).replace('.', '/');
      CheckableTreeNode dir = directory(dirName);
      // An existing directory is unchecked again each time it is excluded.
      if (excludedDirs != null && excludedDirs.contains(dirName))
        dir.setChecked(false);
      ClassTreeNode node = new ClassTreeNode(className);
      if (excludedClasses != null && excludedClasses.contains(className))
        node.setChecked(false);
      dir.add(node);
    }
  }

  /** Rebuilds the tree; nodes named in the excluded lists start unchecked. */
  void populateTree(ArrayList classes, ArrayList directories, ArrayList extraFiles,
                    ArrayList excludedDirs, ArrayList excludedClasses, ArrayList excludedFiles) {
    // This also drops extra files added through addFile; they come back only through extraFiles.
    root.removeAllChildren();
    // Classes come first, so resources of the same directory go into the node made for its
    // classes, because directory() matches by label.
    addClassNodes(classes, excludedClasses, excludedDirs);
    for (int i = 0; directories != null && i < directories.size(); i++) {
      NodeCollector.DirectoryFiles d = (NodeCollector.DirectoryFiles) directories.get(i);
      CheckableTreeNode dir = directory(d.directory);
      if (excludedDirs != null && excludedDirs.contains(d.directory))
        dir.setChecked(false);
      for (int j = 0; j < d.files.size(); j++) {
        FileTreeNode f = (FileTreeNode) d.files.get(j);
        if (excludedFiles != null && excludedFiles.contains(f.getNodeName()))
          f.setChecked(false);
        dir.add(f);
      }
    }
    for (int i = 0; extraFiles != null && i < extraFiles.size(); i++) {
      // Extra files are shown and matched against excludedFiles by their file name alone.
      File f = new File((String) extraFiles.get(i));
      FileTreeNode node = new FileTreeNode(f.getName(), new Url(f));
      if (excludedFiles != null && excludedFiles.contains(node.getNodeName()))
        node.setChecked(false);
      root.add(node);
    }
    ((DefaultTreeModel) tree.getModel()).reload();
    // Opens the root so its directories are visible.
    tree.expandRow(0);
  }

  /** Adds the classes not yet in the tree. */
  void addNewClasses(ArrayList classes) {
    // New classes are added without exclusion lists, so they start checked.
    addClassNodes(classes, null, null);
    ((DefaultTreeModel) tree.getModel()).reload();
  }

  /** The class and file nodes to deploy: checked, under checked directories. */
  ArrayList getCheckedEntries() {
    ArrayList result = new ArrayList();
    for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements(); ) {
      Object n = e.nextElement();
      if ((n instanceof ClassTreeNode || n instanceof FileTreeNode) && ((CheckableTreeNode) n).isIncluded())
        result.add(n);
    }
    return result;
  }
}
