/*
 * Builds a tree of menu nodes from a designed class's subcomponents and drives the menu editor
 * view for it. annotate passes the component source to buildTree, which maps each AWT or Swing
 * menu-type subcomponent to a node, links nodes by replaying recorded add and addSeparator calls,
 * and registers each parentless node as a root model. open creates the editor UI once per viewer
 * and listens to that viewer's tree selection. valueChanged and activate then point the UI at a
 * selected MenuNode, and close removes the listener and detaches the UI. initOpenTool registers
 * one shared instance with the DesignerManager.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.designer.Designer;
import com.borland.jbuilder.designer.DesignerManager;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotPackages;

import java.util.HashMap;
import java.util.Iterator;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Designer for menu components.
 */

public class MenuDesigner implements TreeSelectionListener,MenuOptions,Designer{

  //---------------------------------------------------------------------------//
  // FOLD Class Variable declarations
  static Class menuContainerClassCache;
  static Class jMenuItemClassCache;
  static Class jCheckBoxMenuItemClassCache;
  static Class jMenuBarClassCache;
  static Class menuComponentClassCache;
  static Class jPopupMenuClassCache;
  static Class jRadioButtonMenuItemClassCache;
  static Class jMenuClassCache;
  static Class checkboxMenuItemClassCache;


  // Resolved menu classes
  static Class jRadioButtonMenuItemClass =(jRadioButtonMenuItemClassCache == null ? (jRadioButtonMenuItemClassCache = loadClass("javax.swing.JRadioButtonMenuItem")) : jRadioButtonMenuItemClassCache);
  static Class jPopupMenuClass=(jPopupMenuClassCache == null ? (jPopupMenuClassCache = loadClass("javax.swing.JPopupMenu")):jPopupMenuClassCache);
  static Class jCheckBoxMenuItemClass=(jCheckBoxMenuItemClassCache == null ? (jCheckBoxMenuItemClassCache = loadClass("javax.swing.JCheckBoxMenuItem")):jCheckBoxMenuItemClassCache);
  static Class checkboxMenuItemClass=(checkboxMenuItemClassCache == null ? (checkboxMenuItemClassCache = loadClass("java.awt.CheckboxMenuItem")):checkboxMenuItemClassCache);
  static Class jMenuBarClass=(jMenuBarClassCache == null ? (jMenuBarClassCache = loadClass("javax.swing.JMenuBar")):jMenuBarClassCache);
  static Class jMenuItemClass=(jMenuItemClassCache == null ? (jMenuItemClassCache = loadClass("javax.swing.JMenuItem")):jMenuItemClassCache);
  static Class jMenuClass=(jMenuClassCache == null ? (jMenuClassCache = loadClass("javax.swing.JMenu")):jMenuClassCache);
  static Class menuComponentClass=(menuComponentClassCache == null ? (menuComponentClassCache = loadClass("java.awt.MenuComponent")):menuComponentClassCache);
  static Class menuContainerClass
                                 =(menuContainerClassCache == null ? (menuContainerClassCache = loadClass("java.awt.MenuContainer")):menuContainerClassCache);
  private DesignerManager designerManager;
  /**
   * Name under which menu models are looked up in a component source; the text comes from the
   * resource table.
   */
  public final static String modelName = MenuResources.getResource(22);

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked error that
   * may be thrown from a static field initializer.
   */
  static Class loadClass(String name){
    try{
      return Class.forName(name);
    }
    catch(ClassNotFoundException cnf){
      throw new NoClassDefFoundError(cnf.getMessage());
    }

  }

  //---------------------------------------------------------------------------//
  // FOLD TreeSelection implementation
  //
  public void valueChanged(TreeSelectionEvent tse){
    try{
      TreePath[] tps = tse.getPaths();
      TreePath added = null;
      int addedCount = 0;
      // Counts the newly added paths and keeps the last one; paths removed in the same event are
      // ignored.
      for(int i = 0; tps != null && i < tps.length; i += 1){
        if(tse.isAddedPath(i)){
          added = tps[i];
          addedCount += 1;
        }
      }
      // act only when exactly one path is newly selected
      if(     added != null &&
              addedCount == 1 &&
              added.getLastPathComponent() instanceof MenuNode
        ){
        MenuNode node = (MenuNode)added.getLastPathComponent();
        // getView returns the UI that activate stored with setView; the null check covers a node
        // whose view was never set.
        MenuDesignerUI mdAddin =(MenuDesignerUI) (node.getMenuDesigner()).getView();
        if(mdAddin != null)
          mdAddin.setTarget(node,true);
      }
    }
    catch(Exception e){
      // Exceptions are printed instead of thrown, so they don't propagate into the tree's listener
      // dispatch.
      e.printStackTrace();
      }
    }

