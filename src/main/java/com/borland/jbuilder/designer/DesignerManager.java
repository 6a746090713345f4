package com.borland.jbuilder.designer;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.build.BuildAdapter;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Keeps the registered designers and the open designer viewers, offers the Design tab for Java
 * source files, and passes designer events to the listeners. The designed components keep their
 * own look and feel (designerLF) while the IDE's (jbuilderLF) may change.
 */
public class DesignerManager implements NodeViewerFactory, PropertyChangeListener {
  static DesignerManager instance;
  public static LookAndFeel designerLF;
  public static LookAndFeel jbuilderLF;

  /**
   * Static and locked on itself because registration may happen from any thread; viewers and
   * listeners below have no lock.
   */
  static ArrayList designers = new ArrayList();
  ArrayList viewers = new ArrayList();
  ArrayList listeners = new ArrayList();

  /**
   * The first call records the IDE's current look and feel. A designerLF set before that is kept;
   * otherwise the designed components start with the IDE's.
   */
  public static synchronized DesignerManager getInstance() {
    if (instance == null) {
      instance = new DesignerManager();
      jbuilderLF = UIManager.getLookAndFeel();
      if (designerLF == null)
        designerLF = jbuilderLF;
    }
    return instance;
  }

  /** Designers are asked in the order they were registered; the default designer comes last. */
  public static void registerDesigner(Designer designer) {
    synchronized (designers) {
      // A designer registered twice is kept once, so it annotates each source only once per open.
      if (!designers.contains(designer))
        designers.add(designer);
    }
  }

  public static Designer[] getDesigners() {
    synchronized (designers) {
      // A copy, so an open that is iterating is not affected by later registrations.
      return (Designer[])designers.toArray(new Designer[designers.size()]);
    }
  }

  public void addDesignerListener(DesignerListener l) {
    if (!listeners.contains(l))
      listeners.add(l);
  }

  public void removeDesignerListener(DesignerListener l) {
    listeners.remove(l);
  }

  public void processDesignerEvent(DesignerEvent e) {
    // A snapshot, so a listener may add or remove listeners while the event is being passed on.
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      DesignerListener l = (DesignerListener)ls[i];
      switch (e.getId()) {
        case DesignerEvent.OPENING:
          l.designerOpening(e);
          break;
        case DesignerEvent.OPENED:
          l.designerOpened(e);
          break;
        case DesignerEvent.CLOSING:
          l.designerClosing(e);
          break;
        case DesignerEvent.CLOSED:
          l.designerClosed(e);
          break;
        case DesignerEvent.SHOW:
          l.designerShow(e);
          break;
        case DesignerEvent.TOOL_SELECTED:
          l.designerToolSelected(e);
          break;
      }
    }
  }

  void viewerOpened(DesignerViewer viewer) {
    if (!viewers.contains(viewer))
      viewers.add(viewer);
  }

  void viewerClosed(DesignerViewer viewer) {
    viewers.remove(viewer);
  }

  // NodeViewerFactory

  public NodeViewer createNodeViewer(Context context) {
    // Null means this node gets no Design tab.
    if (!canDisplayNode(context.getNode()))
      return null;
    DesignerViewer viewer = new DesignerViewer(context);
    // The viewer stays in the list until its releaseViewer calls viewerClosed.
    viewerOpened(viewer);
    return viewer;
  }

  public boolean canDisplayNode(Node node) {
    return node instanceof JavaFileNode;
  }

  /** The IDE's look and feel changed: it is kept as the one to restore after design. */
  public void propertyChange(PropertyChangeEvent e) {
    if ("lookAndFeel".equals(e.getPropertyName()))
      jbuilderLF = UIManager.getLookAndFeel();
  }

  /** After a build the viewers reload the classes of their components. */
  class BuildWatcher extends BuildAdapter {
    public void buildFinish(BuildProcess buildProcess) {
      // The reload is deferred to the event dispatch thread, whatever thread reports the build.
      SwingUtilities.invokeLater(new BuildFinishedTask(DesignerManager.this));
    }

    public void buildStart(BuildProcess buildProcess) {
    }
  }

  public static void initOpenTool(byte major, byte minor) {
    DesignerManager manager = getInstance();
    Browser.registerNodeViewerFactory(manager);
    Browser.addStaticBrowserListener(new DesignTimeBrowserListener());
    UIManager.addPropertyChangeListener(manager);
    BuildProcess.addStaticBuildListener(manager.new BuildWatcher());
    // Also called from DesignerPropertyGroup.initializeProperties; only the first call changes the
    // search path.
    DesignerPropertyGroup.registerPropertyEditors();
  }
}
