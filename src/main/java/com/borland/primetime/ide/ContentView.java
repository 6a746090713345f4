package com.borland.primetime.ide;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.viewer.Hideable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This is the class used by the browser to display the content pane.
 * It is specific to the class created.  It is a panel allows the
 * browser to display the tabs along with the viewer components.
 */
public class ContentView extends JPanel {
  /** The browser that contains this view */
  Browser browser;
  
  /** The context associated with the view */
  Context context;

  /** All viewers */
  ArrayList allViewers = new ArrayList();

  /** Viewers currently displayed */
  ArrayList viewers = new ArrayList();

  /** The tabs contained in the view */
  JTabbedPane tabs = new ContentTabbedPane(this);
  
  /** Boolean to know when the viewer is in a state of updating the tabs */
  boolean updating = false;
  
  /** Static list of viewer factories in the system */
  static ArrayList viewerFactories = new ArrayList();

  /** Label to display when no viewer is available for a node */
  JLabel placeholderLabel = new JLabel(ResourceStrings.getString(202), JLabel.CENTER);
  
  /**
   * getMinimumSize returns this shared instance, so a caller that mutates it changes the minimum
   * size of this view.
   */
  Dimension minimumSize = new Dimension(100, 100);
  
  /**
   * Set to false only for the span of tabs.setSelectedIndex in selectViewer, then reset to true.
   */
  boolean activateFocus = true;
  
  /**
   * Ignored while updating is set, so rebuilding tabs in refresh or initialize fires no activation
   * events; out-of-range indexes are ignored too.
   */
  synchronized void activateViewer(int index, boolean activateViewer) {
    if (updating) {
      return;
    }

    if ((index < viewers.size()) && (index > -1)) {
      NodeViewer newViewer = (NodeViewer)viewers.get(index);
      
	  // Validate before notifying, so the viewer is told it is active only after the tab layout
	  // reflects its component.
	  tabs.validate();
	  newViewer.browserActivated();
	  newViewer.viewerActivated(activateViewer);
      browser.fireBrowserViewerActivated(context.getNode(), newViewer);
    }
  }
  
  /**
   * Order matters: listeners hear deactivating first, the old viewer may veto by throwing, and
   * only then is the new component installed and the old viewer told it is deactivated.
   */
  synchronized void switchViewer(int index, int newIndex) throws VetoException {
    if (updating) {
      return;
    }

    if (index == newIndex) {
      return;
    }
    
    NodeViewer oldViewer = null;
    NodeViewer newViewer = null;
    
    if ((newIndex < viewers.size()) && (newIndex > -1)) {
      newViewer = (NodeViewer)viewers.get(newIndex);
    }
    if ((index < viewers.size()) && (index > -1)) {
      oldViewer = (NodeViewer)viewers.get(index);
    }
    
    // Fired even when oldViewer is null, so listeners must accept a null viewer.
    browser.fireBrowserViewerDeactivating(context.getNode(), oldViewer);
    
    if (oldViewer != null) {
      oldViewer.viewerDeactivating();
    }
    
    Component oldComponent = null;
    // Reads the component at the destination tab; an index outside the tab range leaves it null.
    if ((newIndex > -1) && (newIndex < tabs.getTabCount())) {
      oldComponent = tabs.getComponentAt(newIndex);
    }
    
    JComponent newComponent = (newViewer != null) ? newViewer.getViewerComponent() : null;
    // Skips setComponentAt when the viewer returns the component already in the tab, which avoids
    // a needless swap and UI refresh.
    if (newComponent != oldComponent) {
      tabs.setComponentAt(newIndex, newComponent);
      // The component may have been built under an earlier look and feel, so its UI delegates are
      // refreshed before display.
      SwingUtilities.updateComponentTreeUI(newComponent);
    }

    if (newViewer != null) {
      // Create the structure component for the current viewer component.
      JComponent structureComponent = newViewer.getStructureComponent();
      browser.getStructureView().setStructureComponent(structureComponent);
    }
    
    // Sent last, after the new viewer's components are in place, and only once no veto was thrown.
    if (oldViewer != null) {
      oldViewer.viewerDeactivated();
    }
  }
  
  void notifyDeactivated() {
    // tabs is null once dispose has run, so these notifications become no-ops afterwards.
    if (tabs == null) {
      return;
    }
    int index = tabs.getSelectedIndex();
    
    if ((index < viewers.size() && (index > -1))) {
      NodeViewer oldViewer = (NodeViewer)viewers.get(index);
      oldViewer.viewerDeactivated();
    }
  }

