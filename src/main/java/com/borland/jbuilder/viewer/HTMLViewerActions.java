package com.borland.jbuilder.viewer;

import com.borland.primetime.help.viewer.HtmlBrowser;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * The actions of the HTML viewer (copy, find, find again) and the lookups they share: the browser
 * pane an action is meant for, and the viewer component holding it.
 */
public class HTMLViewerActions {
  /**
   * These actions are shared by every viewer, so each one finds its pane from the event through
   * getViewerTarget.
   */
  public static final Action ACTION_Copy = new CopyAction("copy");
  public static final Action ACTION_Search = new SearchAction(ResourceStrings.getResourceString(18));
  public static final Action ACTION_SearchAgain = new SearchAgainAction(ResourceStrings.getResourceString(55),
    ResourceStrings.getResourceString(56).charAt(0), ResourceStrings.getResourceString(54));

  /**
   * The owner does nothing when it loses the clipboard. It only gives the copy action an owner to
   * pass.
   */
  private static final ClipboardOwner clipboardOwner = new ClipboardOwner() {
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }
  };

  private HTMLViewerActions() {
  }

  static ClipboardOwner getClipboardOwner() {
    return clipboardOwner;
  }

  /**
   * Null for a source that is not a component, or that has no HtmlBrowser among its ancestors.
   */
  private static HtmlBrowser browserOf(Object source) {
    if (source instanceof HtmlBrowser) {
      return (HtmlBrowser) source;
    }
    if (source instanceof Component) {
      return (HtmlBrowser) SwingUtilities.getAncestorOfClass(HtmlBrowser.class, (Component) source);
    }
    return null;
  }

  /**
   * The browser pane the event came from, or else the one holding the focus.
   */
  static HtmlBrowser getViewerTarget(ActionEvent e) {
    // A null event, or one from outside any browser pane, falls back to the focused pane.
    HtmlBrowser browser = e != null ? browserOf(e.getSource()) : null;
    return browser != null ? browser : getFocusedViewer();
  }

  /**
   * The browser pane holding the keyboard focus, or null.
   */
  static HtmlBrowser getFocusedViewer() {
    // getFocusOwner is null when no component of this application has the focus. Null is no
    // instance of anything, so the result is then null.
    return browserOf(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
  }

  /**
   * Null when the browser is not inside an HTMLViewerComponent.
   */
  static HTMLViewerComponent getViewerComponent(HtmlBrowser browser) {
    return (HTMLViewerComponent) SwingUtilities.getAncestorOfClass(HTMLViewerComponent.class, browser);
  }
}
