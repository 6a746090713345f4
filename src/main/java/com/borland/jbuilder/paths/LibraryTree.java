/*
 * Shows an array of path-set collections as a JTree whose hidden root holds one LibPathTreeNode
 * per collection, each with library or JDK LibTreeNode children. The collections array drives the
 * top level: addPath and collection deletion rebuild it and call loadTree, which recreates the
 * collection nodes in array order, expands every row and then runs checkForDuplicates. Library
 * rows are recognised by path depth, and lookups match collections by name or URL and libraries by
 * name. Files of deleted libraries gather in a delete list for the caller to act on.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * LibraryTree displays the PathSetCollections and the PathSets (libraries and JDKs) they contain
 */
public class LibraryTree
    extends JTree
{
  private DefaultMutableTreeNode rootNode;
  private DefaultTreeModel treeModel;
  /**
   * Node whose path set saveLastSelectedNode replaces; cleared after that save and after a library
   * deletion.
   */
  LibTreeNode lastSelectedNode=null;
  /**
   * Holds one File per deleted library; only library deletions add to it, collection deletions do
   * not.
   */
  private ArrayList deleteList = new ArrayList();
  /* DeleteList is a list of library files scheduled for deletion */
  private int displayMode;

  public void setLastSelectedNode(LibTreeNode node){
    lastSelectedNode = node;
  }

  /**
   * Does nothing when no node is recorded, so a second save after one selection writes nothing.
   */
  public void saveLastSelectedNode(PathSet pathSet){
    if(lastSelectedNode != null){
      lastSelectedNode.setPathSet(pathSet);
      lastSelectedNode=null;
    }
  }

  public ArrayList getDeleteList(){
    return deleteList;
  }

  public void addDeleteListItem(File f){
    deleteList.add(f);
  }

  public DefaultTreeModel getTreeModel(){
    return treeModel;
  }

  /**
   * Removes the selected collection or library; a selection must exist, as the selection path is
   * used without a check.
   */
  public void deleteSelectedRow(){

    // Captured before any removal, because removing nodes changes the row numbers.
    int[] selectedRows = this.getSelectionRows();
    DefaultMutableTreeNode deleteNode = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();

    if (deleteNode instanceof LibPathTreeNode) { // collection
      LibPathTreeNode lpNode = (LibPathTreeNode) deleteNode;
      // The new array is one shorter, so only the selected collection, found by its row among the
      // collection nodes, is left out.
      PathSetCollection[] newCollections = new PathSetCollection[collections.length - 1];
      // The node index equals the array index because loadTree inserts collection i at child index
      // i; e.g. with three collections and index 1 removed, the new array is [c0, c2].
      int removeIndex = rootNode.getIndex(lpNode);
      int j = 0;
      for (int i = 0; i < collections.length; i++) {
        if (i != removeIndex) {
          newCollections[j] = collections[i];
          j++;
        }
      }
      collections = newCollections;
      loadTree();
      selectFirstCollection();
    }
    else {  // Library 

      LibTreeNode libNode = (LibTreeNode) deleteNode;
      LibPathTreeNode deleteParent = (LibPathTreeNode) deleteNode.getParent();

      // The library's file is only queued here; acting on it is left to whoever reads
      // getDeleteList.
      deleteList.add(libNode.getPathSet().getUrl().getFileObject());

      // One collection URL can appear as several top-level nodes, and the result includes
      // deleteParent itself, so the library is dropped from every copy.
      LibPathTreeNode[] duplicateParents = this.getDuplicateCollectionPaths(deleteParent);
      ArrayList duplicateNodes = new ArrayList();


      for(int i=0; i<duplicateParents.length; i++){
        // JDKs and libraries sit in separate lists on the collection node, so the removal targets
        // the list that matches the path set's type.
        if(libNode.getPathSet() instanceof JDKPathSet){
          duplicateParents[i].collectedJdks.remove((JDKPathSet)libNode.getPathSet());
          LibTreeNode duplicateNode = this.getLibTreeNodeNamed(duplicateParents[i],libNode.getPathSet().getName());
          duplicateNodes.add(duplicateNode);
        }
        else{
          duplicateParents[i].collectedLibraries.remove(libNode.getPathSet());
          LibTreeNode duplicateNode = this.getLibTreeNodeNamed(duplicateParents[i],libNode.getPathSet().getName());
          duplicateNodes.add(duplicateNode);
        }
      }
    
    
    
      // Nodes are removed only after the lookup loop, so each lookup by name still finds its node.
      for(int i=0; i<duplicateNodes.size(); i++){
        treeModel.removeNodeFromParent( (LibTreeNode) duplicateNodes.get(i));
      }
    
      lastSelectedNode = null;


      // Selects the row above the deleted one, e.g. deleting row 4 selects row 3; deleting row 0
      // leaves the selection unchanged.
      int index =0;
      if(selectedRows.length>0)
        index = selectedRows[0];

      if(index > 0)
        this.setSelectionRow(index-1);
    }

    this.checkForDuplicates();
    
  }


  /**
   * Returns the first child whose path set name equals libName, or null; every child must be a
   * LibTreeNode.
   */
  public LibTreeNode getLibTreeNodeNamed(LibPathTreeNode parent,String libName){
    int numChildren = parent.getChildCount();

    for(int i=0; i<numChildren; i++){
      LibTreeNode child = (LibTreeNode) parent.getChildAt(i);
      if(child.getPathSet().getName().equals(libName))
        return child;
    }

    return null;
  }



  /**
   * One entry per top-level node sharing lt's collection URL, including lt's own parent; an entry
   * is null where that copy has no library of the same name.
   */
  public LibTreeNode[] getDuplicateLibNodes(LibTreeNode lt){
    LibPathTreeNode path = (LibPathTreeNode) lt.getParent();
    LibPathTreeNode[] treeNodes = this.getDuplicateCollectionPaths(path);

    LibTreeNode[] libNodes = new LibTreeNode[treeNodes.length];

    for(int i=0; i<treeNodes.length; i++){
      libNodes[i] =  this.getLibTreeNodeNamed(treeNodes[i],lt.getPathSet().getName());
    }

    return libNodes;
  }


  /**
   * Wraps url in a new collection and rebuilds the tree with it. With firstOrLast true the new
   * collection goes at index 1, after the existing first one, and is loaded; otherwise it goes at
   * index 0 unloaded. E.g. [a, b] becomes [a, new, b] or [new, a, b]. The true branch needs at
   * least one existing collection.
   */
  public void addPath(Url url, boolean firstOrLast){
    PathSetCollection pathSetCollection =  new PathSetCollection(url, null, null, false,true);
    PathSetCollection[] newCollections = new PathSetCollection[collections.length + 1];
    if(firstOrLast){
      newCollections[0] = collections[0];
      newCollections[1] = pathSetCollection;
      newCollections[1].load();

      for (int i = 1; i < collections.length; i++){
        newCollections[i+1] = collections[i];
      }
    }
    else{
      newCollections[0] = pathSetCollection;
      for (int i = 0; i < collections.length; i++){
        newCollections[i+1] = collections[i];
      }
    }

    collections = newCollections;
    loadTree();
    // Selection is by name, so with two collections of that name the first row wins.
    selectInTree(pathSetCollection.getName());
  }

  //This method returns the selected JDK
  public JDKPathSet getSelectedJDK() {
    // Only the first selected library is checked; a JDK selected second yields null.
    ArrayList arr = this.getSelectedLibraries();
    if (arr != null && !arr.isEmpty()) {
      PathSet pathSet = (PathSet) arr.get(0);
      if (pathSet instanceof JDKPathSet) {
        return (JDKPathSet) pathSet;
      }
    }
    return null;
  }

  public ArrayList getSelectedLibraries() {
    ArrayList arr = new ArrayList();
    TreePath[] paths = this.getSelectionPaths();
    // null means nothing is selected, while an empty list means only collection rows are selected.
    if (paths == null)
      return null;

    for (int i = 0; i < paths.length; i++) {
      TreeNode treeNode = (TreeNode) paths[i].getLastPathComponent();
      if (treeNode instanceof LibTreeNode) {
        PathSet pathSet = ( (LibTreeNode) treeNode).getPathSet();
        arr.add(pathSet);
      }
    }
    return arr;
  }

  /**
   * If the named collection already shows a library of that name, that node takes the new path
   * set; otherwise the path set gets a URL inside the matching collection. Either way the tree is
   * rebuilt and the library selected. Any exception is printed, not thrown.
   */
  public void addPathSet(PathSet pathSet, String selectedPathSetCollectionName) {
    try {
      Url collectionUrl = null;
      PathSetCollection parentPathSetCollection =  null;
      LibPathTreeNode selectedNode = this.getLibPathTreeNodeNamed(selectedPathSetCollectionName);

      if (doesPathSetExist(pathSet,selectedPathSetCollectionName))
      {
        LibTreeNode lt = this.getLibTreeNodeNamed(selectedNode,pathSet.getName());
        lt.setPathSet(pathSet);

        // Every collection with the selected node's URL is compared, so with duplicates the last
        // match is the one set.
        for(int i=0; i<collections.length; i++){
          if(collections[i].getUrl().equals(selectedNode.getPathSetCollection().getUrl()))
            pathSet.setCollection(collections[i]);
        }

        loadTree();
        this.selectInTree(pathSet.getName(), selectedPathSetCollectionName);
        return;
      }
      else if(selectedNode != null){
        parentPathSetCollection = selectedNode.getPathSetCollection();

        if(parentPathSetCollection != null){
          collectionUrl = parentPathSetCollection.getUrl();
        }else
          return;
      }else
        return;


      boolean exists = false;
      for(int i=0; i<collections.length; i++){
        if(collections[i].getUrl().equals(collectionUrl)){
          exists = true;
          // The file is the library name plus ".library" under the collection URL, e.g. collection
          // "file:/libs" and name "junit" give "file:/libs/junit.library".
          pathSet.setUrl(new Url(collections[i].getUrl().toString() + "/"+pathSet.getName() + ".library"));
          pathSet.setCollection(collections[i]);
        }
      }

      // Nothing is rebuilt when no collection has the URL.
      if(exists == true){
        loadTree();
        selectInTree(pathSet.getName(), selectedPathSetCollectionName);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Compares names only; a collection named collectionName must be shown, as the node is used
   * without a null check.
   */
  public boolean doesPathSetExist(PathSet pathSet, String collectionName)
  {
    LibPathTreeNode parentNode = this.getLibPathTreeNodeNamed(collectionName);
    int numChildren = parentNode.getChildCount();
    for(int i=0; i<numChildren; i++){
      LibTreeNode childNode = (LibTreeNode) parentNode.getChildAt(i);
      if ( childNode.getPathSet().getName().equals(pathSet.getName())){
        return true;
      }
    }

    return false;
  }

  /**
   * Compares URLs rather than names, so collections with different names but one location count as
   * copies.
   */
  public LibPathTreeNode[] getDuplicateCollectionPaths(LibPathTreeNode lp){
    ArrayList oArray = new ArrayList();
    Url url = lp.getPathSetCollection().getUrl();
    int countNum = rootNode.getChildCount();


    for(int i=0; i<countNum; i++){
      LibPathTreeNode node = (LibPathTreeNode) rootNode.getChildAt(i);
      if(node.getPathSetCollection().getUrl().equals(url)){ //duplicate
        oArray.add(node);
      }
    }

    LibPathTreeNode[] nodes = new LibPathTreeNode[oArray.size()];
    for(int i=0; i<oArray.size(); i++)
      nodes[i] = (LibPathTreeNode) oArray.get(i);

    return nodes;
  }

  /**
   * First top-level node whose collection name matches, or null.
   */
  public LibPathTreeNode getLibPathTreeNodeNamed(String name){
    int numChildren = rootNode.getChildCount();
    for(int i=0; i<numChildren; i++){
      LibPathTreeNode childNode = (LibPathTreeNode) rootNode.getChildAt(i);
      if ( childNode.getPathSetCollection().getName().equals(name))
          return childNode;
    }

    return null;
  }

  public ArrayList getPathSetCollectionArrayList()
  {
    int countNum = rootNode.getChildCount();
    ArrayList arr = new ArrayList();

    for (int i = 0; i < countNum; i++) {
      LibPathTreeNode node = (LibPathTreeNode) rootNode.getChildAt(i);
      arr.add(node.getPathSetCollection());
    }

    return arr;
  }

  /**
   * Read back from the tree nodes in display order rather than from the collections field.
   */
  public PathSetCollection[] getPathSetCollections(){
    int countNum = rootNode.getChildCount();
    PathSetCollection[] pathSetCollections = new PathSetCollection[countNum];

    for (int i = 0; i < countNum; i++) {
      LibPathTreeNode node = (LibPathTreeNode) rootNode.getChildAt(i);
      pathSetCollections[i] = node.getPathSetCollection();
    }
    return pathSetCollections;
  }
  
  
  /** Returns the PathSetCollection of the selected node, or null if nothing is selected */
  PathSetCollection getSelectedPathSetCollection()
  {
    // A library selection resolves to its parent collection.
    if (this.getSelectionPath() == null) return null;
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();
    LibPathTreeNode parent;
    if ( node instanceof LibPathTreeNode )
      parent = (LibPathTreeNode) node;
    else
      parent = (LibPathTreeNode) ((LibTreeNode) node).getParent();

    return  parent.getPathSetCollection();
  }


 public void selectFirstCollection(){
    for(int i=0; i<this.getRowCount(); i++){
      TreePath tp = this.getPathForRow(i);


      // A row whose parent is the root is a collection row; the hidden root is still the first
      // path component.
      if(tp.getParentPath() != null && tp.getParentPath().getParentPath() == null){
        this.setSelectionRow(i);
        return;
      }
    }
  }

 public void selectFirstLibrary(){
    for(int i=0; i<this.getRowCount(); i++){
      TreePath tp = this.getPathForRow(i);

      // A row at least two levels below the root is a library row.
      if(tp.getParentPath() != null && tp.getParentPath().getParentPath() != null){
        this.setSelectionRow(i);
        return;
      }
    }
  }
  
  public void selectInTree(String libName, String collectionName){
    for(int i=0; i<this.getRowCount(); i++){
      TreePath tp = this.getPathForRow(i);
      TreePath fp = tp.getParentPath();

      if(fp != null && fp.getParentPath() != null){
        LibTreeNode ltn = (LibTreeNode) tp.getLastPathComponent();
        LibPathTreeNode parent = (LibPathTreeNode) fp.getLastPathComponent();
        String pCollectionName = parent.getPathSetCollection().getName();
        // A collectionName of "*" matches any collection, selecting the first library named
        // libName anywhere.
        if((pCollectionName.equals(collectionName) || collectionName.equals("*") ) && ltn.getPathSet().getName().equals(libName)){
          this.setSelectionRow(i);
          return;
        }
      }
    }
  }

  public void selectInTree(String collectionName){
    for(int i=0; i<this.getRowCount(); i++){
      TreePath tp = this.getPathForRow(i);
      TreePath fp = tp.getParentPath();

      if(fp != null && fp.getParentPath() == null){
        LibPathTreeNode ltn = (LibPathTreeNode) tp.getLastPathComponent();
        String pCollectionName = ltn.getPathSetCollection().getName();
        if(pCollectionName.equals(collectionName) ){
          this.setSelectionRow(i);
          return;
        }
      }
    }
  }


  /**
   * Walks the visible rows in order and flags each library whose name was seen on an earlier row;
   * the first occurrence is marked not duplicate. E.g. "junit" under collections A then B: A's row
   * gets false, B's row true. Rows under collapsed collections are not checked.
   */
  public void checkForDuplicates(){
    ArrayList oArray = new ArrayList();
    
    for(int i=0; i<this.getRowCount(); i++){
      TreePath tp = this.getPathForRow(i);
      TreePath fp = tp.getParentPath();

      if(fp != null && fp.getParentPath() != null){
        LibTreeNode ltn = (LibTreeNode) tp.getLastPathComponent();
        boolean nodeFound = false;
        for(int j=0; j<oArray.size(); j++){
          if(ltn.getPathSet().getName().equals( (String)oArray.get(j))){
            ltn.setDuplicate(true);
            nodeFound = true;
          }
        }
        oArray.add(ltn.getPathSet().getName());
        if(nodeFound == false){
          ltn.setDuplicate(false);
        }
      }
    }
  }




  public void loadTree() {

    // Clearing and then resetting the root makes the model tell its listeners the whole structure
    // changed.
    rootNode.removeAllChildren();
    
    treeModel.setRoot(rootNode);


    for (int i = 0; i < collections.length; i++) {
      DefaultMutableTreeNode child = new LibPathTreeNode(collections[i], displayMode);
      // Inserting at i keeps child index equal to array index, which deleteSelectedRow relies on.
      treeModel.insertNodeInto(child, rootNode, i);//to maintain order in which they appear;
      child.setAllowsChildren(true);
    }



    DefaultMutableTreeNode child = null;
    // Making every node's path visible expands all collections, so each library has a row for the
    // row-based methods.
    Enumeration nodeEnum = rootNode.preorderEnumeration();



    while (nodeEnum.hasMoreElements()) {
      child = (DefaultMutableTreeNode) nodeEnum.nextElement();
      TreeNode[] pathArray = child.getPath();
      this.makeVisible(new TreePath(pathArray));
    }
    this.checkForDuplicates();
    super.treeDidChange();
  }

  /**
   * Top-level collections in display order; replaced as a whole by addPath and collection
   * deletion.
   */
  private PathSetCollection[] collections;

  public LibraryTree(PathSetCollection[] collections,
                     int displayMode) {
    this.collections = collections;
    this.displayMode = displayMode;
    this.setCellRenderer(new TreeNodeRenderer());

    rootNode = new DefaultMutableTreeNode();
    treeModel = new DefaultTreeModel(rootNode);
    this.setModel(treeModel);

    /** Hide the root node so that only the collection names are visible. */
    this.setRootVisible(false);
    // Builds the first set of nodes; collections, displayMode and the model must be set before
    // this call since loadTree reads them.
    this.loadTree();
  }
}