  void notifyDeactivating() throws VetoException {
    if (tabs == null) {
      return;
    }
    int index = tabs.getSelectedIndex();
    
    if ((index < viewers.size() && (index > -1))) {
      NodeViewer oldViewer = (NodeViewer)viewers.get(index);
      oldViewer.viewerDeactivating();
    }
  }
 
  void activateSelected(boolean activated) {
    if (tabs == null) {
      return;
    }

    int index = tabs.getSelectedIndex();
    
    if ((index < viewers.size()) && (index > -1)) {
      NodeViewer newViewer = (NodeViewer)viewers.get(index);

      // Focus is requested only when activating, and before the viewer is told it is active.
      if (activated) {
        // Ensure the viewer component has the focus
       JComponent viewerComponent = newViewer.getViewerComponent();
       
       if (viewerComponent != null) {
         viewerComponent.requestFocus();
       }
      }
      newViewer.browserActivated();
      newViewer.viewerActivated(activated);
    }
  }
  
  void refreshSelected() {
    if (tabs == null) {
      return;
    }

    int index = tabs.getSelectedIndex();
    
    if ((index < viewers.size()) && (index > -1)) {
      NodeViewer newViewer = (NodeViewer)viewers.get(index);
      // Same swap rule as switchViewer: replace the tab component only when the viewer now
      // supplies a different one.
      Component oldComponent = tabs.getComponentAt(index);

      JComponent newComponent = newViewer.getViewerComponent();
      if (newComponent != oldComponent) {
        tabs.setComponentAt(index, newComponent);
        SwingUtilities.updateComponentTreeUI(newComponent);
      }
      
      // Create the structure component for the current viewer component.
      JComponent structureComponent = newViewer.getStructureComponent();
      
      // Determine if the current focus is on the structure view
      boolean structureFocus = browser.getStructureView().hasFocusOwner();
      
      // Update the structure component
      browser.getStructureView().setStructureComponent(structureComponent);
      
      // Reset the original focus if necessary
      if (structureFocus)
        browser.getStructureView().transferFocus();

      // Let the context's node check itself
      Node node = context.getNode();
      // The context may have no node, so the check is skipped then.
      if(node != null) 
        node.check();
    }
  }
  
  /**
   * Viewers are released before the fields are cleared; updating stays true so tab removal fires
   * no activation or switch work, and the view is unusable afterwards.
   */
  void dispose() {
    for (int i = 0; i < allViewers.size(); i++) {
      ((NodeViewer)allViewers.get(i)).releaseViewer();
    }
    browser = null;
    updating = true;
    
    while(tabs.getTabCount() > 0) {
      tabs.removeTabAt(0);
    }
    this.remove(tabs);
    
    tabs = null;
    allViewers.clear();
    allViewers = null;
    viewers.clear();
    viewers = null;
  }
  
  /**
   * The old list is cleared before being replaced, so any array obtained earlier from getViewers
   * is the only remaining copy.
   */
  private void setViewers(ArrayList replaceList) {
    tabs.removeAll();
    viewers.clear();
    viewers = replaceList;
    
    for (int i = 0; i < viewers.size(); i++) {
      NodeViewer viewer = (NodeViewer)viewers.get(i);
      String title = viewer.getViewerTitle();
      Icon icon = viewer.getViewerIcon();
      // Each tab holds a plain label until switchViewer or refreshSelected installs the viewer's
      // real component.
      tabs.addTab(title, icon, new JLabel(title), viewer.getViewerDescription());
    }
  }

  /**
   * Rebuilds the tabs only when the visible viewers differ in count or identity; a Hideable viewer
   * is shown only while canShowViewer returns true.
   */
  private void updateTabs() {
    ArrayList replaceList = new ArrayList();
    
    for (int i = 0; i < allViewers.size(); i++) {
      Object testViewer = allViewers.get(i);
      boolean addViewer = true;
      if (testViewer instanceof Hideable) {
        addViewer = ((Hideable)testViewer).canShowViewer();
      }
      if (addViewer) {
        replaceList.add(testViewer);
      }
    }
    
    if (replaceList.size() != viewers.size()) {
      setViewers(replaceList);
    }
    else {
      for (int i = 0; i < replaceList.size(); i++) {
        if (replaceList.get(i) != viewers.get(i)) {
          // No break follows, so several mismatches rebuild the tabs more than once; the result is
          // the same list each time.
          setViewers(replaceList);
        }
      }
    }
  }
  
  /**
   * The updating flag suppresses switch and activation callbacks raised by tab changes during the
   * rebuild.
   */
  void refresh() {
    updating = true;
    updateTabs();
    updating = false;
  }

