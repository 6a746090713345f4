/*
 * Relays a browser window's activation, open and close events to the active node viewer and to the
 * browser's listeners, and hands window closing to the browser. After the last browser window has
 * closed, it stores history, window bounds and pane layout in properties, writes them, and exits
 * the JVM.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.VetoException;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;

/**
 * Forwards the window events of a Browser and saves the browser layout
 * when the last browser window is closed.
 */

class BrowserWindowCloseListener extends WindowAdapter {
  private final Browser browser;

  BrowserWindowCloseListener(Browser browser) {
    this.browser = browser;
  }

  public void windowDeactivated(WindowEvent event) {
    // The active viewer is told before the browser-wide event fires; with no active node or
    // viewer, only the browser event is sent.
    Node n = browser.getActiveNode();
    if (n != null) {
      NodeViewer v = browser.getActiveViewer(n);
      if (v != null) {
        v.browserDeactivated();
      }
    }
    browser.fireBrowserDeactivated();
  }

  public void windowActivated(WindowEvent event) {
    Node n = browser.getActiveNode();
    if (n != null) {
      NodeViewer v = browser.getActiveViewer(n);
      if (v != null) {
        v.browserActivated();
      }
    }
    browser.fireBrowserActivated();
  }

  /**
   * The browser's self reference is removed from both the stack and the refs before the stack size
   * decides whether to exit.
   */
  public void windowClosed(WindowEvent event) {
    // remove from stack

    Browser.getBrowserStack().remove(Browser.getSelfRef(browser));
    Browser.getBrowserRefs().remove(Browser.getSelfRef(browser));
    browser.fireBrowserClosed();

    if (Browser.getBrowserStack().size() < 1) {

      // exit vm if no more browser windows

      HistoryPropertyGroup.writeProperties();

      // save current window size first

      if ("1".equals(BrowserPropertyGroup.PROP_LAST_SIZE.getValue())) {
        // Reached only when the last-size property is "1"; otherwise the stored position is left
        // as it was.
        Rectangle r = browser.getBounds();
        BrowserPropertyGroup.PROP_POSITION.setValue(BrowserPropertyGroup.textFromRect(r));
      }

      BrowserPropertyGroup.PROP_TOOLBAR_VISIBLE.setBoolean(browser.isToolBarPaneVisible());
      BrowserPropertyGroup.PROP_PROJECT_VISIBLE.setBoolean(browser.isProjectPaneVisible());
      BrowserPropertyGroup.PROP_STRUCTURE_VISIBLE.setBoolean(Browser.getStructureViewOf(browser).isVisibleUnfiltered());
      BrowserPropertyGroup.PROP_STATUS_VISIBLE.setBoolean(browser.isStatusPaneVisible());
      BrowserPropertyGroup.PROP_MESSAGE_HEIGHT.setInteger(Browser.getRootSplitter(browser).getSecondFixedSize().height);
      BrowserPropertyGroup.PROP_LEFTPANE_WIDTH.setInteger(Browser.getCenterSplitter(browser).getFirstFixedSize().width);
      BrowserPropertyGroup.PROP_PROJECT_PROPORTION.setFloat(Browser.getProjectSplitter(browser).getProportion());

      // Runs after all the setters above, so the values just assigned are part of the write.
      PropertyManager.writeProperties();

      Beans.setDesignTime(false);
      // Removing the hook first keeps it from running during this exit.
      Runtime.getRuntime().removeShutdownHook(Browser.shutdownHook);
      System.exit(0);
    }
  }

  public void windowClosing(WindowEvent event) {
    // Closing is left to the browser; a veto or any other exception is swallowed, so the handler
    // ends without further action.
    try {
      browser.close();
    }
    catch (VetoException ex) {
      // ignore - no need for any special handling
    }
    catch (Exception ex) {
      // ignore
    }
  }

  public void windowOpened(WindowEvent event) {
    browser.fireBrowserOpened();
  }
}
