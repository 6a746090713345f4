/*
 * Lets the user browse, create, edit and remove JDK or library definitions, which are grouped into
 * path-set collections, and then save them. On construction buildUi loads the collections and
 * shows them in a LibraryTree beside a LibPathSetPanel editor. The collections come from the
 * active project's paths, or from PathSetManager when no project is open. Selecting a leaf copies
 * its PathSet into the editor, and updateSelectedNode writes the editor back into the selected
 * leaf. onOk and the add methods call it first so that unsaved edits survive. onOk deletes the
 * files the tree queued, hands the collections back to their owner, and saves them.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.wizard.WizardDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Passes itself to LibPathSetPanel, to each Configure* listener and to the New wizards, so they
 * can call back into the handlers and add methods below.
 */
public class ConfigureLibsDialog extends DefaultDialog implements IPathSetAdder, PathSetCollectionProvider {
   String selectedPathSetName;
   GridBagLayout libraryButtonsLayout;
   JButton deleteButton;
   GridBagLayout pathEditorLayout;
   LibPathSetPanel pathSetPanel;
   JButton addButton;
   JButton helpButton;
   JButton cancelButton;
   JButton saveButton;
   ButtonStrip buttonStrip;
   JPanel pathEditorPanel;
   GridBagLayout treePanelLayout;
   JPanel libraryButtonsPanel;
   JButton newButton;
   GridBagLayout buttonPanelLayout;
   JPanel treeButtonsPanel;
   LibraryTree libraryTree;
   JScrollPane treeScrollPane;
   GridBagLayout editorLayout;
   JPanel treePanel;
   JPanel treeContentPanel;
   GridBagLayout mainLayout;
   JPanel mainPanel;
   /**
    * Collections loaded by loadCollections. rebuildTree builds each new tree from this array, and
    * the add methods look collections up in it by exact name.
    */
   PathSetCollection[] pathSetCollections;
   /**
    * True only when an active project supplied the collections. onAddPath passes it to the tree
    * when adding a path.
    */
   boolean projectScope;
   /**
    * One of the MODE_ constants. Tests written with the literal 2 mean MODE_SHOW_LIBRARIES.
    */
   private int mode;

   /**
    * buildUi and the New and Help handlers test only for mode 1 or mode 2. So mode 0, the default
    * of the shorter constructors, gets the library border but JDK help and the JDK wizard.
    */
   public static final int MODE_SHOW_JDKS_AND_LIBRARIES = 0;

   public static final int MODE_SHOW_JDKS = 1;

   public static final int MODE_SHOW_LIBRARIES = 2;

   public ConfigureLibsDialog(Component parent, String title, boolean modal) {
      this(parent, title, modal, 0, (String)null);
   }

   public ConfigureLibsDialog(Component parent, String title, boolean modal, int mode) {
      this(parent, title, modal, mode, (String)null);
   }

   public ConfigureLibsDialog(Component parent, String title, boolean modal, String libraryName) {
      this(parent, title, modal, 0, libraryName);
   }