  // --------------------------------------------------------------------------//
  // FOLD Tree building and lookup
  protected void buildTree(CmtComponents componentSource, CmtComponentSource ndx){
    // Without a component source there is nothing to scan and nothing to register models with.
    if(ndx == null)
      return;
    HashMap hs = new HashMap();

    // The handler is added as a model before any nodes exist; the final loop hands it each root
    // node.
    MenuBarHandler handler = new MenuBarHandler(componentSource,ndx,null);

    ndx.addModel(handler,null);

    JotPackages pkgroot = componentSource.getPackages();

    if(jCheckBoxMenuItemClass == null)
      System.err.println(" Jot could not find javax.swing.JCheckBoxMenuItem");
    if(jMenuItemClass == null)
      System.err.println(" Jot could not find javax.swing.JMenuItem");
    if(jMenuBarClass == null)
      System.err.println(" Jot could not find javax.swing.JMenuBar");
    if(menuComponentClass == null)
      System.err.println(" Jot could not find java.awt.MenuComponent");

    Class curClass;
    JotClass cl;
    DefaultMutableTreeNode curNode;
    CmtSubcomponent cns[] = ndx.getSubcomponents();
    for(int i = 0; i < cns.length; i += 1){
      try{
        if(cns[i].getComponent() != null) {

          cl = cns[i].getComponentType();
          // Arrays, primitives and types not on the path cannot be menu components, so they are
          // skipped before the class lookup.
          if(cl == null||cl.isArray()||cl.isPrimitive())
            continue;

          // Resolves the type through the project's JOT packages; a ClassNotFoundException leaves
          // this subcomponent out through the empty catch below.
          curClass = pkgroot.loadClass(cl.getName());
          curNode = null;
          if(curClass != null){
            // Branch order matters: AWT CheckboxMenuItem is also a MenuComponent and
            // JCheckBoxMenuItem is also a JMenuItem, so the narrower type is tested first or it
            // would fall into the general branch.
            if(checkboxMenuItemClass != null &&
               checkboxMenuItemClass.isAssignableFrom(curClass)
               ){
              curNode = new LeafMenuNode(cns[i]);
               curNode.setAllowsChildren(false);
               hs.put(cns[i],curNode);
            } else if(menuComponentClass != null &&
              menuComponentClass.isAssignableFrom(curClass)
    ){
              curNode = new MenuNode(cns[i]);
              // AWT nodes accept children only when the type is a MenuContainer, such as Menu or
              // MenuBar, and not a plain MenuItem.
              curNode.setAllowsChildren(menuContainerClass.isAssignableFrom(curClass));
              hs.put(cns[i],curNode);
            } else if(jCheckBoxMenuItemClass != null &&
                      jCheckBoxMenuItemClass.isAssignableFrom(curClass)){
              curNode = new LeafMenuNode(cns[i]);
              curNode.setAllowsChildren(false);
              hs.put(cns[i],curNode);
              ((LeafMenuNode)curNode).setSelected(true);
            } else if(jMenuItemClass != null &&
              jMenuItemClass.isAssignableFrom(curClass)){
              curNode = new MenuNode(cns[i]);
              // Among Swing menu items only JMenu takes children; a JRadioButtonMenuItem is marked
              // dirty and any other JMenuItem is not.
              curNode.setAllowsChildren(jMenuClass.isAssignableFrom(curClass));
              ((MenuNode)curNode).setSelected(true);
              ((MenuNode)curNode).setDirty(jRadioButtonMenuItemClass.isAssignableFrom(curClass));
              hs.put(cns[i],curNode);
            } else if(jMenuBarClass != null &&
            jMenuBarClass.isAssignableFrom(curClass)){
              curNode = new MenuNode(cns[i]);
              curNode.setAllowsChildren(true);
              ((MenuNode)curNode).setSelected(true);
              hs.put(cns[i],curNode);
            } else if(jPopupMenuClass != null &&
              jPopupMenuClass.isAssignableFrom(curClass)){
              curNode = new MenuNode(cns[i]);
              curNode.setAllowsChildren(true);
              ((MenuNode)curNode).setSelected(true);
              hs.put(cns[i],curNode);
            }

          }
        }
      }
      catch(ClassNotFoundException e){
      }
    }
    // No menu-type subcomponents means no links to replay and no models to register.
    if(hs.size() == 0)
      return;
    final long cs0 = System.currentTimeMillis();
    Iterator it;
    // Links are rebuilt only when the source has an init method; otherwise every node stays
    // parentless and becomes its own root below.
    if(ndx.getInitMethod(null) != null){
      it = hs.keySet().iterator();
      while(it.hasNext()){
        CmtSubcomponent key = (CmtSubcomponent)it.next();
        CmtMethodCall cs[] = key.getMethodCalls();
        for(int k = 0; k < cs.length; k += 1){
          // An add call with one argument naming another mapped subcomponent links that child
          // under this key, e.g. menuBar.add(fileMenu) puts the fileMenu node under the menuBar
          // node; arguments not in the map are ignored.
          if(cs[k].getMethodName().equals("add")){
            CmtValue val[] = cs[k].getArguments();
            if(val.length != 1)
              continue;
            CmtSubcomponent cCh = val[0].getSubcomponent();
            if(key != null && cCh != null){
              Object parentObject = key.getLiveInstance();
              Object childObject = cCh.getLiveInstance();

              MenuNode parentMenu = (MenuNode)hs.get(key);
              MenuNode childMenu = (MenuNode)hs.get(cCh);
              // Because HashMap iteration order is unspecified, when two parents add the same
              // child, whichever is visited first keeps it and the other is reported.
              if(     parentMenu   != null &&
                      childMenu    != null){
                                // add!
                if(childMenu.getParent() != null){
                  // a node can only be attached to one parent
                  System.err.println("MenuDesignerAddin ERROR!: node "+childMenu+
                      " has already been added to "+childMenu.getParentMenu());
                }
                else {
                  parentMenu.add(childMenu);
                  childMenu.setAddCall(cs[k]);
                }
              }
            }
          }
          else if(cs[k].getMethodName().equals("addSeparator")){
            // Separators are built from the call, not from a subcomponent, so they are never keys
            // in the map and never become roots.
            if(key != null){
              MenuNode keyNode= ((MenuNode)hs.get(key));
              if(keyNode != null)
            keyNode.add(new SeparatorNode(cs[k]));
            }
          }
        }
      }
    }

    // Each node still without a parent after linking, such as a JMenuBar or JPopupMenu, is
    // registered as its own model root; getNodeModel later looks models up by these roots.
    Iterator mnit = (hs.values()).iterator();
     while (mnit.hasNext()) {
       MenuNode topitem = (MenuNode) mnit.next();
       if (topitem.getParent() == null) {
         handler.registerModel(topitem);
     }
    }
  }