  private void initialize() throws Exception {
    this.setLayout(new BorderLayout());
    // Negative insets let the tabbed pane extend one pixel past the panel on each side, and two on
    // the right.
    this.setBorder(BorderFactory.createEmptyBorder(-1, -1, -1, -2));

    tabs.setTabPlacement(SwingConstants.BOTTOM);
    // The custom selection model routes tab changes back into this view.
    tabs.setModel(new ContentTabSelectionModel(this));

    updating = true;
    context.getNode();
    // A factory that cannot handle the context returns null and adds no viewer; order follows
    // registration order.
    for(int i = 0; i < viewerFactories.size(); i++) {
      NodeViewerFactory factory = (NodeViewerFactory)viewerFactories.get(i);
      NodeViewer viewer = factory.createNodeViewer(context);
      if (viewer != null)
        allViewers.add(viewer);
    }
    updateTabs();
    updating = false;
    // With no visible viewer the placeholder label is shown instead of an empty tab pane; a later
    // refresh does not swap between them.
    if (tabs.getTabCount() > 0) {
      this.add(tabs, BorderLayout.CENTER);
    }
    else {
      this.add(placeholderLabel, BorderLayout.CENTER);
    }
  }
 
  public void updateUI() {
    super.updateUI();
    // Reapplied because a look-and-feel change resets the panel border.
    this.setBorder(BorderFactory.createEmptyBorder(-1, -1, -1, -2));
  }
  
  public Dimension getMinimumSize() {
    return minimumSize;
  }

  ContentView(Context context) {
    this.context = context;
    this.browser = context.getBrowser();
    
    // A failure during setup is only printed, so the view may exist with fewer viewers than
    // expected.
    try {
      initialize();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  Node getNode() {
    // Viewer does not hold onto the node, it uses the node from the context.
    return context.getNode();
  }
  
  Context getContext() {
    return context;
  }
  
  Browser getBrowser() {
    return browser;
  }
  
  void notifyNodeChanged() {
    // TODO - Could check to make sure that the node has changed
    for (int i = 0; i < viewers.size(); i++) {
      NodeViewer viewer = (NodeViewer)viewers.get(i);
      viewer.viewerNodeChanged();
    }
  }
  
  NodeViewer getSelectedViewer() {
    int index = tabs.getSelectedIndex();
    
    if ((index < viewers.size() && index > -1)) {
      return (NodeViewer)viewers.get(index);
    }
    
    return null;
  }
  
  /**
   * Switches first so a veto stops the change before the tab selection moves; an unknown viewer
   * gives index -1.
   */
  void selectViewer(NodeViewer newViewer, boolean activateViewer) throws Exception {
    int index = viewers.indexOf(newViewer);
    switchViewer(tabs.getSelectedIndex(), index);

    // Focus activation is turned off only for this selection change, then restored to the default.
    this.activateFocus = activateViewer;
    tabs.setSelectedIndex(index);
    this.activateFocus = true;
  }
  
  NodeViewer[] getViewers() {
    NodeViewer[] viewersArray = new NodeViewer[viewers.size()];
    return (NodeViewer[]) viewers.toArray(viewersArray);
  }
  
  int getViewerCount() {
    return viewers.size();
  }
  
  NodeViewer getViewer(Class viewerClass) {
    if (viewerClass != null) {
      for (int i = 0; i < viewers.size(); i++) {
        NodeViewer v = (NodeViewer)viewers.get(i);
        
        // Returns the first viewer whose class is the given class or a subclass of it, in tab
        // order.
        if ((v != null) && (viewerClass.isAssignableFrom(v.getClass()))) {
          return v;
        }
      }
    }
      
    return null;
  }
  
  /**
   * This method is used to determine if any of the viewer factories
   * can display the node passed in.  This can be thought of as a quick
   * fail strategy before pulling the node into the browser.
   */
  static boolean canDisplay(Node node) {
    // True as soon as one registered factory accepts the node; false when no factory is
    // registered.
    for(int i = 0; i < viewerFactories.size(); i++) {
      NodeViewerFactory factory = (NodeViewerFactory)viewerFactories.get(i);
      if (factory.canDisplayNode(node)) {
        return true;
      }
    }
    return false;
  }
    
  /**
   * A factory already registered is ignored; insertFirst puts it ahead of the others, so its
   * viewer gets the first tab.
   */
  static void registerFactory(com.borland.primetime.ide.NodeViewerFactory factory, boolean insertFirst) {
    if (!viewerFactories.contains(factory)) {
      if (insertFirst) {
        viewerFactories.add(0, factory);
      }
      else {
        viewerFactories.add(factory);
      }

      if (PrimeTime.isVerbose()) {
       System.out.println(ResourceStrings.getString(265) + factory.getClass().getName());
      }
    }
  }
}