   /**
    * Every field is created before buildUi because buildUi lays them out. The first assignment of
    * mode is overwritten by the argument.
    */
   public ConfigureLibsDialog(Component parent, String title, boolean modal, int mode, String libraryName) {
      super(parent, title, modal);
      this.mode = 0;
      this.projectScope = false;
      this.mainLayout = new GridBagLayout();
      this.treeContentPanel = new JPanel();
      this.treePanel = new JPanel();
      this.editorLayout = new GridBagLayout();
      this.treeScrollPane = new JScrollPane();
      this.treeButtonsPanel = new JPanel();
      this.buttonPanelLayout = new GridBagLayout();
      this.newButton = new JButton();
      this.libraryButtonsPanel = new JPanel();
      this.treePanelLayout = new GridBagLayout();
      this.pathEditorPanel = new JPanel();
      this.buttonStrip = new ButtonStrip(FlowLayout.RIGHT);
      this.saveButton = new JButton();
      this.cancelButton = new JButton();
      this.helpButton = new JButton();
      this.addButton = new JButton();
      this.pathSetPanel = new LibPathSetPanel(this);
      this.pathEditorLayout = new GridBagLayout();
      this.deleteButton = new JButton();
      this.libraryButtonsLayout = new GridBagLayout();
      this.selectedPathSetName = null;
      this.mode = mode;

      // An exception from buildUi is printed and construction carries on with whatever was built.
      try {
         this.buildUi();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      // The library is selected by name with "*" passed as its collection name.
      if(libraryName != null) {
         this.libraryTree.selectInTree(libraryName, "*");
      }

   }

   /**
    * promptForDir returns null on cancel, and then nothing changes. After adding, the tree is
    * reloaded and the first library is selected, so the earlier selection is not kept.
    */
   void onAddPath(ActionEvent event) {
      Url url = UrlChooser.promptForDir(this, (Url)null);
      if(url != null) {
         this.libraryTree.addPath(url, this.projectScope);
         this.libraryTree.loadTree();
         this.libraryTree.selectFirstLibrary();
      }

   }

   /**
    * Any node that is not a LibTreeNode is cast to LibPathTreeNode, so the tree may hold only
    * these two node types. A leaf fills and enables the editor. A collection node blanks and
    * disables it.
    */
   void onTreeSelectionChanged(TreeSelectionEvent event) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();
      if(node instanceof LibTreeNode) {
         // Delete is enabled here but never disabled. Without Pro and outside library mode, Delete keeps
         // whatever state the previous selection left.
         if(JBuilderInfo.isProEnabled() || this.mode == 2) {
            this.deleteButton.setEnabled(true);
         }

         PathSet pathSet = ((LibTreeNode)node).getPathSet();
         this.pathSetPanel.setEnabled(true);
         this.pathSetPanel.readPathSet(pathSet);
         // Lets the tree track which leaf the editor currently shows.
         this.libraryTree.setLastSelectedNode((LibTreeNode)node);
      } else {
         // A collection node enables Delete only for a hidden collection under the Enterprise edition.
         if(((LibPathTreeNode)node).getPathSetCollection().isHidden()) {
            if(JBuilderInfo.isEntEnabled()) {
               this.deleteButton.setEnabled(true);
            } else {
               this.deleteButton.setEnabled(false);
            }
         } else {
            this.deleteButton.setEnabled(false);
         }

         // Shows a blank set so that no values from the previous leaf stay visible while the
         // editor is disabled.
         this.pathSetPanel.readPathSet(new PathSet(""));
         this.pathSetPanel.setEnabled(false);
      }

   }

   /**
    * The tree does the removal. Files listed in the tree's delete list are removed from disk only
    * when onOk runs.
    */
   void onDeleteRow(ActionEvent event) {
      this.libraryTree.deleteSelectedRow();
   }

   public PathSetCollection getSelectedCollection() {
      return this.libraryTree.getSelectedPathSetCollection();
   }

   /**
    * The first library is selected before the wizard opens. Library mode opens NewLibraryWizard,
    * and modes 0 and 1 open NewJdkWizard, each given this dialog.
    */
   void onNewLibrary(ActionEvent event) {
      this.libraryTree.selectFirstLibrary();
      if(this.mode == MODE_SHOW_LIBRARIES) {
         new WizardDialog(Browser.getActiveBrowser(), new NewLibraryWizard(this)).show();
      } else {
         new WizardDialog(Browser.getActiveBrowser(), new NewJdkWizard(this)).show();
      }

   }

   void onSetJdkHome(ActionEvent event) {
      this.pathSetPanel.setJDKHome();
   }

   /**
    * Closing without onOk saves nothing, and the delete list is dropped with the dialog.
    */
   void onClose(ActionEvent event) {
      this.dispose();
   }