  /**
   * Returns the outer component of the node's subcomponent, or null after logging if that lookup
   * throws.
   */
  CmtComponentSource getComponentSource(MenuNode node){
    CmtComponentSource ret = null;
    try{
      ret = node.getSubcomponent().getOuterComponent();
    }
    catch(Exception e){
      System.err.println("MenuDesignerAddin: Unable to retrieve the component source for :" + node);
    }
    return ret;
  }

  /**
   * Walks to the root first because buildTree registers models only for parentless nodes, then
   * fetches the model under modelName keyed by the root's subcomponent.
   */
  Item getNodeModel(MenuNode node){
    CmtComponentSource ndx = node.getComponentSource();
    MenuNode rootNode = getRootNode(node);
    CmtSubcomponent cs = rootNode.getSubcomponent();
    Item rootItem = (Item)ndx.getModel(modelName,cs);
    // the model is registered for the root menu of the node
    return rootItem;
 }

 /**
  * Climbs while the parent is a MenuNode, so it stops below any non-menu tree node; a null
  * argument returns null.
  */
 MenuNode getRootNode(MenuNode node){
	MenuNode curr = node;
	while (curr != null &&
		   curr.getParent() instanceof MenuNode) {
		curr = (MenuNode) curr.getParent();
	}
	return curr;
 }

  //---------------------------------------------------------------------------//
  // FOLD Public Methods

  public void close(CmtComponentSource ndx, DesignerViewer dv) {
    // Reverses the two registrations made by open: the selection listener and the attached UI.
    TreeSelectionModel tsm = dv.getSelection();
    if(tsm != null){
      tsm.removeTreeSelectionListener(this);
    }
    MenuDesignerUI mdUI =(MenuDesignerUI) (dv.getDesignView(this));
    if(mdUI != null)
      mdUI.detach();

  }


  /**
   * Returns true only for a MenuNode; the UI is attached and stored on the node's designer so
   * valueChanged can later reach it through getView.
   */
  public boolean activate(CmtComponentSource ndx, CmtModelNode node, CmtModelNode prevNode, DesignerViewer view) {
    MenuNode mnode = null;
    if(node instanceof MenuNode)
      mnode = ((MenuNode)node);
    if(mnode != null){
      MenuDesignerUI mdAddin =(MenuDesignerUI) (view.getDesignView(this));
      mdAddin.attach(ndx,view);
      ((MenuNode)node).getMenuDesigner().setView(mdAddin);
      mdAddin.setTarget(((MenuNode)node),true);
    }
    return mnode != null;
  }

  public void open(CmtComponentSource ndx, DesignerViewer view) {
    // The UI, toolbar and selection listener are set up only the first time a viewer is opened, so
    // opening again never adds a second listener.
    MenuDesignerUI mdAddin =(MenuDesignerUI)(view.getDesignView(this));
    if(mdAddin == null){
      mdAddin = new MenuDesignerUI(view);
      view.setDesignView(this, mdAddin);
      view.setDesignToolbar(this, ((StandaloneMenuDesignerUI)mdAddin).toolBar.component);
      if(mdAddin != null)
        mdAddin.attach(ndx,view);
      // a menu node selected in the component tree is shown and selected in the menu designer
      view.getSelection().addTreeSelectionListener(this);
    }

  }

  public void annotate(CmtComponentSource source, CmtComponents root) {
    // Note the argument order: root is the component tree and source is the component source.
    buildTree(root,source);
  }

  public String getModelName() {
    return modelName;
  }

  /**
   * The version bytes are ignored; one MenuDesigner instance is registered.
   */
  public static void initOpenTool(byte major, byte minor) {
    DesignerManager.registerDesigner( new MenuDesigner());
  }
}
