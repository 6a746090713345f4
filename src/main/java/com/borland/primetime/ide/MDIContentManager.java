/*
 * Shows each open node's ContentView either in its own internal frame on a JDesktopPane or, in
 * tabbed mode, alone and directly in this panel. openNode creates the view if needed and makes it
 * the active view. It then either replaces this panel's child or shows the view's frame. setTabbed
 * and relayout swap between the two layouts, and syncFrames brings the desktop's frames into line
 * with the inherited contentViews list. Tiling, cascading and minimizing act only on desktop
 * frames, and each first leaves tabbed mode.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class MDIContentManager extends ContentManager {

  public static BrowserAction ACTION_WindowTileAll;

  public static BrowserAction ACTION_WindowCascadeAll;

  public static BrowserAction ACTION_WindowMinimizeAll;

  public static BrowserAction ACTION_WindowMinimize;

  public static BrowserAction ACTION_WindowRestore;

  /**
   * True only while closeNode is disposing a frame.
   */
  boolean disposingFrame;

  ContentView activeView;

  JDesktopPane desktop;

  /**
   * Last cascade position in pixels, advanced by nextCascadeBounds; 0 means the next frame goes to
   * (20, 20).
   */
  int cascadeOffset;

  /**
   * When true the active view sits directly in this panel and the desktop is not shown.
   */
  boolean tabbed;

  /**
   * Maps a ContentView to the internal frame that frameFor reuses for it.
   */
  HashMap frameByView;

  static {
    ACTION_WindowRestore = new MdiToggleCommandAction("Restore", 'R', "Restores active window");
    ACTION_WindowMinimize = new MdiSecondaryCommandAction("Minimize", 'M', "Minimizes active window");
    ACTION_WindowMinimizeAll = new MdiCommandAction("Minimize All", 'M', "Minimizes all open windows");
    ACTION_WindowCascadeAll = new MDIContentAction2("Cascade All", 'C', "Cascades all open windows", BrowserIcons.ICON_CASCADE);
    ACTION_WindowTileAll = new MDIContentAction("Tile All", 'T', "Tiles all open windows", BrowserIcons.ICON_TILE);
  }

  public void updateUI() {
    super.updateUI();
    setBorder(tabbed ? null : UIManager.getBorder("TextField.border"));
    setBackground(UIManager.getColor("Desktop.background"));
  }

  private void initLayout() throws Exception {
    setLayout(new BorderLayout());
    relayout();
  }

  MDIContentManager(Browser browser) {
    super(browser);
    {
      cascadeOffset = 0;
      tabbed = false;
      frameByView = new HashMap();
    }
    {
      desktop = new JDesktopPane();
    }
    // Exceptions from the initial layout are printed rather than thrown, so construction always
    // completes.
    try {
      initLayout();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void resetToDesktop() {
    setTabbed(false);
  }

  void showDesktop() {
    setTabbed(false);
    // Resetting the offset makes the re-cascade start again at (20, 20); iconified frames keep
    // their place, and a vetoed un-maximize is ignored while the frame still gets its new bounds.
    cascadeOffset = 0;
    JInternalFrame[] frames = desktop.getAllFrames();
    for (int i = frames.length - 1; i >= 0; i--) {
      if (frames[i].isIcon()) {
        continue;
      }
      try {
        frames[i].setMaximum(false);
      } catch (PropertyVetoException e) {
      }
      frames[i].setBounds(nextCascadeBounds());
    }
  }

  void minimizeAllFrames() {
    setTabbed(false);
    JInternalFrame[] frames = desktop.getAllFrames();
    // A frame that vetoes iconifying is left as it is and the loop goes on.
    for (int i = 0; i < frames.length; i++) {
      try {
        frames[i].setIcon(true);
      } catch (PropertyVetoException e) {
      }
    }
  }

  void minimizeActiveFrame() {
    setTabbed(false);
    JInternalFrame frame = frameFor(activeView);
    if (frame != null) {
      try {
        frame.setIcon(true);
      } catch (PropertyVetoException e) {
      }
    }
  }

  public void nodeChanged(Node node) {
    super.nodeChanged(node);
    ContentView view = findContentView(node);
    JInternalFrame frame = (JInternalFrame)frameByView.get(view);
    if (frame != null) {
      frame.setTitle(node.getDisplayName());
    }
  }

  public void previousOpenNode(boolean focusOnContentView) throws Exception {
    // An index of 0, or -1 when the active view is not in the list, wraps to the last view; with
    // views A, B, C and A active, C is opened. Nothing happens when no views are open.
    int index = contentViews.indexOf(activeView);
    if ((index >= 1) && (index < contentViews.size())) {
      openNode(((ContentView)contentViews.get(index - 1)).getNode(),
               focusOnContentView);
    } else if ((index < 1) && (contentViews.size() > 0)) {
      ContentView view =
        (ContentView)contentViews.get(contentViews.size() - 1);
      openNode( (view != null ? view.getNode() : null), focusOnContentView);
    }
  }

  public void nextOpenNode(boolean focusOnContentView) throws Exception {
    // Mirror of previousOpenNode: the last view, or an active view missing from the list (-1),
    // wraps to the first; with A, B, C and C active, A is opened.
    int index = contentViews.indexOf(activeView);
    if ((index >= 0) && (index < contentViews.size() - 1)) {
      openNode(((ContentView)contentViews.get(index + 1)).getNode(),
               focusOnContentView);
    } else if (((index < 0) || (index == contentViews.size() - 1)) && (contentViews.size() > 0)) {
      // go to head (first element)
      ContentView view = (ContentView)contentViews.get(0);
      openNode( (view != null ? view.getNode() : null), focusOnContentView);
    }
  }

  void closeNode(Node node) throws Exception {
    ContentView view = findContentView(node);
    JInternalFrame frame = (JInternalFrame)frameByView.get(view);
    super.closeNode(node);
    if (frame != null) {
      // disposingFrame is true exactly for the span of this dispose call.
      disposingFrame = true;
      frame.dispose();
      disposingFrame = false;
    }
    // Once the last view is closed, the active view is cleared without requesting focus.
    if (contentViews.size() == 0) {
      setViewActive((ContentView)null, false);
    }
  }

  void openNodes(Node[] nodes, Node node) throws Exception {
  }

  Rectangle nextCascadeBounds() {
    // Example: the offset moves 0, 20, 40, 60, 80, 100 and then back to 20, so successive 700 by
    // 600 frames step down and right by 20 pixels until they wrap.
    if (cascadeOffset < 100) {
      cascadeOffset = cascadeOffset + 20;
    } else {
      cascadeOffset = 20;
    }
    return new Rectangle(cascadeOffset, cascadeOffset, 700, 600);
  }

  JInternalFrame frameFor(ContentView view) {
    JInternalFrame frame = (JInternalFrame)frameByView.get(view);
    if (frame != null) {
      // A Swing component has only one parent, so the view is re-added here in case tabbed mode
      // moved it into this panel; removeAll first clears whatever the content pane held.
      frame.getContentPane().removeAll();
      frame.getContentPane().add(view, BorderLayout.CENTER);
      return frame;
    }
    // create the container frame
    {
      ContentFrame contentFrame = new ContentFrame(this, view);
      {
        contentFrame.getContentPane().setLayout(new BorderLayout());
        contentFrame.getContentPane().add(view, BorderLayout.CENTER);
      }
      // With DO_NOTHING_ON_CLOSE the close box neither hides nor disposes the frame by itself;
      // closing is left to the attached FrameLifecycleListener.
      contentFrame.setDefaultCloseOperation(WindowConstants.
                                            DO_NOTHING_ON_CLOSE);
      contentFrame.addInternalFrameListener(new FrameLifecycleListener(this,
              view,
              contentFrame));
      contentFrame.addVetoableChangeListener(new MaximizeVetoListener(this));
      contentFrame.setBounds(nextCascadeBounds());
      desktop.add(contentFrame);
      return contentFrame;
    }
  }

  void openNode(Node node, boolean requestFocus) throws Exception {
    // A new view is built only for a node not yet open; throwing NoViewersException before the add
    // leaves contentViews unchanged when no viewer fits.
    if ( (node != null) && (!containsNode(node))) {
      Context context = new Context(browser, node);
      ContentView view = new ContentView(context);
      if (view.getViewerCount() == 0) {
        throw new NoViewersException(
          "No NodeViewers registered to view this Node type");
      }
      contentViews.add(view);
    }
    // For a node already open this finds its existing view; switchView receives the old active
    // view before activeView is replaced.
    ContentView view = findContentView(node);
    switchView(activeView, view);
    activeView = view;
    // In tabbed mode the view replaces whatever this panel showed; otherwise its frame is fetched
    // or created and shown.
    if (tabbed) {
      removeAll();
      add(view, BorderLayout.CENTER);
      repaint();
    } else {
      JInternalFrame frame = frameFor(view);
      frame.show();
    }
    setViewActive(view, requestFocus);
  }

  Node getActiveNode() {
    if (tabbed) {
      return (activeView != null ? activeView.getNode() : null);
    } else {
      // Outside tabbed mode the first frame the desktop reports is taken as active, and activeView
      // is overwritten as a side effect; every frame is assumed to be a ContentFrame.
      JInternalFrame frames[] = desktop.getAllFrames();
      if (frames.length > 0) {
        activeView = ((ContentFrame)frames[0]).getContentView();
        return (activeView != null ? activeView.getNode() : null);
      }
    }
    return null;
  }

  void syncFrames() {
    ArrayList active = new ArrayList();
    // frameFor creates a frame for any view lacking one, so afterwards each open view has a frame,
    // and desktop frames not matched to an open view are disposed.
    for (int i = 0; i < contentViews.size(); i++) {
      active.add(frameFor(((ContentView)contentViews.get(i))));
    }
    JInternalFrame[] frames = desktop.getAllFrames();
    for (int i = 0; i < frames.length; i++) {
      if (!active.contains(frames[i])) {
        frames[i].dispose();
      }
    }
    if (activeView != null) {
      JInternalFrame frame = frameFor(activeView);
      if (frame != null) {
        frame.show();
      }
    }
  }

  void relayout() {
    removeAll();
    // The border is dropped only when there is an active view to show; with none, the panel is
    // left empty.
    if (tabbed) {
      if (activeView != null) {
        add(activeView, BorderLayout.CENTER);
        setBorder(null);
      }
    } else {
      add(desktop, BorderLayout.CENTER);
      setBorder(UIManager.getBorder("TextField.border"));
      syncFrames(); // show any/all frames as needed
    }
    // validate and repaint are needed because the panel's child components have just changed.
    validate();
    repaint();
  }

  void setTabbed(boolean tabbed) {
    // Relayout runs only on an actual change, so repeated setTabbed(false) calls from the window
    // commands cost nothing.
    if (this.tabbed != tabbed) {
      this.tabbed = tabbed;
      relayout();
    }
  }

  /**
   * Tiles the frames that are not iconified into a grid of near-square shape filling the desktop.
   */
  void arrangeFrames() {
    setTabbed(false);
    JInternalFrame[] all = desktop.getAllFrames();
    ArrayList frames = new ArrayList();
    for (int i = 0; i < all.length; i++) {
      if (!all[i].isIcon()) {
        frames.add(all[i]);
      }
    }
    int count = frames.size();
    if (count == 0) {
      return;
    }
    // Example: 5 frames give cols = ceil(sqrt 5) = 3 and rows = (5 + 2) / 3 = 2; on a 900 by 600
    // desktop each cell is 300 by 300, and frame 4 lands at column 1, row 1, which is (300, 300).
    // Integer division may leave a few pixels unused at the right and bottom edges.
    int cols = (int) Math.ceil(Math.sqrt(count));
    int rows = (count + cols - 1) / cols;
    int width = desktop.getWidth() / cols;
    int height = desktop.getHeight() / rows;
    for (int i = 0; i < count; i++) {
      JInternalFrame frame = (JInternalFrame) frames.get(i);
      try {
        frame.setMaximum(false);
      } catch (PropertyVetoException e) {
      }
      frame.setBounds((i % cols) * width, (i / cols) * height, width, height);
    }
  }

  boolean isTabbed() {
    return tabbed;
  }

}