   /**
    * Steps run in this order. First the editor is written into the selected leaf so its edits are
    * kept. Then queued files that still exist are deleted, and the collections go to the project
    * or to PathSetManager. Each collection is saved, then the manager, and only then does the
    * dialog close.
    */
   void onOk(ActionEvent event) {
      this.updateSelectedNode();
      PathSetCollection[] collections = this.libraryTree.getPathSetCollections();

      for(int i = 0; i < this.libraryTree.getDeleteList().size(); ++i) {
         File file = (File)this.libraryTree.getDeleteList().get(i);
         if(file.exists()) {
            file.delete();
         }
      }

      // Same owner choice as in loadCollections, made again against whichever project is active
      // when Save is pressed.
      JBProject project = (JBProject)Browser.getActiveBrowser().getActiveProject();
      if(project == null) {
         PathSetManager.setFullLibPath(collections);
      } else {
         project.getPaths().setFullLibPath(collections);
      }

      // Collections are saved one by one before PathSetManager.save, so the manager is saved after
      // all of them.
      for(int i = 0; i < collections.length; ++i) {
         PathSetCollection collection = collections[i];
         collection.save();
      }

      PathSetManager.save();
      this.dispose();
   }

   void onHelp(ActionEvent event) {
      if(this.mode == MODE_SHOW_LIBRARIES) {
         JBuilderHelp.TOPIC_DConfigureLibraries.show(this);
      } else {
         JBuilderHelp.TOPIC_DConfigureJDKs.show(this);
      }

   }

   /**
    * Acts only when the selection is a leaf. nodeChanged tells the tree model to redisplay the
    * leaf, for example when the edited set's name changed.
    */
   void updateSelectedNode() {
      if(this.libraryTree.getSelectionPath() != null && this.libraryTree.getSelectionPath().getLastPathComponent() instanceof LibTreeNode) {
         LibTreeNode node = (LibTreeNode)this.libraryTree.getSelectionPath().getLastPathComponent();
         node.setPathSet(this.pathSetPanel.getCurrentPathSet());
         this.libraryTree.getTreeModel().nodeChanged(node);
      }

   }

   /**
    * Chooses the project's collections when a project is active, otherwise the global ones from
    * PathSetManager. Each collection is then loaded before the tree is built from them.
    */
   private void loadCollections() {
      JBProject project = (JBProject)Browser.getActiveBrowser().getActiveProject();
      if(project == null) {
         this.pathSetCollections = PathSetManager.getFullLibPath();
      } else {
         this.pathSetCollections = project.getPaths().getFullLibPath();
         this.projectScope = true;
      }

      for(int i = 0; i < this.pathSetCollections.length; ++i) {
         PathSetCollection collection = this.pathSetCollections[i];
         collection.load();
      }

   }

   public PathSetCollection[] getPathSetCollections() {
      return this.libraryTree.getPathSetCollections();
   }

   /**
    * Walks the tree's list with a ListIterator and removes read-only collections in place, so the
    * list returned holds only writable ones.
    */
   public ArrayList getPathSetCollectionArrayList() {
      ArrayList list = this.libraryTree.getPathSetCollectionArrayList();
      ListIterator iterator = list.listIterator();

      while(iterator.hasNext()) {
         PathSetCollection collection = (PathSetCollection)iterator.next();
         if(collection.isReadOnly()) {
            iterator.remove();
         }
      }

      return list;
   }

   /**
    * Rebuilding rather than inserting a node lets the new tree pick up sets registered with a
    * collection since it was last built.
    */
   private void rebuildTree() {
      // Discards the old tree and builds a new one from pathSetCollections. The new tree gets a
      // ConfigureLibsTreeSelectionListener of its own, as the first tree did in buildUi.
      this.treeScrollPane.getViewport().removeAll();
      this.libraryTree = new LibraryTree(this.pathSetCollections, this.mode);
      this.libraryTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      this.treeScrollPane.getViewport().add(this.libraryTree);
      this.libraryTree.loadTree();
      this.libraryTree.addTreeSelectionListener(new ConfigureLibsTreeSelectionListener(this));
   }

