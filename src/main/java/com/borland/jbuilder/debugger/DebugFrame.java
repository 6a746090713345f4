package com.borland.jbuilder.debugger;

import com.borland.primetime.editor.DefaultKeymap;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserPropertyGroup;
import com.borland.primetime.ide.KeymapManager;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.text.Keymap;

/**
 *  A floating view window 
 *
 */

class DebugFrame extends JDialog {
  private DebugView view;
  private DebugJavaProcessTracker tracker;
  private static final Keymap EMPTY_KEYMAP = new DefaultKeymap("Empty", null);
  
  /**
  Position increments for floating views
  */
  public static final int TOP_INCREMENT = 50;
  public static final int LEFT_INCREMENT =  50;
  /**
  Floating view window content sizes
  */
  public static final int CONTENT_HEIGHT = 200;
  public static final int CONTENT_WIDTH =  350;

  static DebugJavaProcessTracker getTracker(DebugFrame frame) {
    return frame.tracker;
  }

  static DebugView getView(DebugFrame frame) {
    return frame.view;
  }

  /**
   * Returns the floating view for this object
   */
  public DebugView getDebugView() {
    return view;
  }

  /**
 * Display a floating debugger view window
 * @param tracker The DebugJavaProcessTracker that contains the floating view
 * @param view The view shown in the window
  */
  public DebugFrame(DebugJavaProcessTracker tracker, DebugView view) {
    // Non-modal dialog owned by the active browser, titled "category - view".
    super(Browser.getActiveBrowser(),
          tracker.getMessageCategory().getTitle() + " - " + view.getTitle(),
          false); //not modal window
    // Installs the user's selected keymap on the view so its shortcuts work while it floats; the
    // window listener clears these bindings on close.
    KeymapManager.installRegisteredKeymap( (JComponent) view,
                                          BrowserPropertyGroup.PROP_KEYMAP.
                                          getValue());
    // On close, windowClosing runs first and hands the view back to the tracker before the dialog
    // is disposed.
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.tracker = tracker;
    this.view = view;
    this.addWindowListener(new FloatingViewWindowListener(this));
  }
}
