/*
 * Shows a tree of packages and classes in a dialog with OK and Cancel buttons and holds the row
 * the user picked as a TreePath. When a project is supplied, the plain JTree is replaced by a
 * FilteredPackageBrowserTree before buildUI runs, so the scroll pane and the key and mouse
 * listeners attach to the tree that is actually shown. Confirming stores the tree's selection path
 * in result; cancelling, through a button, Escape or the editor's keyboard-quit binding, stores
 * null. Each call to setVisible clears result first, so getResult reports only a choice made after
 * that call.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TrackingKeymap;
import com.borland.primetime.editor.emacs.EmacsActions;
import com.borland.primetime.node.Project;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

public class PackagePopup extends DefaultDialog {
  BorderLayout listPanelLayout;
  JScrollPane scrollPane;
  JButton cancelButton;
  JButton okButton;
  JTree tree;
  JPanel treePanel;
  ButtonStrip buttonStrip;
  JPanel mainPanel;
  BorderLayout mainLayout = new BorderLayout();
  private TreePath result;

//----------------------------------------------------------------------------

  public static void main(String[] args) {
    // Shows the dialog on its own with a plain tree, the hidden root and root handles, and the
    // first row selected.
    PackagePopup popup = new PackagePopup();
    popup.tree.setRootVisible(false);
    popup.tree.setShowsRootHandles(true);
    popup.setTreeSelectionRow(0);
    popup.setVisible(true);
  }
  public void setVisible(boolean visible) {
    // Clearing before showing stops a choice from an earlier showing being read back.
    result = null;
    super.setVisible(visible);
  }
  PackageBrowserTree getPackageTree() {
    // Only the project-backed tree is a PackageBrowserTree; the plain JTree used without a project
    // yields null.
    if (tree instanceof PackageBrowserTree) {
      return (PackageBrowserTree) tree;
    }
    return null;
  }

//----------------------------------------------------------------------------
/**
 *  Cancels the dialog if the key is bound to the editor's keyboard-quit action.
 */
  boolean isKeyboardQuit(KeyEvent ev) {
    // The key is looked up in the editor's keymap by key code and modifiers, and a tracking
    // wrapper is unwrapped to reach the action it holds; the event is consumed so it goes no
    // further.
    KeyStroke ks = KeyStroke.getKeyStroke(ev.getKeyCode(), ev.getModifiers());
    Action a = EditorManager.getKeymap().getAction(ks);
    if (a instanceof TrackingKeymap.TrackingAction) {
      a = ((TrackingKeymap.TrackingAction)a).getAction();
    }
    if (a instanceof EmacsActions.KeyboardQuitAction) {
      ev.consume();
      cancelSelection();
      return true;
    }
    return false;
  }

  boolean handleDialogKey(KeyEvent e) {
    // Compares the typed character with VK_ENTER and VK_ESCAPE, whose values equal the newline and
    // escape characters.
    if (e.getKeyChar() == KeyEvent.VK_ENTER) {
      confirmSelection();
      return true;
    }
    else
    if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
      cancelSelection();
      return true;
    }
    return false;
  }
  void confirmSelection() {
    // With no row selected this stores null, which getResult reports the same way as a cancel.
    result = tree.getSelectionPath();
    dispose();
  }
  
  void onOkAction(ActionEvent e) {
    confirmSelection();
  }
  void cancelSelection() {
    result = null;
    dispose();
  }
  void onCancelAction(ActionEvent e) {
    cancelSelection();
  }
  
  public TreePath getResult() {
    return result;
  }

  public void setTreeSelectionRow(int row) {
    tree.setSelectionRow(row);
  }
  
  void buildUI() throws Exception {
    okButton.setText(ResourceStrings.getString(70));
    okButton.addActionListener(new PackagePopupOkListener(this));
    cancelButton.setText(ResourceStrings.getString(13));
    cancelButton.addActionListener(new PackagePopupCancelListener(this));
    treePanel.setLayout(listPanelLayout);
    treePanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    mainPanel.setLayout(mainLayout);
    // The tree is added to the scroll pane's viewport here, so it must already be the final tree
    // chosen in the constructor.
    scrollPane.getViewport().add(tree);
    treePanel.add(scrollPane, BorderLayout.CENTER);
    mainPanel.add(treePanel, BorderLayout.CENTER);
    mainPanel.add(buttonStrip, BorderLayout.SOUTH);
    getContentPane().add(mainPanel);
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    // This 400 by 300 preferred size sets the size that pack gives the dialog.
    scrollPane.setPreferredSize(new Dimension(400, 300));
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    tree.addKeyListener(new PackagePopupKeyListener(this));
    tree.addMouseListener(new PackagePopupClickListener(this));
    addFocusListener(new PackagePopupFocusHandler(this));
  }
  public PackagePopup() {
    this(null, "", null);
  }

  public PackagePopup(Component parent, String title, Project project) {
    super(parent, title, true);
    mainPanel = new JPanel();
    buttonStrip = new ButtonStrip();
    treePanel = new JPanel();
    tree = new JTree();
    okButton = new JButton();
    cancelButton = new JButton();
    scrollPane = new JScrollPane();
    listPanelLayout = new BorderLayout();
    if (project != null) {
      // The replacement happens before buildUI, so the default JTree created above is never laid
      // out or given listeners.
      tree = new FilteredPackageBrowserTree(this, project);
    }
    try {
      buildUI();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  public PackagePopup(Frame owner, String title) {
    this(owner, title, null);
  }
}