   /**
    * Attaches a new, empty library to the collection whose name equals collectionName exactly. Its
    * Url is the collection Url plus "/", the name and ".library". For example, name util in a
    * collection at dir/lib gives dir/lib/util.library. With no match nothing changes. Any
    * exception ends the method silently.
    */
   void addLibraryPathSet(String name, String collectionName) {
      this.updateSelectedNode();

      try {
         PathSet pathSet = new PathSet(name);
         boolean found = false;

         for(int i = 0; i < this.pathSetCollections.length; ++i) {
            PathSetCollection collection = this.pathSetCollections[i];
            if(collection.getName().equals(collectionName)) {
               pathSet.setUrl(new Url(this.pathSetCollections[i].getUrl() + "/" + pathSet.getName() + ".library"));
               pathSet.setCollection(this.pathSetCollections[i]);
               found = true;
               break;
            }
         }

         // The tree is rebuilt and the new library selected only when a matching collection was
         // found.
         if(found) {
            this.rebuildTree();
            this.libraryTree.selectInTree(name, collectionName);
         }
      } catch (Exception ex) {
         ;
      }

   }

   /**
    * Saves pending edits and then lets the tree insert the set under collectionName.
    */
   public void addPathSet(PathSet pathSet, String collectionName) {
      this.updateSelectedNode();
      this.libraryTree.addPathSet(pathSet, collectionName);
   }

   /**
    * Like addLibraryPathSet, but the JDKPathSet constructor names the set by running the JDK found
    * at homeUrl. The Url and the tree selection therefore use that generated name rather than one
    * given by the caller.
    */
   void addJdkPathSet(Url homeUrl, String collectionName) {
      this.updateSelectedNode();

      try {
         JDKPathSet pathSet = new JDKPathSet(homeUrl);
         boolean found = false;

         for(int i = 0; i < this.pathSetCollections.length; ++i) {
            PathSetCollection collection = this.pathSetCollections[i];
            if(collection.getName().equals(collectionName)) {
               pathSet.setUrl(new Url(this.pathSetCollections[i].getUrl() + "/" + pathSet.getName() + ".library"));
               pathSet.setCollection(this.pathSetCollections[i]);
               found = true;
               break;
            }
         }

         if(found) {
            this.rebuildTree();
            this.libraryTree.selectInTree(pathSet.getName(), collectionName);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Some steps must keep this order. loadCollections runs before the tree is built from
    * pathSetCollections. The selection listener is attached before selectFirstLibrary, so that
    * first selection fills the editor. pack runs after every component is added.
    */
   private void buildUi() throws Exception {
      // Delete starts disabled and is enabled further down only according to edition and mode.
      this.deleteButton.setEnabled(false);
      this.addButton.setText(Messages.getString(1));
      // Add Path is enabled only in the Enterprise edition, and a different tooltip explains why
      // it is disabled otherwise.
      if(JBuilderInfo.isEntEnabled()) {
         this.addButton.setToolTipText(Messages.getString(2));
         this.addButton.setEnabled(true);
      } else {
         this.addButton.setToolTipText(Messages.getString(32));
         this.addButton.setEnabled(false);
      }

      this.addButton.addActionListener(new ConfigureLibsAddPathListener(this));
      this.setHelpButton(this.helpButton);
      this.helpButton.setText(Messages.getString(35));
      this.helpButton.addActionListener(new ConfigureLibsHelpListener(this));
      this.saveButton.setText(Messages.getString(76));
      this.saveButton.addActionListener(new ConfigureLibsOkListener(this));
      this.cancelButton.setText(Messages.getString(5));
      this.cancelButton.addActionListener(new ConfigureLibsCloseListener(this));
      this.mainPanel = new JPanel();
      this.mainPanel.setLayout(this.mainLayout);
      this.treeContentPanel.setLayout(this.editorLayout);
      this.treeButtonsPanel.setLayout(this.buttonPanelLayout);
      this.newButton.setText(Messages.getString(65));
      this.newButton.addActionListener(new ConfigureLibsNewLibraryListener(this));
      this.deleteButton.addActionListener(new ConfigureLibsDeleteRowListener(this));
      this.pathSetPanel.addChangeListener(new ConfigureLibsPathSetChangeListener(this));
      this.libraryButtonsPanel.setLayout(this.libraryButtonsLayout);
      // Only JDK mode (1) gets its own tree border title. Modes 0 and 2 share the other one.
      if(this.mode == MODE_SHOW_JDKS) {
         this.treePanel.setBorder(BorderFactory.createTitledBorder(Messages.getString(52)));
      } else {
         this.treePanel.setBorder(BorderFactory.createTitledBorder(Messages.getString(56)));
      }

      this.treePanel.setLayout(this.treePanelLayout);
      this.pathEditorPanel.setLayout(this.pathEditorLayout);
      this.deleteButton.setText(Messages.getString(20));
      this.buttonStrip.add(this.saveButton);
      this.buttonStrip.add(this.cancelButton);
      this.buttonStrip.add(this.helpButton);
      // Row 0 holds the tree column, which has no horizontal weight and fills only vertically, and
      // the editor column, which takes all extra width. The button strip in row 1 spans both
      // columns.
      this.mainPanel.add(this.treeContentPanel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 0), 0, 0));
      this.treeContentPanel.add(this.treeScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
      this.treeContentPanel.add(this.treeButtonsPanel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.treeButtonsPanel.add(this.libraryButtonsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      this.libraryButtonsPanel.add(this.newButton, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
      this.libraryButtonsPanel.add(this.addButton, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
      this.libraryButtonsPanel.add(this.deleteButton, new GridBagConstraints(2, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
      // Keeps the tree column narrow: 175 pixels preferred and 200 at most.
      this.treeScrollPane.setPreferredSize(new Dimension(175, 100));
      this.treeScrollPane.setMaximumSize(new Dimension(200, 100));
      this.loadCollections();
      this.libraryTree = new LibraryTree(this.pathSetCollections, this.mode);
      this.libraryTree.addTreeSelectionListener(new ConfigureLibsTreeSelectionListener(this));
      this.treeScrollPane.getViewport().add(this.libraryTree);
      this.mainPanel.add(this.treePanel, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.5D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
      this.treePanel.add(this.pathEditorPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
      this.pathEditorPanel.add(this.pathSetPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      this.mainPanel.add(this.buttonStrip, new GridBagConstraints(0, 1, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      // The editor starts blank until selectFirstLibrary, below, selects a leaf.
      this.pathSetPanel.readPathSet(new PathSet(""));
      this.getContentPane().add(this.mainPanel, null);
      this.pack();
      this.centerOnScreen();
      this.libraryTree.selectFirstLibrary();
      // Enter triggers Save and Escape triggers Cancel through DefaultDialog.
      this.setDefaultButton(this.saveButton);
      this.setCancelButton(this.cancelButton);
      this.libraryTree.addKeyListener(new ConfigureLibsKeyListener(this));
      // In library mode, creating libraries is allowed in every edition, while creating JDKs needs
      // Pro. The Delete button below follows the same rule.
      if(JBuilderInfo.isProEnabled()) {
         this.newButton.setEnabled(true);
         if(this.mode == 2) {
            this.newButton.setToolTipText(Messages.getString(19));
         } else {
            this.newButton.setToolTipText(Messages.getString(18));
         }
      } else if(this.mode == 2) {
         this.newButton.setEnabled(true);
         this.newButton.setToolTipText(Messages.getString(19));
      } else {
         this.newButton.setEnabled(false);
         this.newButton.setToolTipText(Messages.getString(80));
      }

      if(JBuilderInfo.isProEnabled()) {
         this.deleteButton.setEnabled(true);
         if(this.mode == 2) {
            this.deleteButton.setToolTipText(Messages.getString(23));
         } else {
            this.deleteButton.setToolTipText(Messages.getString(22));
         }
      } else if(this.mode == 2) {
         this.deleteButton.setEnabled(true);
         this.deleteButton.setToolTipText(Messages.getString(23));
      } else {
         this.deleteButton.setEnabled(false);
         this.deleteButton.setToolTipText(Messages.getString(81));
      }

      // rebuildTree sets the same mode again.
      this.libraryTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
   }
}
